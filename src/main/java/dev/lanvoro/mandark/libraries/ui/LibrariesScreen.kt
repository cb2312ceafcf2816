/*
 * Collects LibrariesViewModel's list while the lifecycle is at least started, beginning with an
 * empty list. It draws one item per entry and passes link taps back to the view model.
 */
package dev.lanvoro.mandark.libraries.ui

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dev.lanvoro.mandark.libraries.ui.components.LibraryItem

@Composable
fun LibrariesScreen(
    modifier: Modifier = Modifier,
    viewModel: LibrariesViewModel = hiltViewModel(),
) {
    val libraries by viewModel.libraries.collectAsStateWithLifecycle(initialValue = emptyList())
    LazyColumn(modifier = modifier) {
        items(libraries) { LibraryItem(item = it, onLaunchUrl = viewModel::launchUrl) }
    }
}
