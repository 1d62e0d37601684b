/*
 * Classifies the device from the current configuration and remembers the result keyed on that
 * configuration, so a configuration change produces a fresh WindowInfo. The extension properties
 * and rememberIsTablet expose the class as Booleans.
 */
package com.ixnerex.commonandroid.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

@Composable
fun rememberWindowInfo(): WindowInfo {
    val configuration = LocalConfiguration.current

    return remember(configuration) {
        WindowInfo(
            screenType = if (configuration.smallestScreenWidthDp < WindowType.Phone.smallestScreenWidthDp) {
                WindowType.Phone
            } else {
                WindowType.Tablet
            },
            screenWidth = configuration.screenWidthDp.dp,
            screenHeight = configuration.screenHeightDp.dp,
        )
    }
}

val WindowInfo.isPhone get() = screenType.isPhone()
val WindowInfo.isTablet get() = screenType.isTablet()

@Composable
fun rememberIsTablet() = rememberWindowInfo().isTablet
