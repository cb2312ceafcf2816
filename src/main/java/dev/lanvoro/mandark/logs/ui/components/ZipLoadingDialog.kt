/*
 * Shows a modal dialog with a spinner and a message, using the logs_zipping string, while logs are
 * being zipped, plus a themed preview of it. The dialog has no title, icon or buttons, so the
 * caller's onCloseDialog, passed to BasicComposableDialog as its dismiss listener, is its only way
 * to close.
 */
package dev.lanvoro.mandark.logs.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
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
fun ZipLoadingDialog(
    modifier: Modifier = Modifier,
    onCloseDialog: () -> Unit,
) {
    BasicComposableDialog(
        modifier = modifier,
        title = null,
        icon = null,
        iconColor = MaterialTheme.colors.onSurfaceBlue,
        positiveButtonText = null,
        negativeButtonText = null, // no cancel button
        onDismissListener = onCloseDialog,
    ) {
        // The caller's modifier is reused on the dialog, this row, the spinner and the text, so
        // anything the caller adds, such as padding, is applied at each of those levels.
        Row(
            modifier = modifier.wrapContentSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // 32 dp padding on all sides spaces the spinner from the dialog edge and from the text
            // beside it.
            CircularProgressIndicator(
                modifier = modifier
                    .padding(32.dp),
                color = MaterialTheme.colors.onSurfaceBlue,
            )
            Text(
                text = stringResource(R.string.logs_zipping),
                modifier = modifier,
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

@PreviewThemes
@Composable
private fun PreviewLoadingDialog() {
    PreviewScreen {
        // The trailing lambda fills onCloseDialog with a no-op, so dismissing the preview dialog
        // does nothing.
        ZipLoadingDialog {}
    }
}
