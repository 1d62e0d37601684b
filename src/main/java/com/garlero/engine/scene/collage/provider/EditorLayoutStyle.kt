/*
 * Immutable editor entry pairing a numeric id and a drawable icon with the collage layout it
 * applies; the layout defaults to vertical.
 */
package com.garlero.engine.scene.collage.provider

import androidx.annotation.DrawableRes
import com.garlero.engine.scene.collage.CollageLayout

data class EditorLayoutStyle(
    val id: Int,
    @DrawableRes
    val iconResId: Int,
    val collageLayout: CollageLayout = CollageLayout.VERTICAL
)
