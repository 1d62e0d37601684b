/*
 * Draws an animated crop rectangle on a canvas and, in free-aspect mode, lets four draggable dots
 * reshape it. Four corner states are kept consistent by effects that copy a moved corner's x or y
 * onto its neighbours, and the top-left and bottom-right corners form the rectangle published to
 * dynamicCropState. A target rectangle is derived from the canvas size minus padding and the
 * current ratio. Whenever that target changes, the corners animate to it, clipChangeCallBack fires
 * every frame and then once more with the final flag. Ending a drag turns the dragged rectangle's
 * ratio into the new ratio, which retargets the animation.
 */
package com.garlero.imagecrop

import android.graphics.PointF
import android.graphics.RectF
import android.util.Log
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.garlero.imagecrop.animation.pointFToVector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Log tag used by the per-draw debug line in the canvas.
 */
const val TAG = "CropFrame"

// 包裹图片主体的外边距
private val padding = 90f

/**
 * Exposes the pixel margin kept between the canvas edge and the fitted crop rectangle.
 */
fun getPadding(): Float {
    return padding
}

// 活动点的半径
private val radius = 20f

/**
 * Grows the rectangle by inset on every side, and a negative inset shrinks it: outSet(-90f) on
 * 0,0,1180,880 gives 90,90,1090,790.
 */
fun RectF.outSet(inset: Float) {
    left -= inset
    top -= inset
    right += inset
    bottom += inset
}

