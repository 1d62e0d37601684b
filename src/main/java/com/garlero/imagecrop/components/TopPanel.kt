/*
 * Builds the crop screen's top toolbar and a rotation slider, both driven by a matrix read from a
 * State<MatrixWrap>. The toolbar's rotate and mirror actions push a copied matrix straight into
 * the GestureCropImageView. The tick button reads the view's matrix back and hands it to the
 * result listener. The slider reports its matrix through a callback and leaves applying it to the
 * caller. Both rotation paths use getRotatedMatrix, which turns an absolute target angle into a
 * rotation about the viewport centre.
 */
package com.garlero.imagecrop.components

import android.graphics.Matrix
import android.graphics.RectF
import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garlero.engine.geometry.getRotationAngle
import com.garlero.engine.ui.MatrixWrap
import com.garlero.imagecrop.ImageCropMatrixResultListener
import com.ixnerex.commonandroid.R
import com.ixnerex.commonandroid.ui.components.GoodSlider
import com.ixnerex.commonandroid.ui.components.TopCircleButton
import com.yalantis.ucrop.view.GestureCropImageView

/**
 * Close, rotate and mirror sit on the left and the confirm tick sits on the right; a null view
 * turns rotate, mirror and tick into no-ops.
 */
@Composable
fun topButtons(
    onClose: () -> Unit,
    wrapperState: State<MatrixWrap>,
    view: GestureCropImageView?,
    resultListener: ImageCropMatrixResultListener,
    sizeRect: RectF,
    clipState: State<RectF>,
    onResetClick: () -> Unit
) {
    Row(
        Modifier.fillMaxWidth().height(80.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            Spacer(Modifier.width(1.dp))
            TopCircleButton(
                Modifier.size(52.dp),
                R.drawable.ic_close,
                ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                Color.White,
                onClick = onClose
            )
            // The lambda is remembered per wrapperState and view, so clickable gets the same
            // lambda across recompositions; wrapperState.value is read only on tap.
            val rotate: () -> Unit = remember(wrapperState, view) {
                {
                    // Each tap adds 45° to the current angle, so 30° becomes 75°; a null matrix
                    // counts as 0° and ends up at 45°.
                    val rotatedMatrix = getRotatedMatrix(
                            (wrapperState.value.matrix?.getRotationAngle()
                                    ?.toFloat() ?: 0f) + 45f,
                            wrapperState.value.matrix, wrapperState.value.viewPort
                    )
                    val nextState = wrapperState.value.copy(matrix = rotatedMatrix)
                    view?.imageMatrix = Matrix().apply { set(nextState.matrix) }
                    // The view is asked to bring the image back so it covers the crop bounds after
                    // the transform changed.
                    view?.setImageToWrapCropBounds()
                }
            }
            Icon(painter = painterResource(id = com.garlero.imagecrop.R.drawable.ic_tool_rotate),
                contentDescription = "",
                modifier = Modifier.size(52.dp)
                        .clickable(onClick = rotate)
                        .padding(12.dp),
            )

            // Mirrors left-to-right about the viewport centre. postScale changes the Matrix object
            // held in wrapperState itself; with a null matrix the view is given an identity
            // matrix.
            val mirrorHor: () -> Unit = remember(wrapperState, view) {
                {
                    val matrix = wrapperState.value.matrix
                    // Scaling (-1, 1) about centre x maps x to 2·cx − x, so a point 10 px left of
                    // centre lands 10 px right of it.
                    matrix?.postScale(
                            -1f,
                            1f,
                            wrapperState.value.viewPort.centerX(),
                            wrapperState.value.viewPort.centerY()
                    )
                    val nextState = wrapperState.value.copy(matrix = matrix)
                    view?.imageMatrix = Matrix().apply { set(nextState.matrix) }
                    view?.setImageToWrapCropBounds()
                }
            }
            Icon(
                painter = painterResource(com.garlero.imagecrop.R.drawable.ic_toolbar_mirror),
                contentDescription = "",
                modifier = Modifier.size(52.dp).clickable(onClick = mirrorHor)
                        .padding(12.dp),
            )
        }
        Row(
            Modifier.weight(1f)
                    .padding(start = 0.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // clipState.value is read at tap time, so the latest clip rect is reported.
            val onTickClick: () -> Unit = remember(view, resultListener, sizeRect, clipState) {
                {
                    // The matrix comes from the view, not wrapperState, so gestures made inside
                    // the view are included; nothing is reported if the view or its matrix is
                    // null.
                    view?.imageMatrix?.let {
                        val matrix = it
                        val resultMatrix = Matrix().apply { set(matrix) }
                        Log.d("CropFrame", "CropImageScreen: matrix result $resultMatrix")
                        resultListener.onResult(resultMatrix, sizeRect, clipState.value)
                    }
                }
            }
            TopCircleButton(
                Modifier.size(36.dp), R.drawable.ic_tick,
                ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                Color.White,
                onClick = onTickClick
            )
        }
    }
}

/**
 * Dragging reports a new rotated matrix through matrixReceiver; the slider changes neither state
 * nor any view itself.
 */
@Composable
fun RotationSlider(state: State<MatrixWrap>, matrixReceiver: (Matrix) -> Unit) {
    // The angle is recomputed when state.value changes, so the slider and label follow rotations
    // made elsewhere, such as the toolbar's 45° steps.
    val angle = remember {
        derivedStateOf {
            state.value.matrix?.getRotationAngle()?.toFloat() ?: 0.0f
        }
    }
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        val value = angle.value
        // The slider value is the absolute target angle, not a delta: moving to 20 on a matrix at
        // 5° rotates by 15°.
        val action: (Float) -> Unit = remember(state, matrixReceiver) {
            {
                val rotatedMatrix = getRotatedMatrix(
                        it,
                        state.value.matrix,
                        state.value.viewPort
                )
                matrixReceiver(rotatedMatrix)
            }
        }
        GoodSlider(
            minValue = -179f,
            maxValue = 179f,
            currentValue = value,
            cellPrice = 1f,
            onChanged = action,
        )
        // toInt truncates toward zero, so 12.7° shows as 12° and -12.7° as -12°.
        Text(
            text = "${angle.value.toInt()}°",
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

// Returns a copy of [matrix] rotated around the viewport centre so that its total rotation equals [angle].
private fun getRotatedMatrix(
    angle: Float,
    matrix: Matrix?,
    viewPort: RectF
): Matrix {
    // The work is done on a new Matrix, so the caller's matrix is left unchanged; a null matrix
    // starts from identity.
    val resultMatrix = Matrix().apply {
        set(matrix)
        // getRotationAngle runs on the copy being built; subtracting it gives the delta, e.g. a
        // target of 90 on a matrix at 60 rotates by 30.
        postRotate(
                angle - getRotationAngle(),
                viewPort.centerX(),
                viewPort.centerY()
        )
    }
    return resultMatrix
}
