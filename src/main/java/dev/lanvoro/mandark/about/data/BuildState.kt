/*
 * Holds the About screen's fields already turned into strings, so the screen only lays them out;
 * the empty value fills the screen until the flow emits.
 */
package dev.lanvoro.mandark.about.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import dev.lanvoro.mandark.compose.R

/** The facts that the About screen shows, formatted for reading. */
data class BuildState(
    @StringRes val appName: Int,
    @DrawableRes val appIconResource: Int,
    val developedBy: String,
    val softwareLicense: String,
    val versionInfo: String,
    val gitId: String,
    val buildTimestamp: String,
    val installTimestamp: String,
) {
    companion object {
        /** Drawn until the view model first emits: the screen's title and no icon. */
        val empty = BuildState(R.string.nav_about, 0, "", "", "", "", "", "")
    }
}
