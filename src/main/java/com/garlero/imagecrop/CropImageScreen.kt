package com.garlero.imagecrop

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.garlero.engine.ui.MatrixWrap
import com.garlero.imagecrop.components.RotationSlider
import com.garlero.imagecrop.components.topButtons
import com.yalantis.ucrop.view.GestureCropImageView

/**
 * Receives the crop result: [matrix] maps the bitmap into the crop view, [viewPort] is the view's
 * bounds and [cropRect] the chosen frame, both in the view's pixels.
 */
fun interface ImageCropMatrixResultListener {
    fun onResult(matrix: Matrix, viewPort: RectF, cropRect: RectF)
}

/**
 * Shows [bitmap] as the element shows it ([matrix] maps it into [rect]) under a crop frame of the
 * element's ratio. The image can be moved, zoomed, rotated and mirrored; the frame takes a fixed
 * ratio or free corners. The tick reports the image matrix and frame to [resultListener].
 */
@Composable
fun CropImageScreen(
    bitmap: Bitmap,
    rect: RectF,
    matrix: Matrix,
    backClick: () -> Unit,
    resultListener: ImageCropMatrixResultListener,
) {
    BackHandler(onBack = backClick)
    val resetCount = remember { mutableIntStateOf(0) }
    // Reset rebuilds the whole screen state from the element's rect and matrix.
    key(resetCount.intValue) {
        val startAspect = if (rect.width() > 0f && rect.height() > 0f) rect.width() / rect.height() else 1f
        val selected = remember { mutableStateOf<CropItemWrapper>(FreeItem) }
        val aspectState = remember { derivedStateOf { (selected.value as? LockedItem)?.ratio?.aspect ?: startAspect } }
        val cropState = remember { mutableStateOf(RectF()) }
        val sizeRect = remember { RectF() }
        val viewState = remember { mutableStateOf<GestureCropImageView?>(null) }
        val placed = remember { mutableStateOf(false) }
        // Bumped on every matrix change of the view (gestures, wrap animation, buttons), so the
        // wrapper state and the rotation slider follow the view.
        val matrixTick = remember { mutableIntStateOf(0) }
        val wrapperState = remember {
            derivedStateOf {
                matrixTick.intValue
                MatrixWrap(viewState.value?.imageMatrix?.let { Matrix(it) }, RectF(cropState.value))
            }
        }
        Column(Modifier.fillMaxSize().background(Color.Black).systemBarsPadding(), horizontalAlignment = Alignment.CenterHorizontally) {
            topButtons(
                onClose = backClick,
                wrapperState = wrapperState,
                view = viewState.value,
                resultListener = resultListener,
                sizeRect = sizeRect,
                clipState = cropState,
                onResetClick = { resetCount.intValue++ }
            )
            Box(
                Modifier.fillMaxWidth().weight(1f).clipToBounds()
                    .onSizeChanged { sizeRect.set(0f, 0f, it.width.toFloat(), it.height.toFloat()) }
            ) {
                AndroidView(
                    factory = { context ->
                        object : GestureCropImageView(context) {
                            override fun setImageMatrix(matrix: Matrix) {
                                super.setImageMatrix(matrix)
                                matrixTick.intValue++
                            }
                        }.apply {
                            setImageBitmap(bitmap)
                            viewState.value = this
                        }
                    },
                    modifier = Modifier.fillMaxSize()
                )
                CropFrame(
                    modifier = Modifier.fillMaxSize(),
                    aspectRatioState = aspectState,
                    freeAspect = selected.value == FreeItem,
                    dynamicCropState = cropState,
                ) { oldRect, newRect, finished ->
                    val view = viewState.value ?: return@CropFrame
                    if (view.width == 0) return@CropFrame
                    if (!placed.value) {
                        // First frame on a laid-out view: the element's visible rect fills the frame.
                        placed.value = true
                        view.imageMatrix = Matrix(matrix).apply {
                            postConcat(Matrix().apply { setRectToRect(rect, newRect, Matrix.ScaleToFit.CENTER) })
                        }
                    } else if (oldRect != newRect && oldRect.width() > 0f && oldRect.height() > 0f) {
                        // The image follows the frame, so the part inside it stays inside it.
                        view.imageMatrix = Matrix(view.imageMatrix).apply {
                            postConcat(Matrix().apply { setRectToRect(oldRect, newRect, Matrix.ScaleToFit.CENTER) })
                        }
                    }
                    if (finished) {
                        view.setCropRect(RectF(newRect))
                    }
                }
            }
            RotationSlider(wrapperState) { rotated ->
                viewState.value?.let {
                    it.imageMatrix = rotated
                    it.setImageToWrapCropBounds(false)
                }
            }
            Spacer(Modifier.height(8.dp))
            SelectRatioButtons(Modifier.fillMaxWidth().height(72.dp), selected)
            Spacer(Modifier.height(8.dp))
        }
    }
}
