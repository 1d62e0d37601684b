/*
 * Compose-observable state for the stage popup menu: the element bounds and visibility.
 */
package com.garlero.engine.scene

import android.graphics.RectF

import androidx.compose.runtime.mutableStateOf

class StagePopupMenuState {
    val elementBounds = mutableStateOf(RectF())
    val isVisible = mutableStateOf(false)
}
