/*
 * Provides three reusable Compose UI pieces: a full-screen loading spinner, a Material button
 * showing an icon before its label, and an icon button that keeps its compact size. Each has a
 * private preview that renders it with mostly default arguments inside PreviewScreen under the
 * PreviewThemes annotation.
 */
package dev.lanvoro.mandark.internal

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import dev.lanvoro.alakazam.ui.compose.PreviewScreen
import dev.lanvoro.alakazam.ui.compose.PreviewThemes

/**
 * The Column fills all space the caller allows, and the default alignment and arrangement put the
 * spinner in its centre.
 */
@Composable
fun FullScreenCircularProgressIndicator(
  modifier: Modifier = Modifier,
  horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
  verticalArrangement: Arrangement.Vertical = Arrangement.Center,
  circleSize: Dp = 64.dp
) {
  Column(
    modifier = modifier.fillMaxSize(),
    verticalArrangement = verticalArrangement,
    horizontalAlignment = horizontalAlignment,
  ) {
    // circleSize sets the spinner's diameter, which is 64dp by default.
    CircularProgressIndicator(modifier.size(circleSize))
  }
}

@PreviewThemes
@Composable
private fun PreviewFullScreenCircularProgressIndicator() {
  PreviewScreen {
    FullScreenCircularProgressIndicator()
  }
}

/**
 * The styling parameters mirror Material Button's own, with defaults taken from ButtonDefaults and
 * the theme's small shape.
 */
@Composable
fun TextButtonWithIcon(
  modifier: Modifier = Modifier,
  text: String,
  imageVector: ImageVector,
  elevation: ButtonElevation? = ButtonDefaults.elevation(),
  shape: Shape = MaterialTheme.shapes.small,
  border: BorderStroke? = null,
  colors: ButtonColors = ButtonDefaults.buttonColors(),
  contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
  onClick: () -> Unit
) {
  Button(
    modifier = modifier.wrapContentHeight(),
    onClick = remember(onClick) { { onClick() } },
    elevation = elevation,
    shape = shape,
    border = border,
    colors = colors,
    contentPadding = contentPadding
  ) {
    Icon(
      imageVector = imageVector,
      contentDescription = text,
      modifier = Modifier.size(ButtonDefaults.IconSize)
    )

    // ButtonDefaults.IconSpacing gives the standard gap between icon and label.
    Spacer(Modifier.size(ButtonDefaults.IconSpacing))

    // The Button's content is a row, so weight(1f) gives the text all width left after the icon
    // and spacer, and TextAlign.Center centres the label in that space.
    Text(
      text = text,
      textAlign = TextAlign.Center,
      modifier = modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .weight(1f)
    )
  }
}

@PreviewThemes
@Composable
private fun PreviewTextButtonWithIcon() {
  PreviewScreen {
    TextButtonWithIcon(text = "Alert Button", imageVector = Icons.Default.Warning) {}
  }
}

@Composable
fun NonSpacedIconButton(
  modifier: Modifier = Modifier,
  tint: Color = MaterialTheme.colors.primary,
  imageVector: ImageVector,
  contentDescription: String,
  onClick: () -> Unit
) {
  // Disabling minimum-interactive enforcement stops Material from enlarging the button to its 48dp
  // touch target, so the button is only the icon plus 2dp padding.
  CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
    IconButton(
      modifier = modifier.padding(2.dp),
      onClick = onClick
    ) {
      // The tint defaults to the theme's primary colour.
      Icon(
        imageVector = imageVector,
        contentDescription = contentDescription,
        tint = tint,
        modifier = modifier
      )
    }
  }
}

@PreviewThemes
@Composable
private fun PreviewNonSpacedIconButton() {
  PreviewScreen {
    NonSpacedIconButton(
      imageVector = Icons.Default.Warning,
      contentDescription = "nonspaced",
    ) {}
  }
}
