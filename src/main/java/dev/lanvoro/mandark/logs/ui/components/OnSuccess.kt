/*
 * Shows the loaded log details: a summary of the log files (start time, size and count) and a
 * centered informational text from a string resource. The public entry point checks the
 * orientation on each composition and delegates to a portrait layout that stacks the two
 * vertically, or to a landscape layout that puts them side by side. Both layouts use pairs of
 * equally weighted spacers to center content in the space left over.
 */
package dev.lanvoro.mandark.logs.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.lanvoro.alakazam.ui.compose.PreviewLandscape
import dev.lanvoro.alakazam.ui.compose.PreviewThemes
import dev.lanvoro.alakazam.ui.compose.isLandscape
import dev.lanvoro.mandark.compose.R
import dev.lanvoro.mandark.logs.domain.LogUiState
import dev.lanvoro.mandark.logs.ui.PreviewLogScreen

/**
 * The ColumnScope receiver is needed because the portrait layout calls weight and align, which
 * exist only inside a column.
 */
@Composable
fun ColumnScope.OnSuccess(modifier: Modifier = Modifier, state: LogUiState.Success) {
  if (isLandscape()) {
    OnSuccessLandscape(modifier, state)
  } else {
    OnSuccessPortrait(modifier, state)
  }
}

@Composable
private fun ColumnScope.OnSuccessPortrait(modifier: Modifier, state: LogUiState.Success) {
  LogsSummary(
    modifier = modifier.wrapContentHeight(),
    loggingSince = state.loggingSince,
    fileSize = state.fileSize,
    fileCount = state.fileCount
  )
  // This spacer and the one after the text have equal weight 1f, so they split the leftover height
  // evenly; with 400dp left and a 40dp-tall text, each takes 180dp and the text sits midway.
  Spacer(modifier = modifier.weight(1f))
  Text(
    text = stringResource(R.string.logs_include_with_issue),
    modifier = modifier
      .wrapContentHeight()
      .fillMaxWidth()
      .padding(16.dp)
      .align(Alignment.CenterHorizontally),
    fontSize = 16.sp,
    textAlign = TextAlign.Center
  )
  Spacer(modifier = modifier.weight(1f))
}

@Composable
private fun OnSuccessLandscape(modifier: Modifier, state: LogUiState.Success) {
  // Both columns have weight 1f, so each gets half of the row's width.
  Row(
    modifier = modifier.fillMaxSize(),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
  ) {
    Column(
      modifier = modifier
        .fillMaxHeight()
        .weight(1f),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // Equal spacers above and below center the summary vertically within its half of the screen.
      Spacer(modifier = modifier.weight(1f))
      LogsSummary(
        modifier = modifier.wrapContentHeight(),
        loggingSince = state.loggingSince,
        fileSize = state.fileSize,
        fileCount = state.fileCount
      )
      Spacer(modifier = modifier.weight(1f))
    }
    Column(
      modifier = modifier
        .fillMaxHeight()
        .weight(1f),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      Spacer(modifier = modifier.weight(1f))
      Text(
        text = stringResource(R.string.logs_include_with_issue),
        modifier = modifier
          .wrapContentHeight()
          .padding(16.dp),
        fontSize = 16.sp,
        textAlign = TextAlign.Center
      )
      Spacer(modifier = modifier.weight(1f))
    }
  }
}

@PreviewThemes
@PreviewLandscape
@Composable
private fun PreviewSuccess() {
  // Renders fixed sample success data under the theme and landscape preview annotations.
  PreviewLogScreen(LogUiState.Success(123, "1.23 kB", "1234 days ago"))
}
