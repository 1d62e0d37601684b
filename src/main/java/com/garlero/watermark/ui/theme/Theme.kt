/*
 * Wraps the app UI in a dark-only Material 3 theme plus a set of composition locals that style
 * library components. TomarkTheme first installs locals for rounded tabs, the buy-now button
 * brush, the colour list, the text editor and the resource-loading layout. It then nests
 * MaterialTheme inside them, so content sees both the locals and the colour scheme and typography.
 * The scheme and appearance objects are top-level vals built once and shared by every call. There
 * is no light scheme, so the dark palette applies whatever the system setting is.
 */
package com.garlero.watermark.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.garlero.apphudbuy.provider.LocalBuyNowPrimaryButtonBrush
import com.garlero.colorlist.ColorsListAppearance
import com.garlero.colorlist.LocalColorsListAppearance
import com.garlero.textedit.R
import com.garlero.textedit.compositionlocal.LocalTextEditorColors
import com.garlero.textedit.compositionlocal.TextEditorColors
import com.garlero.watermark.ui.TomarkProgressScreen
import com.garlero.watermark.ui.utils.TomarkPrimaryGradient
import com.ixnerex.commonandroid.compose.localResourceLoadingLayout
import com.ixnerex.commonandroid.ui.components.LocalRoundedTabAppearance
import com.ixnerex.commonandroid.ui.components.RoundedTabAppearance

/**
 * Maps the Color.kt roles into the scheme. Three slots break the naming pattern: onPrimary takes
 * TomarkDark1, background takes surfaceDark and surface takes surfaceContainerLowDark, so they
 * don't follow their same-named Dark values.
 */
private val DarkColorScheme = darkColorScheme(
    primary = primaryDark,
    onPrimary = TomarkDark1,
    primaryContainer = primaryContainerDark,
    onPrimaryContainer = onPrimaryContainerDark,
    inversePrimary = inversePrimaryDark,
    secondary = secondaryDark,
    onSecondary = onSecondaryDark,
    secondaryContainer = secondaryContainerDark,
    onSecondaryContainer = onSecondaryContainerDark,
    tertiary = tertiaryDark,
    onTertiary = onTertiaryDark,
    tertiaryContainer = tertiaryContainerDark,
    onTertiaryContainer = onTertiaryContainerDark,
    background = surfaceDark,
    onBackground = onBackgroundDark,
    surface = surfaceContainerLowDark,
    onSurface = onSurfaceDark,
    surfaceVariant = surfaceVariantDark,
    onSurfaceVariant = onSurfaceVariantDark,
    surfaceTint = surfaceTintDark,
    inverseSurface = inverseSurfaceDark,
    inverseOnSurface = inverseOnSurfaceDark,
    error = errorDark,
    onError = onErrorDark,
    errorContainer = errorContainerDark,
    surfaceContainerLowest = surfaceContainerLowestDark,
    surfaceContainer = surfaceContainerDark,
    outline = outlineDark,
    surfaceContainerHigh = surfaceContainerHighDark,
    surfaceDim = surfaceDimDark,
    surfaceBright = surfaceBrightDark,
    onErrorContainer = onErrorContainerDark,
    outlineVariant = outlineVariantDark,
    scrim = scrimDark,
    surfaceContainerHighest = surfaceContainerHighestDark,
    surfaceContainerLow = surfaceContainerLowDark,
    primaryFixed = primaryFixedDark,
    primaryFixedDim = primaryFixedDimDark,
    onPrimaryFixed = onPrimaryFixedDark,
    onPrimaryFixedVariant = onPrimaryFixedVariantDark,
    secondaryFixed = secondaryFixedDark,
    secondaryFixedDim = secondaryFixedDimDark,
    onSecondaryFixed = onSecondaryFixedDark,
    onSecondaryFixedVariant = onSecondaryFixedVariantDark,
    tertiaryFixed = tertiaryFixedDark,
    tertiaryFixedDim = tertiaryFixedDimDark,
    onTertiaryFixed = onTertiaryFixedDark,
    onTertiaryFixedVariant = onTertiaryFixedVariantDark,
)

/**
 * Only the last argument is named. The first three colours bind to the constructor's leading
 * parameters by position, so reordering them swaps their roles.
 */
private val TomarkRoundedTabsAppearance = RoundedTabAppearance(
    TomarkDark2,
    TomarkLight,
    TomarkDark1,
    tabContentInactiveColor = Color.White
)

/**
 * All five arguments are positional: the ic_selected_item drawable, white, two 36 dp values and 6
 * dp. They are matched to the constructor by order alone.
 */
private val TomarkColorListAppearance = ColorsListAppearance(
    R.drawable.ic_selected_item,
    Color.White,
    36.dp,
    36.dp,
    6.dp
)

@Composable
fun TomarkTheme(
    content: @Composable () -> Unit
) {
    // The spread operator passes each provides pair as a vararg element. Every local here is set
    // outside MaterialTheme, so any composable inside content that reads them receives these
    // values.
    CompositionLocalProvider(
        values = *arrayOf(
            LocalRoundedTabAppearance provides TomarkRoundedTabsAppearance,
            LocalBuyNowPrimaryButtonBrush provides TomarkPrimaryGradient,
            LocalColorsListAppearance provides TomarkColorListAppearance,
            LocalTextEditorColors provides TextEditorColors(
                backgroundColor = TomarkLight,
                contentColor = TomarkDark1
            ),
            localResourceLoadingLayout provides {
                // The provided lambda unwraps its argument's value and passes its percent and type
                // on, so TomarkProgressScreen renders each resource-loading state.
                val resourceLoadingState = it.value
                TomarkProgressScreen(resourceLoadingState.percent, resourceLoadingState.type)
            }
        )
    ) {
        // Nested inside the provider, so content gets DarkColorScheme and TypographyM3 in addition
        // to the locals above. The scheme is fixed and not chosen per call.
        MaterialTheme(
            colorScheme = DarkColorScheme,
            content = content,
            typography = TypographyM3
        )
    }
}
