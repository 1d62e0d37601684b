/*
 * Groups the colors and empty-logo drawable that style the logo chooser, defaulting to black
 * backgrounds with white accent and text.
 */
package com.garlero.chooselogo.fragments

import androidx.compose.ui.graphics.Color

import com.garlero.chooselogo.R

data class ChooseLogoAppearance (
    val chooseLogoBG: Color = Color.Black,
    val chooseLogoHeaderBG: Color = Color.Black,
    val chooseLogoFooterBG: Color = Color.Black,
    val chooseLogoAccent: Color = Color.White,
    val chooseLogoTextColor: Color = Color.White,
    val chooseLogoEmpty: Int = R.drawable.img_empty_logo,
)
