/*
 * Shows a progress dialog while a release check is loading, with a spinner and a localized loading
 * message side by side in one row. It wraps BasicComposableDialog with no title and no positive
 * button text, and marks it not cancellable while still passing onCloseDialog as the dismiss
 * listener. A preview renders it in the preview themes.
 */
package dev.lanvoro.mandark.about.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HourglassBottom
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.lanvoro.alakazam.ui.compose.BasicComposableDialog
import dev.lanvoro.alakazam.ui.compose.PreviewScreen
import dev.lanvoro.alakazam.ui.compose.PreviewThemes
import dev.lanvoro.alakazam.ui.compose.onSurfaceBlue
import dev.lanvoro.mandark.compose.R

@Composable
fun ReleaseLoadingDialog(modifier: Modifier = Modifier, onCloseDialog: () -> Unit) {
    BasicComposableDialog(
        modifier = modifier,
        title = null,
        icon = Icons.Filled.HourglassBottom,
        iconColor = MaterialTheme.colors.onSurfaceBlue,
        positiveButtonText = null,
        cancellable = false,
        onDismissListener = onCloseDialog,
    ) {
        // The row sizes itself to its content and centers its children vertically, so the message
        // lines up with the middle of the spinner.
        Row(
            modifier = modifier.wrapContentSize(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 32 dp padding on every side keeps the spinner apart from the message and from
            // the dialog's edges.
            CircularProgressIndicator(modifier = modifier.padding(32.dp))
            Text(
                text = stringResource(R.string.about_check_updates_loading),
                modifier = modifier,
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

@PreviewThemes
@Composable
private fun PreviewReleaseLoadingDialog() {
    PreviewScreen {
        ReleaseLoadingDialog(onCloseDialog = {})
    }
}
