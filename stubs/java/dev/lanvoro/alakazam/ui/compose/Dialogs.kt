// Stand-in for the maker's own alakazam Compose library, which no registry serves: only the members
// that this project calls, written from their callers.
package dev.lanvoro.alakazam.ui.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

/** The icon as a painter, for dialogs that take any drawable. */
@Composable
fun ImageVector.asDrawable(): Painter = rememberVectorPainter(this)

/**
 * A Material dialog around [content]. A null button text hides that button. As with Android's
 * dialogs, either button closes the dialog, which calls [onDismissListener]; a [cancellable] dialog
 * also closes on back or a tap outside.
 */
@Composable
fun BasicComposableDialog(
    modifier: Modifier = Modifier,
    title: String?,
    icon: ImageVector?,
    iconColor: Color = MaterialTheme.colors.onSurface,
    positiveButtonText: String? = stringResource(android.R.string.ok),
    negativeButtonText: String? = stringResource(android.R.string.cancel),
    onClickPositiveButton: () -> Unit = {},
    onDismissListener: () -> Unit,
    cancellable: Boolean = true,
    content: @Composable () -> Unit,
) = DialogFrame(
    modifier, title, icon?.asDrawable(), iconColor, positiveButtonText,
    negativeButtonText, onClickPositiveButton, onDismissListener, cancellable, content,
)

/** [BasicComposableDialog] with a text [body]. */
@Composable
fun BasicTextDialog(
    modifier: Modifier = Modifier,
    title: String?,
    body: String,
    icon: Painter?,
    iconColor: Color = MaterialTheme.colors.onSurface,
    positiveButtonText: String? = stringResource(android.R.string.ok),
    negativeButtonText: String? = stringResource(android.R.string.cancel),
    onClickPositiveButton: () -> Unit = {},
    onDismissListener: () -> Unit,
    cancellable: Boolean = true,
) = DialogFrame(
    modifier, title, icon, iconColor, positiveButtonText, negativeButtonText,
    onClickPositiveButton, onDismissListener, cancellable,
) { Text(body) }

@Composable
private fun DialogFrame(
    modifier: Modifier,
    title: String?,
    icon: Painter?,
    iconColor: Color,
    positiveButtonText: String?,
    negativeButtonText: String?,
    onClickPositiveButton: () -> Unit,
    onDismissListener: () -> Unit,
    cancellable: Boolean,
    content: @Composable () -> Unit,
) = AlertDialog(
    onDismissRequest = onDismissListener,
    modifier = modifier,
    properties = DialogProperties(dismissOnBackPress = cancellable, dismissOnClickOutside = cancellable),
    title = if (title == null && icon == null) null else {
        {
            Row(verticalAlignment = Alignment.CenterVertically) {
                icon?.let { Icon(it, null, Modifier.size(32.dp), tint = iconColor) }
                if (icon != null && title != null) Spacer(Modifier.size(12.dp))
                title?.let { Text(it) }
            }
        }
    },
    text = content,
    confirmButton = {
        positiveButtonText?.let {
            TextButton(onClick = { onClickPositiveButton(); onDismissListener() }) { Text(it) }
        }
    },
    dismissButton = negativeButtonText?.let { { TextButton(onClick = onDismissListener) { Text(it) } } },
)
