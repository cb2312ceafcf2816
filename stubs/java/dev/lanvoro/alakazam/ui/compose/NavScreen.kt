// Stand-in for the maker's own alakazam Compose library, which no registry serves: only the members
// that this project calls, written from their callers.
package dev.lanvoro.alakazam.ui.compose

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

/** A screen that a host registers in its NavHost under [route]. */
interface NavScreen {
    val route: String

    @get:StringRes
    val titleRes: Int

    val content: @Composable (NavController) -> Unit
}

fun navScreenImpl(
    route: String,
    @StringRes titleRes: Int,
    content: @Composable (NavController) -> Unit,
): NavScreen = object : NavScreen {
    override val route = route
    override val titleRes = titleRes
    override val content = content
}
