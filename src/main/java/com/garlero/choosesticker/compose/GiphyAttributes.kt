/*
 * Holds the colors for the sticker picker's chips: white text and border by default, with a black
 * background when selected.
 */
package com.garlero.choosesticker.compose

import androidx.compose.ui.graphics.Color

data class GiphyAttributes(
    val chipsTextColor: Color = Color.White,
    val chipsSelectedTextColor: Color = Color.White,
    val chipsNotSelectedBorderColor: Color = Color.White,
    val chipsSelectedBackGroundColor: Color = Color.Black
)
