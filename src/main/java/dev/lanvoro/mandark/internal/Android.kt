package dev.lanvoro.mandark.internal

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Opens [url] in the app that views it, such as the browser. */
internal fun Context.viewUrl(url: String) =
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

/** A time for reading, as "20 July, 2022 - 21:05". */
internal fun formatTime(millis: Long): String =
    SimpleDateFormat("d MMMM, yyyy - HH:mm", Locale.getDefault()).format(Date(millis))
