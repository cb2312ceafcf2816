/*
 * Backs the Logs screen in two independent flows. The summary of the host's log folder loads in
 * init and again on each retry. The export zips the files into the cache directory and moves from
 * Loading to Success. A later copyZipFile writes that zip into the document the user picked. Only
 * the export job is kept, so starting or stopping an export cancels the previous one.
 */
package dev.lanvoro.mandark.logs.ui

import android.content.Context
import android.net.Uri
import android.text.format.Formatter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import dev.lanvoro.mandark.HostSettings
import dev.lanvoro.mandark.internal.formatTime
import dev.lanvoro.mandark.logs.data.model.ZipFilesState
import dev.lanvoro.mandark.logs.domain.LogUiState
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class LogsViewModel @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val settings: HostSettings,
) : ViewModel() {

    private val mutableLogState = MutableStateFlow<LogUiState>(LogUiState.Loading)
    val logState: StateFlow<LogUiState> = mutableLogState
    private val mutableZipState = MutableStateFlow<ZipFilesState>(ZipFilesState.Inactive)
    val zipState: StateFlow<ZipFilesState> = mutableZipState
    private var zipping: Job? = null

    init {
        fetchLogState()
    }

    fun fetchLogState() {
        mutableLogState.value = LogUiState.Loading
        viewModelScope.launch {
            // Only IOException becomes Failure. logFiles throws one for an unreadable or empty
            // folder, so minOf never sees an empty list.
            mutableLogState.value = try {
                withContext(Dispatchers.IO) {
                    val files = logFiles()
                    // For example, files of 1000 and 234 bytes give 1234 bytes, shown as "1.23
                    // kB", together with the older file's time.
                    LogUiState.Success(
                        fileCount = files.size,
                        fileSize = Formatter.formatFileSize(context, files.sumOf { it.length() }),
                        loggingSince = formatTime(files.minOf { it.lastModified() }),
                    )
                }
            } catch (e: IOException) {
                LogUiState.Failure(e.message ?: e.toString())
            }
        }
    }

    fun startZippingLogs() {
        zipping?.cancel()
        mutableZipState.value = ZipFilesState.Loading
        zipping = viewModelScope.launch {
            mutableZipState.value = try {
                withContext(Dispatchers.IO) {
                    val zipFile = File(context.cacheDir, "logs.zip")
                    // Entries are named by file name alone. The check for cancellation before each
                    // file lets a stopped export end between files. Its CancellationException is
                    // not an IOException, so it ends the job without setting Failure.
                    ZipOutputStream(zipFile.outputStream()).use { zip ->
                        logFiles().forEach { file ->
                            ensureActive()
                            zip.putNextEntry(ZipEntry(file.name))
                            file.inputStream().use { it.copyTo(zip) }
                            zip.closeEntry()
                        }
                    }
                    val date = SimpleDateFormat("yyyy-MM-dd_HH-mm", Locale.US).format(Date())
                    ZipFilesState.Success(zipFile, "logs_$date.zip")
                }
            } catch (e: IOException) {
                ZipFilesState.Failure
            }
        }
    }

    fun stopZippingLogs() {
        zipping?.cancel()
        mutableZipState.value = ZipFilesState.Inactive
    }

    /** Copies [file] into the document at [uri]; a null [uri] (the picker was cancelled) copies nothing. */
    fun copyZipFile(uri: Uri?, file: File?) {
        // Success is cleared first, whether or not a copy follows; a failed copy sets Failure
        // afterwards.
        mutableZipState.value = ZipFilesState.Inactive
        if (uri == null || file == null) return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A null stream is turned into an IOException so it takes the same Failure path.
                val output = context.contentResolver.openOutputStream(uri) ?: throw FileNotFoundException("$uri")
                output.use { file.inputStream().use { input -> input.copyTo(it) } }
            } catch (e: IOException) {
                mutableZipState.value = ZipFilesState.Failure
            }
        }
    }

    private fun logFiles(): List<File> {
        // listFiles gives null for a missing or unreadable folder. Subfolders are dropped, and an
        // empty result also throws, so callers always get at least one file.
        val files = settings.logFolder.listFiles() ?: throw IOException("Cannot read ${settings.logFolder}")
        return files.filter { it.isFile }.ifEmpty { throw IOException("No log files in ${settings.logFolder}") }
    }
}