@Composable
fun CropFrame(
    modifier: Modifier = Modifier,
    aspectRatioState: State<Float>,
    freeAspect: Boolean = false,
    dynamicCropState: MutableState<RectF>,
    clipChangeCallBack: (RectF, RectF, Boolean) -> Unit
    ) {

    val color = MaterialTheme.colorScheme.primary
    // Placeholder 1000-wide size built from the ratio, used until onSizeChanged reports the real
    // canvas size and clipRect is re-derived.
    var size by remember { mutableStateOf(IntSize(1000,
        (1000/aspectRatioState.value).toInt()
    )) }

    // Writable copy of the ratio. It follows the external state, but drag ends in free-aspect mode
    // also overwrite it, which the read-only input cannot allow.
    val aspectWriteAble = remember { mutableStateOf(aspectRatioState.value)}
    LaunchedEffect(Unit) {
        snapshotFlow { aspectRatioState.value }
            .onEach {
                aspectWriteAble.value = it
            }.launchIn(this)
    }

    // 裁剪框的四个顶点：左上、左下、右上、右下
    val ltv = remember { mutableStateOf(PointF(0f,0f)) }
    // Initial corners span the same 1000-wide rectangle as the placeholder size.
    val lbv = remember { mutableStateOf(PointF(0f,1000f/aspectRatioState.value)) }
    val rtv = remember { mutableStateOf(PointF(1000f,0f)) }
    val rbv = remember { mutableStateOf(PointF(1000f,1000f/aspectRatioState.value)) }

    // These four effects keep the corners a rectangle: a changed corner pushes its x to the corner
    // sharing its vertical edge and its y to the one sharing its horizontal edge. Writing an equal
    // PointF is not a state change, so the chain settles.
    LaunchedEffect(Unit) {
        snapshotFlow { lbv.value }
            .onEach {
                ltv.value = PointF(it.x, ltv.value.y)
                rbv.value = PointF(rbv.value.x, it.y)
            }.launchIn(this)
    }
    LaunchedEffect(Unit) {
        snapshotFlow { rtv.value }
            .onEach {
                ltv.value = PointF(ltv.value.x, it.y)
                rbv.value = PointF(it.x, rbv.value.y)
            }.launchIn(this)
    }
    LaunchedEffect(Unit) {
        snapshotFlow { ltv.value }
            .onEach {
                rtv.value = PointF(rtv.value.x, it.y)
                lbv.value = PointF(it.x, lbv.value.y)
            }.launchIn(this)
    }
    LaunchedEffect(Unit) {
        snapshotFlow { rbv.value }
            .onEach {
                rtv.value = PointF(it.x, rtv.value.y)
                lbv.value = PointF(lbv.value.x, it.y)
            }.launchIn(this)
    }

    // Reads only top-left and bottom-right, relying on the effects above to keep the other two
    // aligned.
    val dynamicRect by remember {
        derivedStateOf { RectF(ltv.value.x,ltv.value.y,rbv.value.x,rbv.value.y)}
    }
    // Mirrors every corner change to the caller's state.
    LaunchedEffect(Unit) {
        snapshotFlow { dynamicRect }
            .onEach {
                dynamicCropState.value = it
            }.launchIn(this)
    }

    /*
    * 计算裁剪区域
    * 在已经选定了某个比例的前提下，不允许出现锯齿状的裁剪框，也就是说比例内的矩形，其顶点必定有两个是在四边上的。
    * */
    val clipRect by remember {
        // Example: size 1180x880 is inset to 1000x700, ratio about 1.43. A ratio of 1 makes the
        // area wider than needed, so the result is 700x700, then centred at 240,90,940,790.
        derivedStateOf {
            val rect = RectF(0f, 0f, size.width.toFloat(), size.height.toFloat())
            rect.outSet(-padding)
            val rectRatio = rect.width() / rect.height()
            // Ratio 0 means unconstrained: the whole padded area is used without centring.
            if (aspectWriteAble.value == 0f) {
                rect.set(padding, padding, size.width - padding, size.height - padding)
                return@derivedStateOf rect
            }
            // A wider area is limited by its height, a taller one by its width.
            if (rectRatio > aspectWriteAble.value) {
                rect.set(0f, 0f, rect.height() * aspectWriteAble.value, rect.height())
            } else {
                rect.set(0f, 0f, rect.width(), rect.width() / aspectWriteAble.value)
            }
            // Moves the fitted rectangle's centre onto the canvas centre. The width and height
            // halves use integer division.
            rect.offset(size.width/2 - rect.centerX(), size.height/2 - rect.centerY())
            rect
        }
    }
    // Keyed on clipRect, so a new target cancels the running loop and restarts from the corners'
    // current positions.
    LaunchedEffect(clipRect) {
        // Starts empty. Zero width marks it as not yet filled.
        val oldRect = RectF()
        val ltAnim = TargetBasedAnimation(
            tween(durationMillis = 500),
            pointFToVector,
            initialValue = ltv.value,
            targetValue = PointF(clipRect.left, clipRect.top)
        )
        val rbAnim = TargetBasedAnimation(
            tween(durationMillis = 500),
            pointFToVector,
            initialValue = rbv.value,
            targetValue = PointF(clipRect.right, clipRect.bottom)
        )
        // The first frame time is the base, so playTime starts near zero.
        val startTime = withFrameNanos { it }
        do {
            val playTime = withFrameNanos { frameTime ->
                frameTime
            } - startTime
            ltv.value = ltAnim.getValueFromNanos(playTime)
            rbv.value = rbAnim.getValueFromNanos(playTime)
            // The other two corners are set directly each frame instead of waiting for the
            // propagation effects.
            lbv.value = PointF(ltv.value.x, rbv.value.y)
            rtv.value = PointF(rbv.value.x, ltv.value.y)
            val newRect = RectF(ltv.value.x,ltv.value.y,rbv.value.x,rbv.value.y)
            // On the first frame old and new are equal, so the first callback reports no movement.
            if (oldRect.width() == 0f) {
                oldRect.set(newRect)
            }
            // Frames with non-positive width are not reported.
            if (newRect.width() > 0f) {
                clipChangeCallBack(oldRect,newRect,false)
                oldRect.set(newRect)
            }
            // 一秒后结束，通知最终区域
            if (playTime >= 1_000_000_000L) {
                clipChangeCallBack(oldRect,oldRect,true)
                break
            }
        }while (true)
    }

    // Feeding the measured size here means a resize re-fits and re-animates the crop.
    Canvas(modifier = modifier.onSizeChanged { size = it }) {
        Log.d(TAG, "CropFrame: rb.y = ${rbv.value.y} cliprect bottom = ${clipRect.bottom}")
        // 外框
        drawRect(
            color = color,
            topLeft = Offset(ltv.value.x,ltv.value.y),
            size = Size(rbv.value.x - ltv.value.x,rbv.value.y - ltv.value.y),
            style = Stroke(9f)
        )
        // The grid covers the same bounds as the outline.
        CropGridCanvas(
            offset = Offset(ltv.value.x,ltv.value.y),
            size = Size(rbv.value.x - ltv.value.x,rbv.value.y - ltv.value.y)
        )

    }

    // Each drag end adopts the dragged ratio. For example, a 600x300 drag gives ratio 2. In a
    // 1000x700 padded area the width limits, so the target becomes 1000x500, centred.
    if (freeAspect) {
        MovingDot(
            pointState = ltv,
            onMoveEnd = { RectF(ltv.value.x,ltv.value.y,rbv.value.x,rbv.value.y).apply {
                aspectWriteAble.value = width()/height()
            } }
            ,
        )

        MovingDot(
            pointState = rbv,
            onMoveEnd = { RectF(ltv.value.x,ltv.value.y,rbv.value.x,rbv.value.y).apply {
                aspectWriteAble.value = width()/height()
            } }
        )
        MovingDot(
            pointState = lbv,
            onMoveEnd = { RectF(lbv.value.x,ltv.value.y,rbv.value.x,lbv.value.y).apply {
                aspectWriteAble.value = width()/height()
            } }
        )
        MovingDot(
            pointState = rtv,
            onMoveEnd = { RectF(ltv.value.x,rtv.value.y,rtv.value.x,rbv.value.y).apply {
                aspectWriteAble.value = width()/height()
            } }
        )
    }
}

