/*
 * Opens Libraries from About before each test and checks the screen against the bundled libraries
 * JSON. Every project must have a clickable card, a null description must hide that row, and a tap
 * must open the entry's URL.
 */
package dev.lanvoro.mandark.libraries

import android.content.Intent
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import dev.lanvoro.mandark.compose.R
import dev.lanvoro.mandark.example.ExampleActivity
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class LibrariesScreenTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<ExampleActivity>()

    /**
     * A card is the clickable node whose merged text includes the project name; plain text nodes
     * lack the click action.
     */
    private fun card(project: String) = hasText(project) and hasClickAction()

    @Before
    fun openLibraries() {
        composeRule.onNodeWithText("LIBRARIES").performClick()
    }

    @Test
    fun showsACardForEachEntryOfTheDataFile() {
        // The test reads the same raw resource as the view model, so it follows whatever entries
        // the file holds.
        val entries = composeRule.activity.resources.openRawResource(R.raw.libraries).reader().use { JSONArray(it.readText()) }
        for (i in 0 until entries.length()) {
            val project = entries.getJSONObject(i).getString("project")
            // The list is lazy, so a card exists only after it is scrolled into view.
            composeRule.onNode(hasScrollAction()).performScrollToNode(hasText(project))
            composeRule.onNode(card(project)).assertExists()
        }
        // The Kotlin standard library's entry has a null description: its card has no such row.
        composeRule.onNode(card("Kotlin Standard Library")).assert(!hasText("Description"))
        composeRule.onNode(card("Kotlin Coroutines")).assert(hasText("Description"))
    }

    @Test
    fun tappingACardOpensItsUrl() {
        composeRule.onNode(card("Compose Foundation")).performClick()
        // The click reaches launchUrl, which Robolectric records as an ACTION_VIEW intent.
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://developer.android.com/jetpack/androidx/releases/compose-foundation", intent.dataString)
    }
}
