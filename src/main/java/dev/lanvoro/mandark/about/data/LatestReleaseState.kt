/*
 * The update check's states as AboutViewModel sets them: idle, fetching, a newer tag found, or an
 * error text.
 */
package dev.lanvoro.mandark.about.data

/** Where the check for a newer release stands. */
sealed interface LatestReleaseState {
    data object Inactive : LatestReleaseState

    data object Loading : LatestReleaseState

    data class UpdateAvailable(val currentVersion: String, val versionName: String, val htmlUrl: String) :
        LatestReleaseState

    data class Failure(val message: String) : LatestReleaseState
}
