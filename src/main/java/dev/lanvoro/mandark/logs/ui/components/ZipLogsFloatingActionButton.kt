/*
 * Shows an export control: an extended floating action button with a save icon and the export
 * label, inset 16 dp inside a box, plus a themed preview that draws it on a preview screen.
 */
package dev.lanvoro.mandark.logs.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Save
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.lanvoro.alakazam.ui.compose.PreviewThemes
import dev.lanvoro.alakazam.ui.compose.PreviewScreen
import dev.lanvoro.mandark.compose.R

@Composable
public fun ZipLogsFloatingActionButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Padding comes after the caller's modifier, so any size the caller sets includes these 16 dp
    // of inset around the button.
    Box(modifier = modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        // The caller's modifier applies to the wrapper only, not to the button, its label or its icon.
        ExtendedFloatingActionButton(
            text = { Text(stringResource(R.string.logs_export)) },
            onClick = { onClick() },
            icon = { Icon(Icons.Filled.Save, stringResource(R.string.logs_export)) },
        )
    }
}

@PreviewThemes
@Composable
private fun PreviewFAB() {
    // Clicks do nothing here, since the preview only renders the button.
    PreviewScreen { ZipLogsFloatingActionButton(onClick = {}) }
}
