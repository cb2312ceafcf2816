/*
 * Builds the about-screen header: a card holding the app icon, name, developer and license taken
 * from a BuildState, plus a launch button. Tapping either the card or the button calls
 * onOpenSourceCode. The icon is a classic ImageView hosted through AndroidView, sized in pixels
 * converted from dp and tinted with the theme's onSurface color. The icon, text and button sit
 * between two weighted spacers, so the group stays centered in the row.
 */
package dev.lanvoro.mandark.about.ui.components

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.OpenInNew
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import dev.lanvoro.alakazam.ui.compose.PreviewLandscape
import dev.lanvoro.alakazam.ui.compose.PreviewScreen
import dev.lanvoro.alakazam.ui.compose.PreviewThemes
import dev.lanvoro.mandark.about.data.BuildState
import dev.lanvoro.mandark.about.ui.PreviewBuildState
import dev.lanvoro.mandark.compose.R
import dev.lanvoro.mandark.internal.NonSpacedIconButton
import kotlin.math.roundToInt

@Composable
public fun AboutHeader(
    modifier: Modifier = Modifier,
    buildState: BuildState,
    onOpenSourceCode: () -> Unit,
) {
    // The card's click and the button's click call the same callback, so a tap anywhere on the
    // header has one outcome.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(8.dp)
            .clickable { onOpenSourceCode() },
    ) {
        Row(
            modifier = modifier
                .padding(8.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both spacers have weight 1f, so they split the leftover width evenly; with 100dp
            // spare, each side gets 50dp and the content is centered.
            Spacer(modifier = modifier.weight(1f))
            AboutHeaderAppIcon(modifier = modifier, buildState = buildState)
            AboutHeaderText(modifier = modifier, buildState = buildState)
            AboutHeaderLaunchButton(modifier = modifier, onOpenSourceCode = onOpenSourceCode)
            Spacer(modifier = modifier.weight(1f))
        }
    }
}

@Composable
private fun AboutHeaderAppIcon(modifier: Modifier = Modifier, buildState: BuildState) {
    // The color is read here, in composition, because the update lambda below is not composable
    // and cannot read MaterialTheme.
    val tint = MaterialTheme.colors.onSurface
    // The factory creates the ImageView once; update runs after that and again when the captured
    // buildState or tint changes, reapplying the image, tint and a fixed 60dp square size.
    AndroidView(
        factory = {
            ImageView(it)
        },
        update = {
            val pixels = 60.dp.toPixels(it.context)
            it.setImageResource(buildState.appIconResource)
            it.setColorFilter(tint.toArgb())
            it.layoutParams = ViewGroup.LayoutParams(pixels, pixels)
        },
        modifier = modifier,
    )
}

/**
 * Scales dp by the display density and rounds to the nearest pixel; for example, 60dp at density
 * 2.75 gives 165 pixels.
 */
private fun Dp.toPixels(context: Context): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)
        .roundToInt()
}

@Composable
private fun AboutHeaderLaunchButton(modifier: Modifier = Modifier, onOpenSourceCode: () -> Unit) {
    // The content description comes from a string resource, so accessibility services can announce
    // the button.
    NonSpacedIconButton(
        modifier = modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .padding(4.dp),
        imageVector = Icons.Filled.OpenInNew,
        contentDescription = stringResource(R.string.about_open_source),
        onClick = onOpenSourceCode,
    )
}

@Composable
private fun AboutHeaderText(modifier: Modifier = Modifier, buildState: BuildState) {
    Column(
        modifier = modifier
            .padding(horizontal = 8.dp)
            .wrapContentWidth()
            .wrapContentHeight(),
    ) {
        // appName is a resource id resolved here, while developedBy is shown as given, and
        // softwareLicense is a format argument to the license string.
        Text(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight(),
            text = stringResource(buildState.appName),
            color = MaterialTheme.colors.onSurface,
            fontWeight = FontWeight.Bold,
            fontSize = 18.sp,
        )
        // No color is set here, so this line and the license line use the default text color,
        // unlike the bold title.
        Text(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight(),
            text = buildState.developedBy,
            fontSize = 12.sp,
        )
        Text(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight(),
            text = stringResource(R.string.about_license_released, buildState.softwareLicense),
            fontSize = 12.sp,
        )
    }
}

@PreviewThemes
@PreviewLandscape
@Composable
private fun PreviewAboutHeader() {
    PreviewScreen {
        aboutHeaderPreview()
    }
}

/** The header with the previews' sample facts. */
@Composable
internal fun aboutHeaderPreview() = AboutHeader(buildState = PreviewBuildState, onOpenSourceCode = {})
