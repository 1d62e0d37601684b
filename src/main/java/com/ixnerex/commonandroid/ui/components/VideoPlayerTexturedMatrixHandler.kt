/*
 * Pointer handler that turns pan, pinch and rotate gestures into a Matrix held in Compose state,
 * so each gesture event builds on the transform left by the previous one.
 */
package com.ixnerex.commonandroid.ui.components

import android.graphics.Matrix
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class VideoPlayerTexturedMatrixHandler(
    private val matrixDelegate: MutableState<Matrix>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTransformGestures { centroid, pan, zoom, rotation ->
            val matrix = Matrix().apply { set(matrixDelegate.value) }
            matrix.postTranslate(pan.x, pan.y)
            // Zoom and rotation pivot on the gesture centroid after the pan; for example, zoom 2
            // about (100,100) moves point (150,100) to (200,100).
            matrix.postScale(zoom, zoom, centroid.x, centroid.y)
            matrix.postRotate(rotation, centroid.x, centroid.y)
            matrixDelegate.value = matrix
        }
    }
}
