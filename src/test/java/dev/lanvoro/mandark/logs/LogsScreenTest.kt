/*
 * Tests the Logs screen with real files in the app's logs folder. It covers the summary, the
 * failure and retry on an empty folder, and an export whose zip lands in a document through
 * Robolectric's content resolver.
 */
package dev.lanvoro.mandark.logs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import dev.lanvoro.mandark.example.ExampleActivity
import java.io.File
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class LogsScreenTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<ExampleActivity>()

    /**
     * The getter creates the folder on each use, so writeLog never meets a missing folder.
     */
    private val logs get() = File(composeRule.activity.filesDir, "logs").apply { mkdirs() }

    private fun writeLog(name: String, text: String, modified: Long) =
        File(logs, name).apply { writeText(text) }.setLastModified(modified)

    private fun waitForText(text: String) = composeRule.waitUntil(10_000) {
        composeRule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun summarisesTheLogFiles() {
        // The files are written before LOGS is tapped because the summary loads when the view
        // model is created.
        writeLog("app.log", "a".repeat(1000), 1_700_000_000_000)
        writeLog("app.1.log", "b".repeat(234), 1_700_000_600_000)
        composeRule.onNodeWithText("LOGS").performClick()
        waitForText("Number of log files")
        // 1000 + 234 = 1234 bytes shows as 1.23 kB, and the time shown is that of the earlier
        // file.
        listOf("2", "1.23 kB", "14 November, 2023 - 22:13").forEach { composeRule.onNodeWithText(it).assertExists() }
    }

    @Test
    fun emptyFolderFailsAndRetryLoadsAgain() {
        // An empty folder makes logFiles throw, so no Export button appears until Retry reloads
        // with a file present.
        logs.mkdirs()
        composeRule.onNodeWithText("LOGS").performClick()
        waitForText("No log files in")
        composeRule.onNodeWithText("Export").assertDoesNotExist()
        writeLog("app.log", "started", 1_700_000_000_000)
        composeRule.onNodeWithText("Retry").performClick()
        waitForText("Number of log files")
    }

    @Test
    fun exportZipsTheLogsIntoTheChosenDocument() {
        writeLog("app.log", "first", 1_700_000_000_000)
        writeLog("app.1.log", "second", 1_700_000_600_000)
        composeRule.onNodeWithText("LOGS").performClick()
        waitForText("Export")
        composeRule.onNodeWithText("Export").performClick()
        val activity = shadowOf(composeRule.activity)
        // Zipping runs on the IO dispatcher, so the test keeps idling until the picker intent is
        // recorded.
        composeRule.waitUntil(10_000) { composeRule.waitForIdle(); activity.peekNextStartedActivityForResult() != null }
        val picker = activity.nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.action)
        // The suggested name holds the export time, hence a pattern.
        assertTrue(picker.getStringExtra(Intent.EXTRA_TITLE)!!.matches(Regex("logs_\\d{4}-\\d{2}-\\d{2}_\\d{2}-\\d{2}\\.zip")))

        // Robolectric's ContentResolver writes a registered stream for the document that the picker gives.
        val document = File.createTempFile("export", ".zip")
        val uri = Uri.parse("content://documents/export.zip")
        shadowOf(composeRule.activity.contentResolver).registerOutputStream(uri, document.outputStream())
        // The picker's result carries the Uri whose stream was registered above, which is where
        // the copy is written.
        activity.receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
        // The copy runs in the background, so the test polls until the document reads as a zip
        // with both entries.
        composeRule.waitUntil(10_000) { runCatching { ZipFile(document).use { it.size() } }.getOrNull() == 2 }
        ZipFile(document).use { zip ->
            assertEquals("first", zip.getInputStream(zip.getEntry("app.log")).reader().readText())
            assertEquals("second", zip.getInputStream(zip.getEntry("app.1.log")).reader().readText())
        }
    }
}
