/*
 * Renders the about screen from a view model's build state and update-check state. AboutScreen
 * collects both flows and shows at most one release dialog, chosen by the current release state.
 * It then passes the build data and callbacks to AboutScreenImpl, which never touches the view
 * model or navigation, so the preview can call it directly. AboutScreenImpl places a header above
 * either a side-by-side landscape layout or a stacked portrait layout.
 */
package dev.lanvoro.mandark.about.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import dev.lanvoro.alakazam.core.noOp
import dev.lanvoro.alakazam.ui.compose.PreviewLandscape
import dev.lanvoro.alakazam.ui.compose.PreviewScreen
import dev.lanvoro.alakazam.ui.compose.PreviewThemes
import dev.lanvoro.alakazam.ui.compose.isLandscape
import dev.lanvoro.mandark.about.data.BuildState
import dev.lanvoro.mandark.about.data.LatestReleaseState
import dev.lanvoro.mandark.about.ui.components.AboutBuild
import dev.lanvoro.mandark.about.ui.components.AboutButtons
import dev.lanvoro.mandark.about.ui.components.AboutHeader
import dev.lanvoro.mandark.about.ui.components.ReleaseCheckFailureDialog
import dev.lanvoro.mandark.about.ui.components.ReleaseLoadingDialog
import dev.lanvoro.mandark.about.ui.components.UpdateAvailableDialog

@Composable
fun AboutScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: AboutViewModel = hiltViewModel(),
) {
    // Collection is tied to the lifecycle, and BuildState.empty is what renders until the first
    // emission, so the build section appears at once instead of waiting on the flow.
    val buildState by viewModel.buildState.collectAsStateWithLifecycle(BuildState.empty)
    // Inactive as the initial value falls into the else branch, so no dialog shows before the flow
    // emits.
    val latestReleaseState by viewModel.latestReleaseState.collectAsStateWithLifecycle(LatestReleaseState.Inactive)
    // Binding to a local val lets each branch smart cast and read fields such as versionName; a
    // delegated property like latestReleaseState cannot be smart cast.
    when (val state = latestReleaseState) {
        is LatestReleaseState.Loading -> {
            // Dismissing the loading dialog calls clearUpdateState, the same action the other two
            // dialogs use for their negative path.
            ReleaseLoadingDialog(modifier, viewModel::clearUpdateState)
        }
        is LatestReleaseState.UpdateAvailable -> {
            // The positive click passes this state's htmlUrl, so the release opened is the one
            // whose version the dialog shows.
            UpdateAvailableDialog(
                modifier = modifier,
                currentVersion = state.currentVersion,
                releaseVersion = state.versionName,
                onClickPositive = { viewModel.viewLatestRelease(state.htmlUrl) },
                onClickNegative = viewModel::clearUpdateState
            )
        }
        is LatestReleaseState.Failure -> {
            // The failure message comes straight from the Failure state, and dismissal calls
            // clearUpdateState.
            ReleaseCheckFailureDialog(modifier, state.message, viewModel::clearUpdateState)
        }
        else -> noOp()
    }

    // The main content is emitted on every composition, whichever dialog branch ran above.
    AboutScreenImpl(
        modifier = modifier,
        buildState = buildState,
        onOpenSourceCode = viewModel::viewSourceCode,
        onClickCheckUpdates = viewModel::checkForUpdates,
        onClickReportIssues = viewModel::reportIssue,
        onClickShowLicenses = { navController.navigate(LibrariesNavScreen.route) },
        onClickShowLogs = { navController.navigate(LogsNavScreen.route) },
    )
}

@Composable
private fun AboutScreenImpl(
    modifier: Modifier = Modifier,
    buildState: BuildState,
    onOpenSourceCode: () -> Unit,
    onClickCheckUpdates: () -> Unit,
    onClickReportIssues: () -> Unit,
    onClickShowLicenses: () -> Unit,
    onClickShowLogs: () -> Unit,
) {
    // The vertical scroll keeps the header and lower sections reachable when their combined height
    // exceeds the screen.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
    ) {
        AboutHeader(
            modifier = modifier,
            buildState = buildState,
            onOpenSourceCode = onOpenSourceCode,
        )

        // The layout is picked on each composition from isLandscape, and both branches receive the
        // same build state and callbacks.
        if (isLandscape()) {
            AboutScreenLandscape(
                modifier = modifier,
                buildState = buildState,
                onClickCheckUpdates = onClickCheckUpdates,
                onClickReportIssues = onClickReportIssues,
                onClickShowLicenses = onClickShowLicenses,
                onClickShowLogs = onClickShowLogs,
            )
        } else {
            AboutScreenPortrait(
                modifier = modifier,
                buildState = buildState,
                onClickCheckUpdates = onClickCheckUpdates,
                onClickReportIssues = onClickReportIssues,
                onClickShowLicenses = onClickShowLicenses,
                onClickShowLogs = onClickShowLogs,
            )
        }
    }
}

@Composable
private fun AboutScreenLandscape(
    modifier: Modifier,
    buildState: BuildState,
    onClickCheckUpdates: () -> Unit,
    onClickReportIssues: () -> Unit,
    onClickShowLicenses: () -> Unit,
    onClickShowLogs: () -> Unit,
) {
    // With both children weighted 1f, they split the row's width evenly; a 360dp row gives each
    // one 180dp.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentWidth(),
    ) {
        // The weight modifier is available here because this call sits in the Row's scope.
        AboutBuild(
            modifier = modifier.weight(1f),
            version = buildState.versionInfo,
            gitId = buildState.gitId,
            buildTime = buildState.buildTimestamp,
            installTime = buildState.installTimestamp,
        )

        AboutButtons(
            modifier = modifier.weight(1f),
            onClickCheckUpdates = onClickCheckUpdates,
            onClickReportIssues = onClickReportIssues,
            onClickShowLicenses = onClickShowLicenses,
            onClickShowLogs = onClickShowLogs,
        )
    }
}

@Composable
private fun AboutScreenPortrait(
    modifier: Modifier,
    buildState: BuildState,
    onClickCheckUpdates: () -> Unit,
    onClickReportIssues: () -> Unit,
    onClickShowLicenses: () -> Unit,
    onClickShowLogs: () -> Unit,
) {
    // These are emitted without their own container, so they land in AboutScreenImpl's Column and
    // stack below the header.
    AboutBuild(
        modifier = modifier,
        version = buildState.versionInfo,
        gitId = buildState.gitId,
        buildTime = buildState.buildTimestamp,
        installTime = buildState.installTimestamp,
    )

    AboutButtons(
        modifier = modifier,
        onClickCheckUpdates = onClickCheckUpdates,
        onClickReportIssues = onClickReportIssues,
        onClickShowLicenses = onClickShowLicenses,
        onClickShowLogs = onClickShowLogs,
    )
}

/**
 * Renders AboutScreenImpl in each preview theme and in landscape, using PreviewBuildState and
 * empty callbacks, so no view model or NavController is needed.
 */
@PreviewThemes
@PreviewLandscape
@Composable
private fun PreviewAboutScreen() = PreviewScreen {
    AboutScreenImpl(
        buildState = PreviewBuildState,
        onOpenSourceCode = { },
        onClickCheckUpdates = { },
        onClickReportIssues = { },
        onClickShowLicenses = { },
        onClickShowLogs = { },
    )
}
