/*
 * Follows the libraries destination's pattern: route "about/logs", a title resource, and
 * LogsScreen content that receives no navigation argument.
 */
package dev.lanvoro.mandark.about.ui

import dev.lanvoro.alakazam.ui.compose.NavScreen
import dev.lanvoro.alakazam.ui.compose.navScreenImpl
import dev.lanvoro.mandark.compose.R
import dev.lanvoro.mandark.logs.ui.LogsScreen

object LogsNavScreen : NavScreen by navScreenImpl(
    "about/logs",
    R.string.nav_logs,
    { LogsScreen() },
)
