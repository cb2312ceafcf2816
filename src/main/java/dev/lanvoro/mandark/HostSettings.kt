package dev.lanvoro.mandark

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.io.File

/**
 * What the host app tells the screens about itself; the host's Hilt module provides it. The
 * Libraries screen lists the host's `res/raw/libraries.json`, which replaces the library's own.
 */
data class HostSettings(
    @StringRes val appName: Int,
    @DrawableRes val appIcon: Int,
    val developedBy: String,
    val softwareLicense: String,
    val gitId: String,
    /** Milliseconds since the epoch. */
    val buildTime: Long,
    val sourceCodeUrl: String,
    val issuesUrl: String,
    /** Answers a GET with the latest release as JSON: `tag_name` and `html_url`. */
    val latestReleaseUrl: String,
    val logFolder: File,
)
