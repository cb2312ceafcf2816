// Stand-in for the maker's own alakazam Compose library, which no registry serves: only the members
// that this project calls, written from their callers.
package dev.lanvoro.alakazam.ui.compose

import android.content.res.Configuration
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview

/** Previews in the light and the dark theme. */
@Preview(name = "Light", showBackground = true)
@Preview(name = "Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class PreviewThemes

/** Previews on a phone turned on its side. */
@Preview(name = "Landscape", showBackground = true, device = "spec:width=891dp,height=411dp")
annotation class PreviewLandscape

/** The theme and background that a preview draws in. */
@Composable
fun PreviewScreen(content: @Composable () -> Unit) {
    MaterialTheme(if (isSystemInDarkTheme()) darkColors() else lightColors()) {
        Surface(content = content)
    }
}

@Composable
fun isLandscape(): Boolean = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

// Accents that stay readable on the surface colour of either theme.
val Colors.onSurfaceBlue: Color
    get() = if (isLight) Color(0xFF1565C0) else Color(0xFF90CAF9)

val Colors.onSurfaceOrange: Color
    get() = if (isLight) Color(0xFFE65100) else Color(0xFFFFB74D)

val Colors.onSurfaceGreen: Color
    get() = if (isLight) Color(0xFF2E7D32) else Color(0xFFA5D6A7)

fun Colors.getOnSurfaceRed(): Color = if (isLight) Color(0xFFC62828) else Color(0xFFEF9A9A)
