/*
 * Shows a summary of the log files as a vertical stack of cards: when logging started, the total
 * size and the number of files. LogsSummary takes the start time and size as ready-made strings
 * and the count as a number, which it turns into text. It looks up each title from string
 * resources and passes the title and value to LogsSummaryItem. That function draws a card with a
 * smaller title above a bold value. A preview renders the summary with sample values.
 */
package dev.lanvoro.mandark.logs.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.lanvoro.alakazam.ui.compose.PreviewScreen
import dev.lanvoro.alakazam.ui.compose.PreviewThemes
import dev.lanvoro.mandark.compose.R

/**
 * The caller's modifier is applied to the outer Column and passed to every item, which applies it
 * again to the Card, the inner Column and both Texts, so anything it carries repeats at each
 * level.
 */
@Composable
internal fun LogsSummary(
    modifier: Modifier = Modifier,
    loggingSince: String,
    fileSize: String,
    fileCount: Int,
) {
    Column(
        modifier = modifier
            .padding(8.dp)
            .wrapContentHeight()
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LogsSummaryItem(
            modifier = modifier,
            title = stringResource(R.string.logs_start_time),
            value = loggingSince,
        )
        LogsSummaryItem(
            modifier = modifier,
            title = stringResource(R.string.logs_total_size),
            value = fileSize,
        )
        // The count is converted with toString, so 5 shows as "5", with no grouping or plural
        // wording.
        LogsSummaryItem(
            modifier = modifier,
            title = stringResource(R.string.logs_number_files),
            value = fileCount.toString(),
        )
    }
}

@Composable
private fun LogsSummaryItem(modifier: Modifier = Modifier, title: String, value: String) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(4.dp),
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each Text fills the card's width, so TextAlign.Center centers the words even though
            // the Column aligns its children to the start.
            Text(
                modifier = modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(4.dp),
                text = title,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
            )
            Text(
                modifier = modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(4.dp),
                text = value,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@PreviewThemes
@Composable
private fun PreviewLogSummary() {
    PreviewScreen {
        // The modifier stays at its default here, so only the padding and sizing set inside
        // LogsSummary apply.
        LogsSummary(
            loggingSince = "January 2022",
            fileSize = "3MB",
            fileCount = 5,
        )
    }
}
