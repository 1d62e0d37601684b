/*
 * Supplies an effect bitmap by id through a callback, which may receive null.
 */
package com.garlero.engine.effects

import android.graphics.Bitmap

interface EffectsProvider {

    fun getEffectBitmapById(
        id: String,
        preferSquare: Boolean,
        onEffectLoaded: (Bitmap?) -> Unit
    )
}
