/*
 * Shows the failed log-loading state inside a Column. It draws a warning icon, a bold red fixed
 * heading, the failure's own message, and then a full-width retry button. Two weighted spacers
 * share the spare height, so the icon and texts sit in the middle and the button is pushed to the
 * bottom. The caller's modifier is reused as the base for every child, so anything the caller adds
 * to it applies to each element separately.
 */
package dev.lanvoro.mandark.logs.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import dev.lanvoro.alakazam.ui.compose.PreviewLandscape
import dev.lanvoro.alakazam.ui.compose.PreviewThemes
import dev.lanvoro.alakazam.ui.compose.getOnSurfaceRed
import dev.lanvoro.mandark.compose.R
import dev.lanvoro.mandark.internal.TextButtonWithIcon
import dev.lanvoro.mandark.logs.domain.LogUiState
import dev.lanvoro.mandark.logs.ui.PreviewLogScreen

@Composable
internal fun ColumnScope.OnFailure(
    modifier: Modifier = Modifier,
    state: LogUiState.Failure,
    onClickRetry: () -> Unit
) {
    // Resolved once and used twice, as the icon's content description and as the heading text.
    val errorMessage = stringResource(R.string.logs_failed_loading)
    // With equal weights of 1F, this spacer and the one after the message split any leftover
    // height evenly.
    Spacer(modifier.weight(1F))
    Icon(
        imageVector = Icons.Filled.Warning,
        contentDescription = errorMessage,
        modifier = modifier
            .padding(16.dp)
            .size(64.dp),
        tint = MaterialTheme.colors.getOnSurfaceRed()
    )
    Text(
        text = errorMessage,
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(8.dp),
        color = MaterialTheme.colors.getOnSurfaceRed(),
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
    // Shows whatever text the Failure state carries, without a red tint.
    Text(
        text = state.message,
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(8.dp),
        fontSize = 16.sp,
        textAlign = TextAlign.Center
    )
    Spacer(modifier.weight(1F))
    Box(
        modifier = modifier
            .padding(8.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        // Each click calls the caller's retry callback.
        TextButtonWithIcon(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            text = stringResource(R.string.logs_retry),
            imageVector = Icons.Filled.Refresh,
            onClick = { onClickRetry() }
        )
    }
}

@PreviewThemes
@PreviewLandscape
@Composable
private fun PreviewFailure() {
    // Renders this state through the shared log-screen preview with a sample message.
    PreviewLogScreen(state = LogUiState.Failure(message = "Something happened"))
}
