/*
 * Shows a warning dialog reporting that a release check failed, with the caller's error message
 * placed into a localized body string. It is built on BasicTextDialog with a warning icon tinted
 * in the theme's orange tone, and a preview renders it with sample text.
 */
package dev.lanvoro.mandark.about.ui.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import dev.lanvoro.alakazam.ui.compose.BasicTextDialog
import dev.lanvoro.alakazam.ui.compose.PreviewScreen
import dev.lanvoro.alakazam.ui.compose.PreviewThemes
import dev.lanvoro.alakazam.ui.compose.asDrawable
import dev.lanvoro.alakazam.ui.compose.onSurfaceOrange
import dev.lanvoro.mandark.compose.R

@Composable
fun ReleaseCheckFailureDialog(modifier: Modifier = Modifier, errorMessage: String, onClickOk: () -> Unit) {
    BasicTextDialog(
        modifier = modifier,
        title = stringResource(R.string.about_release_failed_title),
        body = stringResource(R.string.about_release_failed, errorMessage),
        icon = Icons.Filled.Warning.asDrawable(),
        iconColor = MaterialTheme.colors.onSurfaceOrange,
        negativeButtonText = null,
        onClickPositiveButton = onClickOk,
        onDismissListener = onClickOk,
    )
}

@PreviewThemes
@Composable
private fun PreviewReleaseCheckFailureDialog() {
    PreviewScreen {
        ReleaseCheckFailureDialog(
            onClickOk = {},
            errorMessage = "Test error",
        )
    }
}
