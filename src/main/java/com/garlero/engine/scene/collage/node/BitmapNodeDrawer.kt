/*
 * Image drawer that shows one given bitmap, set as current on creation.
 */
package com.garlero.engine.scene.collage.node

import android.graphics.Bitmap

class BitmapNodeDrawer(
    private val bitmap: Bitmap,
    id: Int
) : ImageNodeDrawer({ _, _, _ -> }, id
) {
    init {
        currentBitmap = bitmap
    }
}
