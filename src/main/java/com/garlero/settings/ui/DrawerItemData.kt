package com.garlero.settings.ui

import androidx.annotation.DrawableRes

/**
 * A drawer row: icon, whether the icon takes the theme's tint, and title.
 */
data class DrawerItemData(
    @DrawableRes val iconResId: Int = 0,
    val applyIconTint: Boolean = true,
    val title: String = "",
)
