/*
 * Device class plus screen width and height in dp, as rememberWindowInfo reads them.
 */
package com.ixnerex.commonandroid.utils

import androidx.compose.ui.unit.Dp

data class WindowInfo(
    val screenType: WindowType,
    val screenWidth: Dp,
    val screenHeight: Dp,
)
