/*
 * Sets Paint alpha from a 0–1 opacity; for example, 0.5 gives 127.
 */
package com.garlero.engine.scene

import android.graphics.Paint

fun Paint.setOpacity( o: Float) {
    alpha = (o * 255f).toInt()
}
