package dev.lanvoro.mandark.about.ui

import dev.lanvoro.mandark.about.data.BuildState
import dev.lanvoro.mandark.compose.R

/** Sample facts for the previews. */
val PreviewBuildState = BuildState(
    appName = R.string.nav_about,
    appIconResource = R.drawable.ic_about_git,
    developedBy = "Developed by Tom, Dick and Harry",
    softwareLicense = "Apache 2.0",
    versionInfo = "1.0.5",
    gitId = "0f08465ab880",
    buildTimestamp = "20 July, 2022 - 21:05",
    installTimestamp = "18 July, 2022 - 13:08",
)