@Composable
private fun MovingDot(
    pointState: MutableState<PointF>,
    onMoveEnd: () -> Unit
) {
    // The 40 px diameter is converted to dp so the px-radius circle fits.
    val dotSize =  with(LocalDensity.current){
        (radius * 2f).toDp()
    }
    val color = MaterialTheme.colorScheme.primary
    // The touch box is three diameters, 120 px, larger than the drawn dot.
    Canvas(
        modifier = Modifier
            .defaultMinSize(
                minWidth = dotSize,
                minHeight = dotSize
            )
            .size(dotSize * 3)
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                // Centres the box on the point: a 120 px box at 300,200 is placed at 240,140.
                val xOffset = (pointState.value.x - placeable.width / 2).toInt()
                val yOffset = (pointState.value.y - placeable.height / 2).toInt()
                layout(placeable.width, placeable.height) {
                    placeable.placeRelative(xOffset, yOffset)
                }
            }
            .pointerInput(Unit){
                // Deltas are added to the point without clamping. Because the key is Unit, the
                // detector and its onMoveEnd from the first composition stay in place.
                detectDragGestures(
                    onDragEnd = onMoveEnd,
                    onDrag = { change, drag ->
                        pointState.value = PointF(
                            pointState.value.x + drag.x,
                            pointState.value.y +drag.y
                        )
                    }
                )
            }
    ) {
        // After the layout offset, the box centre is the tracked point.
        drawCircle(
            color = color,
            radius = radius,
            center = Offset(size.width/2f, size.height/2f),
            style = Fill
        )
    }
}

@Preview
@Composable
private fun dotPreview() {
    // The red lines meet at 100,100 px, where the dot should appear centred.
    Box(modifier = Modifier.size(80.dp)) {
        Canvas(modifier = Modifier
            .size(80.dp)) {
            drawLine(color = Color.Red, start = Offset(100f,0f), end = Offset(100f,100f), strokeWidth = 5f)
            drawLine(color = Color.Red, start = Offset(0f,100f), end = Offset(100f,100f), strokeWidth = 5f)
        }
        val point = remember { mutableStateOf(PointF(100f,100f)) }
        MovingDot(pointState = point, onMoveEnd = {})
    }
}
