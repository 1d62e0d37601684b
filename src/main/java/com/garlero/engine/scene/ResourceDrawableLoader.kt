package com.garlero.engine.scene

import android.content.res.Resources
import android.graphics.Bitmap
import androidx.annotation.DrawableRes

/**
 * Loads the app's drawable resources as bitmaps for stage elements (watermark icons).
 */
interface ResourceDrawableLoader {
    /** The bitmap of drawable [id], or null when there is none. */
    fun load(@DrawableRes id: Int): Bitmap?

    fun getResources(): Resources
}
