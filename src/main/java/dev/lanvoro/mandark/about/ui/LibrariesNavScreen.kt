/*
 * Defines the libraries destination by delegating NavScreen to navScreenImpl with route
 * "about/libraries" and a title resource; unlike the about destination, its content ignores the
 * lambda argument.
 */
package dev.lanvoro.mandark.about.ui

import dev.lanvoro.alakazam.ui.compose.NavScreen
import dev.lanvoro.alakazam.ui.compose.navScreenImpl
import dev.lanvoro.mandark.compose.R
import dev.lanvoro.mandark.libraries.ui.LibrariesScreen

object LibrariesNavScreen : NavScreen by navScreenImpl(
    "about/libraries",
    R.string.nav_libraries,
    { LibrariesScreen() },
)
