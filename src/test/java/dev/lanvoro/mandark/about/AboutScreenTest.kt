/*
 * Drives the example app's About screen under Robolectric. It checks the host facts shown, the
 * ACTION_VIEW intents behind the links, navigation, and landscape scrolling. It also covers the
 * three outcomes of the update check against a releases server fed from a temp file, and tests
 * isNewerVersion directly.
 */
package dev.lanvoro.mandark.about

import android.content.Intent
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.unit.height
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import dev.lanvoro.mandark.about.ui.isNewerVersion
import dev.lanvoro.mandark.example.ExampleActivity
import dev.lanvoro.stubs.releases.ReleasesServer
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
class AboutScreenTest {
    /**
     * Property initialisers run before the rule launches the activity, so the server's URL is
     * already in the property when ExampleModule reads it.
     */
    private val releases = File.createTempFile("releases", ".json")
    private val server = ReleasesServer(releases).also {
        System.setProperty("example.releases.url", it.latestReleaseUrl("example/example-host"))
    }

    @get:Rule
    val composeRule = createAndroidComposeRule<ExampleActivity>()

    /**
     * Each test instance creates its own server, so each one is closed afterwards.
     */
    @After
    fun stopServer() = server.close()

    private fun assertViewed(url: String) {
        // Robolectric records started activities instead of running them, and each call consumes
        // one recorded intent.
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(url, intent.dataString)
    }

    /**
     * The view model reads only tag_name and html_url; published_at is ignored.
     */
    private fun release(tag: String) =
        """{"tag_name": "$tag", "html_url": "https://example.com/releases/$tag", "published_at": "2026-01-01T00:00:00Z"}"""

    /**
     * The check runs on a background thread that idling may not wait for, so the tests poll for up
     * to ten seconds.
     */
    private fun waitForText(text: String) = composeRule.waitUntil(10_000) {
        composeRule.onAllNodes(androidx.compose.ui.test.hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun showsTheHostsAppAndBuildFacts() {
        // The last string is buildTime after formatTime, so it depends on the default time zone.
        listOf("Example Host", "Developed by the example team", "Released under the Apache 2.0 licence",
            "1.0.0", "3f2c9d1a7b4e", "15 December, 2025 - 12:00").forEach {
            composeRule.onNodeWithText(it).assertExists()
        }
    }

    @Test
    fun headerOpensTheSourceCode() {
        composeRule.onNodeWithContentDescription("Open the source code").performClick()
        assertViewed("https://example.com/example/example-host")
        composeRule.onNodeWithText("Example Host").performClick()
        assertViewed("https://example.com/example/example-host")
    }

    @Test
    fun openAnIssueOpensTheIssues() {
        composeRule.onNodeWithText("OPEN AN ISSUE").performClick()
        assertViewed("https://example.com/example/example-host/issues")
    }

    @Test
    fun buttonsNavigateToLibrariesAndLogs() {
        composeRule.onNodeWithText("LIBRARIES").performClick()
        composeRule.onNodeWithText("Compose Material").assertExists()
        // Back returns to About. The test's log folder does not exist, so Logs shows its load
        // failure.
        composeRule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        composeRule.onNodeWithText("LOGS").performClick()
        waitForText("The logs could not be loaded")
    }

    @Test
    @Config(qualifiers = "w470dp-h320dp-land")
    fun landscapeScrollsToTheLowerButtons() {
        val logs = composeRule.onNodeWithText("LOGS").performScrollTo().getUnclippedBoundsInRoot()
        assertEquals(composeRule.onNodeWithText("CHECK FOR UPDATES").getUnclippedBoundsInRoot().height, logs.height)
        assertTrue(logs.bottom <= composeRule.onRoot().getUnclippedBoundsInRoot().bottom)
    }

    @Test
    fun newerReleaseOffersItsPage() {
        // v1.2.0 beats 1.0.0 at the second part, 2 against 0. Tapping View release then opens
        // html_url and dismisses the dialog.
        releases.writeText("[${release("v1.2.0")}]")
        composeRule.onNodeWithText("CHECK FOR UPDATES").performClick()
        waitForText("Update available")
        composeRule.onNodeWithText("You have version 1.0.0. Version v1.2.0 is available.").assertExists()
        composeRule.onNodeWithText("View release").performClick()
        assertViewed("https://example.com/releases/v1.2.0")
        composeRule.onNodeWithText("Update available").assertDoesNotExist()
    }

    @Test
    fun sameReleaseShowsNoDialog() {
        // An equal tag yields Inactive, so the test waits for the progress text to vanish and
        // expects no dialog.
        releases.writeText("[${release("v1.0.0")}]")
        composeRule.onNodeWithText("CHECK FOR UPDATES").performClick()
        composeRule.waitUntil(10_000) {
            composeRule.onAllNodes(androidx.compose.ui.test.hasText("Checking for updates…")).fetchSemanticsNodes().isEmpty()
        }
        composeRule.onNodeWithText("Update available").assertDoesNotExist()
        composeRule.onNodeWithText("Update check failed").assertDoesNotExist()
    }

    @Test
    fun badAnswerShowsTheFailure() {
        // With an empty release list, the test expects the failure to name HTTP 404, and OK clears
        // it.
        releases.writeText("[]")
        composeRule.onNodeWithText("CHECK FOR UPDATES").performClick()
        waitForText("Update check failed")
        composeRule.onNodeWithText("HTTP 404", substring = true).assertExists()
        composeRule.onNodeWithText("OK").performClick()
        composeRule.onNodeWithText("Update check failed").assertDoesNotExist()
    }

    @Test
    fun versionsCompareByTheirNumericParts() {
        assertTrue(isNewerVersion("v1.10.0", "1.9.9"))
        assertTrue(isNewerVersion("1.0.1", "1.0"))
        // "v1.0" equals "1.0.0" because missing parts count as 0.
        assertFalse(isNewerVersion("v1.0", "1.0.0"))
        assertFalse(isNewerVersion("0.9.9", "1.0.0"))
    }
}
