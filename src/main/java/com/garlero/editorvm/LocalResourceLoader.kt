/*
 * Loads drawable resources as bitmaps for the scene engine through the application's resources and
 * theme, and also hands out those resources.
 */
package com.garlero.editorvm

import android.app.Application
import android.content.res.Resources
import android.graphics.Bitmap
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.garlero.engine.scene.ResourceDrawableLoader

class LocalResourceLoader(val app: Application): ResourceDrawableLoader {
    /**
     * Returns null when no drawable comes back for the id. Otherwise toBitmap rasterizes the
     * drawable at its intrinsic size.
     */
    override fun load(id: Int): Bitmap? {
        return ResourcesCompat.getDrawable(
            app.applicationContext.resources,
            id,
            app.applicationContext.theme
        )?.toBitmap()
    }

    override fun getResources(): Resources {
        return app.resources
    }
}
