/*
 * Embeds a SidlyCropView in Compose and keeps it in sync with two caller-owned states. The view is
 * built once in the factory, and its matrix and flag callbacks write into matrixWrapState and
 * flagsState. Each update pass pushes the current matrix back into the view. The bitmap is swapped
 * only when a different non-null one arrives. When enabled is false, a pointer filter absorbs
 * input before it reaches the view.
 */
package com.garlero.engine.ui

import android.graphics.Bitmap
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.viewinterop.AndroidView

private const val TAG = "CropComposable"

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CropComposable(
    modifier: Modifier = Modifier,
    bitmap: Bitmap?,
    matrixWrapState: MutableState<MatrixWrap>,
    flagsState: MutableState<Int>,
    enabled: Boolean = true
) {
    val scope = rememberCoroutineScope()
    val updatedModifier = if (enabled) {
        modifier
    } else {
        // Returning true marks every touch as consumed, so the crop view gets no gestures while
        // disabled.
        modifier.pointerInteropFilter(
            onTouchEvent = { true } // ignore all
        )
    }
    AndroidView(
        factory = { context ->
            SidlyCropView(context).apply {
                matrixListener = {
                    matrixWrapState.value = it
                }
                flagChangeListener = FlagChangeListener {
                    flagsState.value = it
                }
                // The scope comes from rememberCoroutineScope, so it is cancelled when this
                // composable leaves the composition.
                launchScope(scope)
            }
        },
        modifier = updatedModifier,
        update = { view ->
            view.setMatrixWrap(matrixWrapState.value)
            if (bitmap != null && bitmap != view.viewBitmap) {
                // A null bitmap keeps whatever image the view already has, and a bitmap equal to
                // viewBitmap is not set again on later recompositions.
                Log.d(TAG, "SET BITMAP $view")
                view.setImageBitmap(bitmap)
            }
        }
    )
}
