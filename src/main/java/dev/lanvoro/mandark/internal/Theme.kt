/*
 * Wraps sample content in a MaterialTheme, picking the default dark or light colour palette from
 * the system's dark-theme setting at composition time.
 */
package dev.lanvoro.mandark.internal

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

@Composable
fun ExampleTheme(content: @Composable () -> Unit) {
  MaterialTheme(if (isSystemInDarkTheme()) darkColors() else lightColors(), content = content)
}
