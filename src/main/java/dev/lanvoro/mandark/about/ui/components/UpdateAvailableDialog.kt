/*
 * Shows a dialog that cannot be cancelled, telling the user a newer release exists and naming the
 * current and release versions, plus a themed preview with sample strings. The caller supplies
 * both callbacks and decides what accepting or dismissing does.
 */
package dev.lanvoro.mandark.about.ui.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NewReleases
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import dev.lanvoro.alakazam.ui.compose.BasicTextDialog
import dev.lanvoro.alakazam.ui.compose.PreviewScreen
import dev.lanvoro.alakazam.ui.compose.PreviewThemes
import dev.lanvoro.alakazam.ui.compose.asDrawable
import dev.lanvoro.alakazam.ui.compose.onSurfaceGreen
import dev.lanvoro.mandark.compose.R

@Composable
fun UpdateAvailableDialog(
  modifier: Modifier = Modifier,
  currentVersion: String,
  releaseVersion: String,
  onClickPositive: () -> Unit,
  onClickNegative: () -> Unit
) {
  // The two versions go in as format arguments in order, current first, so the message resource
  // must expect them that way. The negative callback is passed as the dismiss listener, and no
  // negative button text is given.
  BasicTextDialog(
    modifier = modifier,
    title = stringResource(R.string.about_latest_release_found_title),
    body = stringResource(R.string.about_latest_release_found_msg, currentVersion, releaseVersion),
    icon = Icons.Filled.NewReleases.asDrawable(),
    iconColor = MaterialTheme.colors.onSurfaceGreen,
    positiveButtonText = stringResource(R.string.about_latest_release_found_yes),
    onClickPositiveButton = onClickPositive,
    onDismissListener = onClickNegative,
    cancellable = false
  )
}

@PreviewThemes
@Composable
private fun PreviewUpdateAvailableDialog() {
  PreviewScreen {
    UpdateAvailableDialog(
      currentVersion = "current version",
      releaseVersion = "release version",
      onClickPositive = {},
      onClickNegative = {}
    )
  }
}
