/*
 * Shows a centred vertical stack of four full-width text buttons for the about screen. Each
 * button's label comes from a string resource and is shown in uppercase. Each button calls the
 * click lambda the caller passes for it. AboutButtons sets the order and layout, AboutButton
 * builds one button, and the preview shows the set with empty callbacks under the preview themes.
 */
package dev.lanvoro.mandark.about.ui.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import dev.lanvoro.alakazam.ui.compose.PreviewScreen
import dev.lanvoro.alakazam.ui.compose.PreviewThemes
import dev.lanvoro.mandark.compose.R

/**
 * Buttons section for the about screen.
 */
@Composable
fun AboutButtons(
  modifier: Modifier = Modifier,
  onClickCheckUpdates: () -> Unit,
  onClickReportIssues: () -> Unit,
  onClickShowLicenses: () -> Unit,
  onClickShowLogs: () -> Unit,
) {
  // wrapContentSize is added to the caller's modifier, so the column sizes itself to its buttons
  // and centres them horizontally.
  Column(
    modifier = modifier.wrapContentSize(),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // Buttons appear top to bottom in call order, and each label is paired with its matching
    // callback.
    AboutButton(R.string.about_button_check_updates, onClickCheckUpdates)
    AboutButton(R.string.about_button_open_issue, onClickReportIssues)
    AboutButton(R.string.about_button_libraries, onClickShowLicenses)
    AboutButton(R.string.about_button_logs, onClickShowLogs)
  }
}

@Composable
private fun AboutButton(@StringRes text: Int, onClick: () -> Unit) {
  // fillMaxWidth makes every button as wide as the column, so the tap areas line up.
  TextButton(
    modifier = Modifier
      .wrapContentSize()
      .fillMaxWidth(),
    onClick = onClick,
  ) {
    // uppercase() uses Kotlin's locale-invariant rules on the resolved string.
    Text(
      text = stringResource(text).uppercase(),
      modifier = Modifier.wrapContentSize(),
    )
  }
}

@PreviewThemes
@Composable
private fun PreviewAboutButtons() {
  PreviewScreen {
    AboutButtons(
      onClickCheckUpdates = {},
      onClickReportIssues = {},
      onClickShowLicenses = {},
      onClickShowLogs = {},
    )
  }
}
