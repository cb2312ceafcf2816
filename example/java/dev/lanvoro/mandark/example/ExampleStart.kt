/*
 * Launches ExampleActivity under Robolectric with native graphics and waits for Compose to settle.
 * It then prints every text on the first screen and renders the decor view into a PNG.
 */
package dev.lanvoro.mandark.example

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The start: runs the example app under Robolectric, prints the texts that its first screen, About,
 * shows and saves a screenshot to target/about.png. Run with `mvn test -Dtest=ExampleStart`.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExampleStart {
    @get:Rule
    val composeRule = createAndroidComposeRule<ExampleActivity>()

    @Test
    fun start() {
        composeRule.waitForIdle()
        // The unmerged tree keeps each Text node separate, and one node may hold several texts,
        // hence flatMap.
        composeRule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes()
            .flatMap { it.config[SemanticsProperties.Text] }
            .forEach { println(it.text) }
        val view = composeRule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory the test runs in.
        val file = File("target/about.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
