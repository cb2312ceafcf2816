/*
 * Defines the about destination by delegating NavScreen to navScreenImpl with route "about/about",
 * a title resource, and content that passes its argument to AboutScreen.
 */
package dev.lanvoro.mandark.about.ui

import dev.lanvoro.alakazam.ui.compose.NavScreen
import dev.lanvoro.alakazam.ui.compose.navScreenImpl
import dev.lanvoro.mandark.compose.R

object AboutNavScreen : NavScreen by navScreenImpl(
    "about/about",
    R.string.nav_about,
    { AboutScreen(navController = it) },
)
