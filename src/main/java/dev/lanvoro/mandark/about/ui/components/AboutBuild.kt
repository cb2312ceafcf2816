/*
 * Shows build and install details as a card of four labelled rows, each an AboutBuildItem pairing
 * an icon, a string-resource title and a caller-supplied value. The values arrive as ready-made
 * strings, and nothing here parses or formats them. The preview renders the card with fixed sample
 * strings under the theme and landscape preview annotations.
 */
package dev.lanvoro.mandark.about.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.InstallMobile
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dev.lanvoro.alakazam.ui.compose.PreviewLandscape
import dev.lanvoro.alakazam.ui.compose.PreviewScreen
import dev.lanvoro.alakazam.ui.compose.PreviewThemes
import dev.lanvoro.mandark.compose.R

/**
 * The caller's modifier comes first in the chain, so full width, wrap height and 8 dp padding are
 * added after anything the caller set.
 */
@Composable
fun AboutBuild(
    modifier: Modifier = Modifier,
    version: String,
    gitId: String,
    buildTime: String,
    installTime: String,
) = Card(
    modifier = modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(8.dp)
) {
    // The same caller modifier is applied again here, so any size or padding it carries also
    // affects the inner column.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AboutBuildItem(
            icon = Icons.Filled.Info,
            title = R.string.about_version_title,
            value = version
        )

        // This row passes a drawable painter instead of an Icons vector, so AboutBuildItem accepts
        // both icon kinds.
        AboutBuildItem(
            icon = painterResource(R.drawable.ic_about_git),
            title = R.string.about_git_id_title,
            value = gitId
        )

        AboutBuildItem(
            icon = Icons.Filled.Build,
            title = R.string.about_build_time_title,
            value = buildTime
        )

        AboutBuildItem(
            icon = Icons.Filled.InstallMobile,
            title = R.string.about_install_time_title,
            value = installTime
        )
    }
}

@PreviewThemes
@PreviewLandscape
@Composable
private fun PreviewAboutBuild() = PreviewScreen {
    // Named arguments let gitId come last, out of declaration order.
    AboutBuild(
        version = "1.0.5 (Debug)",
        buildTime = "20 July, 2022 - 21:05",
        installTime = "18 July, 2022 - 13:08",
        gitId = "0f08465ab880",
    )
}
