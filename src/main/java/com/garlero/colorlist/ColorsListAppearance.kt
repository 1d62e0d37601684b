/*
 * Groups a color list item's appearance settings, namely selected-state drawable, border color,
 * size and corner radius, each with a default.
 */
package com.garlero.colorlist

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The default corner radius of 20 dp is half the default 40 dp width and height.
 */
data class ColorsListAppearance(
    @DrawableRes val iconSelectedResId: Int =
        com.garlero.resources.R.drawable.ic_check_done,
    val itemBorderColor: Color = Color.White,
    val itemWidth: Dp = 40.dp,
    val itemHeight: Dp = 40.dp,
    val cornerRadius: Dp = 20.dp,
)
