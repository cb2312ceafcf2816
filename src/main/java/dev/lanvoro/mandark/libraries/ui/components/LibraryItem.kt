/*
 * Renders one library entry as a card, with a title row and a small table of labelled details
 * taken from a LibraryListModel. When the model has a URL, both a tap on the card and a tap on the
 * trailing launch icon call onLaunchUrl with that URL; without one, neither a click handler nor
 * the icon is added. LibraryTableRow draws each detail and skips any value that is null.
 */
package dev.lanvoro.mandark.libraries.ui.components

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.OpenInNew
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.lanvoro.alakazam.core.ifNotNull
import dev.lanvoro.alakazam.ui.compose.PreviewScreen
import dev.lanvoro.alakazam.ui.compose.PreviewThemes
import dev.lanvoro.mandark.compose.R
import dev.lanvoro.mandark.internal.NonSpacedIconButton
import dev.lanvoro.mandark.libraries.domain.model.LibraryListModel

/**
 * Description and url are null here, so the preview shows no launch icon and no description row,
 * and the card has no click handler.
 */
@PreviewThemes
@Composable
private fun PreviewLibraryItem() {
    PreviewScreen {
        LibraryItem(
            item = LibraryListModel(
                project = "Javapoet",
                authors = "Square",
                license = "Apache 2.0",
                artifact = "fake:artifact",
                version = "1.2.3",
                description = null,
                url = null,
                artwork = null,
            ),
            onLaunchUrl = {},
        )
    }
}

@Composable
fun LibraryItem(
    modifier: Modifier = Modifier,
    item: LibraryListModel,
    onLaunchUrl: (url: String) -> Unit,
) {
    // The click handler is added before padding and shadow, so the tappable area includes the
    // outer 4dp margin around the shadowed card.
    Card(
        modifier = modifier
            .ifNotNull(item.url) { url ->
                clickable { onLaunchUrl(url) }
            }
            .padding(4.dp)
            .shadow(4.dp)
    ) {
        Column(
            modifier = modifier.padding(16.dp),
        ) {
            // Title
            Row(
                modifier = modifier.padding(bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1f gives the title all the width the icon does not use, so the icon stays
                // at the end and a long title wraps instead of pushing the icon out.
                Text(
                    modifier = modifier
                        .weight(1f)
                        .padding(end = 4.dp),
                    text = item.project,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colors.primary,
                )
                // The icon calls the same callback as the card click, so both paths open the same
                // URL.
                item.url?.let { url ->
                    NonSpacedIconButton(
                        modifier = modifier,
                        tint = MaterialTheme.colors.primary,
                        imageVector = Icons.Filled.OpenInNew,
                        contentDescription = stringResource(R.string.library_item_launch),
                        onClick = { onLaunchUrl(url) },
                    )
                }
            }
            // Body
            LibraryTableRow(modifier, R.string.library_item_authors, item.authors)
            LibraryTableRow(modifier, R.string.library_item_artifact, item.artifact)
            LibraryTableRow(modifier, R.string.library_item_version, item.version)
            LibraryTableRow(modifier, R.string.library_item_license, item.license)
            // Description is the nullable field here, and a null description leaves out the whole
            // row, label included.
            LibraryTableRow(modifier, R.string.library_item_description, item.description)
        }
    }
}

@Composable
private fun LibraryTableRow(modifier: Modifier = Modifier, @StringRes title: Int, value: String?) {
    // Returning before the Row means a null value adds nothing to the layout, not even an empty
    // labelled row.
    value ?: return
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalAlignment = Alignment.Top,
    ) {
        // The 1:3 weights split the row width between label and value; in a 320dp row the label
        // gets 80dp and the value 240dp, before the 4dp inner paddings.
        Text(
            modifier = modifier
                .weight(1f)
                .padding(end = 4.dp)
                .wrapContentHeight(),
            text = stringResource(title),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
        )
        // A long value wraps inside its wider column, and Top alignment keeps the label level with
        // the value's first line.
        Text(
            modifier = modifier
                .weight(3f)
                .padding(start = 4.dp)
                .wrapContentHeight(),
            text = value,
            color = MaterialTheme.colors.onSurface,
            fontSize = 12.sp,
            textAlign = TextAlign.Start,
        )
    }
}
