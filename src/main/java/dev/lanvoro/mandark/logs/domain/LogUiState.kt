/*
 * Success holds the ready-to-show count, formatted total size and oldest modification time.
 */
package dev.lanvoro.mandark.logs.domain

/** What the Logs screen shows of the host's log folder. */
sealed interface LogUiState {
    data object Loading : LogUiState

    data class Success(val fileCount: Int, val fileSize: String, val loggingSince: String) : LogUiState

    data class Failure(val message: String) : LogUiState
}
