/*
 * Renders one row of an about screen: an icon beside a title resource and a value string, stacked
 * vertically. Both public overloads wrap their icon in a lambda that draws a tinted Icon, and pass
 * it to the private composable. That composable holds all layout and text styling.
 */
package dev.lanvoro.mandark.about.ui.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.lanvoro.alakazam.ui.compose.PreviewScreen
import dev.lanvoro.alakazam.ui.compose.PreviewThemes
import dev.lanvoro.mandark.compose.R

@Composable
public fun AboutBuildItem(
  modifier: Modifier = Modifier,
  icon: Painter,
  @StringRes title: Int,
  value: String
) {
  AboutBuildItem(modifier, title, value) {
    // No content description is given, so screen readers announce only the title and value texts.
    Icon(painter = icon, contentDescription = null, modifier = modifier.padding(end = 8.dp), tint = MaterialTheme.colors.onSurface)
  }
}

@Composable
public fun AboutBuildItem(
  modifier: Modifier = Modifier,
  icon: ImageVector,
  @StringRes title: Int,
  value: String
) {
  AboutBuildItem(modifier, title, value) {
    Icon(imageVector = icon, contentDescription = null, modifier = modifier.padding(end = 8.dp), tint = MaterialTheme.colors.onSurface)
  }
}

/**
 * buildIcon runs first inside the row, so the icon always sits left of the texts.
 */
@Composable
private fun AboutBuildItem(
  modifier: Modifier = Modifier,
  @StringRes title: Int,
  value: String,
  buildIcon: @Composable () -> Unit
) {
  // The two paddings add up: 8dp then 12dp gives 20dp left and right, 12dp top and bottom.
  Row(
    modifier =
      modifier.defaultMinSize(minWidth = 64.dp)
        .padding(horizontal = 8.dp)
        .padding(12.dp)
        .fillMaxWidth()
        .wrapContentHeight(),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.CenterVertically
  ) {
    buildIcon()
    // weight(1f) gives the text column all width left after the icon.
    Column(
      modifier =
        modifier.weight(1f)
          .wrapContentHeight(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      ProvideTextStyle(MaterialTheme.typography.body2) {
        Text(
          text = stringResource(title),
          modifier =
            modifier.wrapContentHeight()
              .fillMaxWidth(),
          color = MaterialTheme.colors.onSurface
        )
      }

      ProvideTextStyle(MaterialTheme.typography.subtitle1) {
        // The explicit fontSize and fontFamily override those fields of the subtitle1 style, so
        // the value renders at 12sp while keeping the style's other attributes.
        Text(
          text = value,
          modifier =
            modifier.wrapContentHeight()
              .fillMaxWidth(),
          fontSize = 12.sp,
          fontFamily = FontFamily.SansSerif
        )
      }
    }
  }
}

@PreviewThemes
@Composable
private fun PreviewAboutBuildItem() {
  PreviewScreen {
    // Exercises the Painter overload through a drawable resource.
    AboutBuildItem(title = R.string.about_git_id_title, value = "0f08465ab880", icon = painterResource(R.drawable.ic_about_git))
  }
}
