/*
 * Holds the app's palette as opaque Compose colours, each written as a 32-bit ARGB literal whose
 * leading FF byte sets full alpha. The Tomark colours are used directly by the theme in component
 * locals and in a few scheme slots. The role-named Dark values feed the Material 3 dark colour
 * scheme built in Theme.kt.
 */
package com.garlero.watermark.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The theme also uses this as the scheme's onPrimary and as the text editor's content colour, so
 * changing it recolours both text on primary and editor text.
 */
val TomarkDark1 = Color(0xFF0F172F)
val TomarkDark2 = Color(0xFF21283F)
val TomarkLight = Color(0xFFEBCBEB)
val Yellow = Color(0xFFFFEC40)
/**
 * Holds the same ARGB value as TomarkDark1, written in lowercase hex. The scheme uses it for
 * background, so changing only one of the two makes the background stop matching the Tomark
 * colour.
 */
val surfaceDark = Color(0xFF0f172f)
val secondaryDark = Color(0xFFc6c6c6)
val outlineVariantDark = Color(0xFF4a5063)
val onSecondaryContainerDark = Color(0xFFb5b5b5)
val primaryDark = Color(0xFFfbfbfb)
val onSurfaceDark = Color(0xFFe2e2e2)
val onPrimaryDark = Color(0xFFfffeff)
/**
 * Holds the same value as TomarkDark2. The scheme assigns it to both surface and
 * surfaceContainerLow.
 */
val surfaceContainerLowDark = Color(0xFF21283f)
val errorDark = Color(0xFFffb4ab)
val secondaryContainerDark = Color(0xFF393f53)
val surfaceTintDark = Color(0xFFc6c6c6)
val primaryContainerDark = Color(0xFF000000)
val onPrimaryContainerDark = Color(0xFF757575)
val onSecondaryDark = Color(0xFF303030)
val tertiaryDark = Color(0xFFc6c6c6)
val onTertiaryDark = Color(0xFF303030)
val tertiaryContainerDark = Color(0xFF000000)
val onTertiaryContainerDark = Color(0xFF757575)
val onErrorDark = Color(0xFF690005)
val errorContainerDark = Color(0xFF93000a)
val onErrorContainerDark = Color(0xFFffdad6)
val backgroundDark = Color(0xFF090e1d)
val onBackgroundDark = Color(0xFFe2e2e2)
val surfaceVariantDark = Color(0xFF404659)
val onSurfaceVariantDark = Color(0xFFc7c8cc)
val outlineDark = Color(0xFF8b8f9b)
val shadowDark = Color(0xFF000000)
val scrimDark = Color(0xFF000000)
val inverseSurfaceDark = Color(0xFFe2e2e2)
val inverseOnSurfaceDark = Color(0xFF303030)
val inversePrimaryDark = Color(0xFF5e5e5e)
val primaryFixedDark = Color(0xFFe2e2e2)
val onPrimaryFixedDark = Color(0xFF1b1b1b)
val primaryFixedDimDark = Color(0xFFc6c6c6)
val onPrimaryFixedVariantDark = Color(0xFF474747)
val secondaryFixedDark = Color(0xFFe2e2e2)
val onSecondaryFixedDark = Color(0xFF1b1b1b)
val secondaryFixedDimDark = Color(0xFFc6c6c6)
val onSecondaryFixedVariantDark = Color(0xFF474747)
val tertiaryFixedDark = Color(0xFFe2e2e2)
val onTertiaryFixedDark = Color(0xFF1b1b1b)
val tertiaryFixedDimDark = Color(0xFFc6c6c6)
val onTertiaryFixedVariantDark = Color(0xFF474747)
val surfaceDimDark = Color(0xFF090e1d)
val surfaceBrightDark = Color(0xFF2b3247)
val surfaceContainerLowestDark = Color(0xFF0b1123)
val surfaceContainerDark = Color(0xFF2d3449)
val surfaceContainerHighDark = Color(0xFF393f53)
val surfaceContainerHighestDark = Color(0xFF454b5e)
