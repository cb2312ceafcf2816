/*
 * Tracks the log export for the Logs screen; Success carries the cached zip and the name to
 * suggest to the picker.
 */
package dev.lanvoro.mandark.logs.data.model

import java.io.File

/** Where the export of the log files as a zip stands. */
sealed interface ZipFilesState {
    data object Inactive : ZipFilesState

    data object Loading : ZipFilesState

    data class Success(val zipFile: File, val suggestedFilename: String) : ZipFilesState

    data object Failure : ZipFilesState
}
