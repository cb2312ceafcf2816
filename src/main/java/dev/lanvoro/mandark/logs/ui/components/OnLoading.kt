/*
 * Holds only a preview that renders the log screen in its Loading state, in each theme and
 * landscape preview configuration.
 */
package dev.lanvoro.mandark.logs.ui.components

import androidx.compose.runtime.Composable

import dev.lanvoro.alakazam.ui.compose.PreviewLandscape
import dev.lanvoro.alakazam.ui.compose.PreviewThemes
import dev.lanvoro.mandark.logs.domain.LogUiState
import dev.lanvoro.mandark.logs.ui.PreviewLogScreen

@PreviewThemes
@PreviewLandscape
@Composable
private fun PreviewLoading() {
    PreviewLogScreen(state = LogUiState.Loading)
}
