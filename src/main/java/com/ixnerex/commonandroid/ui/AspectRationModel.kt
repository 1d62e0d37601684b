package com.ixnerex.commonandroid.ui

import androidx.annotation.DrawableRes
import com.garlero.engine.model.Resolution

/** An aspect ratio the editor offers: its title ("1:1"), its icon and the resolution it renders at. */
data class AspectRationModel(
    val title: String,
    @DrawableRes val icon: Int,
    val resolution: Resolution,
)
