/*
 * Renders the logs screen from two view-model flows, one for the log content and one for the zip
 * export, and drives the export through a system document picker. Tapping the button calls
 * startZippingLogs. While the zip state is Loading, a dialog is shown that receives
 * stopZippingLogs. On Success, the zip file is stored and the picker is launched with the
 * suggested filename. The picker's result uri and the stored file then go to copyZipFile.
 * LogsScreenImpl takes plain values and callbacks, so previews can render any log state without a
 * view model.
 */
package dev.lanvoro.mandark.logs.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dev.lanvoro.alakazam.core.exhaustive
import dev.lanvoro.alakazam.core.noOp
import dev.lanvoro.alakazam.ui.compose.PreviewLandscape
import dev.lanvoro.alakazam.ui.compose.PreviewScreen
import dev.lanvoro.alakazam.ui.compose.PreviewThemes
import dev.lanvoro.mandark.internal.FullScreenCircularProgressIndicator
import dev.lanvoro.mandark.logs.data.model.ZipFilesState
import dev.lanvoro.mandark.logs.domain.CreateZipDocument
import dev.lanvoro.mandark.logs.domain.LogUiState
import dev.lanvoro.mandark.logs.ui.components.OnFailure
import dev.lanvoro.mandark.logs.ui.components.OnSuccess
import dev.lanvoro.mandark.logs.ui.components.ZipLoadingDialog
import dev.lanvoro.mandark.logs.ui.components.ZipLogsFloatingActionButton
import java.io.File

@Composable
fun LogsScreen(
    modifier: Modifier = Modifier,
    viewModel: LogsViewModel = hiltViewModel(),
) {
    // Kept across recompositions by remember and null until the first Success. Reading it inside
    // the launcher callback gets the current state value at the moment the result arrives, not the
    // value from when the callback was created.
    var zipFile by remember { mutableStateOf<File?>(null) }
    val exportZipLauncher = rememberLauncherForActivityResult(CreateZipDocument()) { uri ->
        viewModel.copyZipFile(uri, zipFile)
    }

    // The initial values cover the time before each flow first emits, so the screen starts with a
    // progress indicator and no zip UI.
    val logState by viewModel.logState.collectAsStateWithLifecycle(initialValue = LogUiState.Loading)
    val zipState by viewModel.zipState.collectAsStateWithLifecycle(initialValue = ZipFilesState.Inactive)

    // A local val is needed because a delegated property cannot be smart cast, and the Success
    // branch reads castedZipState.zipFile.
    when (val castedZipState = zipState) {
        is ZipFilesState.Inactive -> noOp()
        // TODO handle failure state
        is ZipFilesState.Failure -> noOp()
        is ZipFilesState.Loading -> ZipLoadingDialog(modifier, viewModel::stopZippingLogs)
        is ZipFilesState.Success -> LaunchedEffect(castedZipState) {
            // Launched once per Success, not on each recomposition. The file must be stored before
            // launching, because the result callback reads zipFile only when the user picks a
            // destination.
            zipFile = castedZipState.zipFile
            exportZipLauncher.launch(castedZipState.suggestedFilename)
        }
    }.exhaustive

    // Drawn whatever the zip state is, so the loading dialog appears over the log content rather
    // than replacing it.
    LogsScreenImpl(
        logState = logState,
        onClickRetry = viewModel::fetchLogState,
        onStartExport = viewModel::startZippingLogs,
        modifier = modifier,
    )
}

/**
 * A broken-out implementation that can be previewed with an arbitrary [logState].
 */
@Composable
private fun LogsScreenImpl(
    modifier: Modifier = Modifier,
    logState: LogUiState,
    onClickRetry: () -> Unit,
    onStartExport: () -> Unit,
) {
    // The outer Box lets the button be aligned to the bottom end while it sits on top of the
    // centred column.
    Box(modifier = modifier) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            when (logState) {
                is LogUiState.Loading -> FullScreenCircularProgressIndicator(modifier)
                is LogUiState.Success -> OnSuccess(modifier, logState)
                is LogUiState.Failure -> OnFailure(modifier, logState, onClickRetry)
            }.exhaustive
        }

        // Shown only when logs loaded successfully, so an export cannot be started while loading
        // or after a failure.
        if (logState is LogUiState.Success) {
            ZipLogsFloatingActionButton(
                onClick = { onStartExport() },
                modifier = modifier.align(Alignment.BottomEnd),
            )
        }
    }
}

@PreviewThemes
@PreviewLandscape
@Composable
fun PreviewLogScreen(
    state: LogUiState,
) = PreviewScreen {
    // No-op callbacks are passed because a preview has no view model to call.
    LogsScreenImpl(
        logState = state,
        onClickRetry = {},
        onStartExport = {},
    )
}
