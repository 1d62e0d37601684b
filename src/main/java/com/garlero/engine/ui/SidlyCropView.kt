/*
 * An image view that lets the user pan, pinch-zoom and rotate a bitmap through one transformation
 * matrix, and raises grid-guide flags when the bitmap's centre comes near the view's centre. Touch
 * events feed three gesture detectors. Each gesture copies sidlyMatrix into bufMatrix, applies a
 * post-transform and commits it through setSidlyMatrix, which updates imageMatrix and sends
 * matrixListener a copy. A new bitmap is center-cropped. If the view has no size yet, the centring
 * waits until the debounced layout flow started by launchScope fires after onSizeChanged.
 */
package com.garlero.engine.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.garlero.engine.geometry.centerCropOnto
import com.garlero.engine.geometry.getRealScale
import com.garlero.engine.ui.GridFlags.FLAG_ALL
import com.garlero.engine.ui.GridFlags.FLAG_GRID
import com.garlero.engine.ui.GridFlags.FLAG_GRID_CENTER_HORIZONTAL
import com.garlero.engine.ui.GridFlags.FLAG_GRID_CENTER_VERTICAL
import com.garlero.engine.ui.GridFlags.FLAG_NONE
import com.garlero.engine.util.RotationGestureDetector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.abs

class SidlyCropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    companion object{
        val scaleMAX = 4f
        val scaleMIN = 0.4f
    }

    /**
     * Assigning a listener immediately pushes the current flags to it, so it starts in sync.
     */
    var flagChangeListener : FlagChangeListener? = null
        set(value) {
            field = value
            value?.onFlagChanged(gridFlags)
        }

    var gridFlags = 0
        private set

    private var mMidPntX = 0f
    private var mMidPntY = 0f
    //сообщаем когда произошло массштабирование или перемещение
    var matrixListener : ((MatrixWrap)->Unit)? = null

    private val emptyMatrix = Matrix()

    private val oldBounds = RectF()
    private val r = RectF()

    var viewBitmap: Bitmap? = null
        private set


    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener(){
        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            scroll(distanceX, distanceY)
            return true
        }
    })

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener(){
        // The scale at gesture start. Because onScale returns the base listener's false, the
        // detector keeps its starting span, so scaleFactor is relative to the gesture start. For
        // example, a start scale of 2 and a factor of 1.5 request a scale of 3.
        private var scaleBuf = 1f
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            scaleBuf = scale
            return super.onScaleBegin(detector)
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scale = detector.scaleFactor * scaleBuf
            return super.onScale(detector)
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            super.onScaleEnd(detector)
        }
    })

    private val rotateDetector = RotationGestureDetector { g ->
        rotate(g.angle)
        postInvalidateOnAnimation()
        true
    }

    init {
        scaleType = ScaleType.MATRIX
    }

    /**
     * Pixel distance under which the bitmap centre counts as aligned with the view centre on an
     * axis.
     */
    private val thresHold = 20

    private fun isCenterX() : Boolean{
        return abs((measuredWidth / 2f) - getBitmapCenterMappedCoordinate().x) < thresHold
    }

    private fun isCenterY() : Boolean{
        return abs((measuredHeight / 2f) - getBitmapCenterMappedCoordinate().y) < thresHold
    }

    /**
     * Stores flags, then, unless force is set, sets or masks out each centre bit from the current
     * position. The listener fires only when the resulting flags differ from the previous ones.
     */
    private fun processGridChanges(flags : Int = gridFlags, force : Boolean = false){
        val oldFlags = gridFlags
        gridFlags = flags

        if (!force) {
            if (isCenterX())
                gridFlags = gridFlags or FLAG_GRID_CENTER_HORIZONTAL
            else
                gridFlags = gridFlags and (FLAG_ALL xor FLAG_GRID_CENTER_HORIZONTAL)

            if (isCenterY())
                gridFlags = gridFlags or FLAG_GRID_CENTER_VERTICAL
            else
                gridFlags = gridFlags and (FLAG_ALL xor FLAG_GRID_CENTER_VERTICAL)
        }

        if (oldFlags != gridFlags)
            flagChangeListener?.onFlagChanged(gridFlags)
    }

    /**
     * Maps the bitmap's centre through the current matrix. Returns (0,0) when there is no bitmap.
     */
    private fun getBitmapCenterMappedCoordinate() : PointF{
        val pf = PointF()

        viewBitmap?.let {
            val pnts = floatArrayOf(it.width / 2f, it.height / 2f)
            sidlyMatrix.mapPoints(pnts)
            pf.set(pnts[0], pnts[1])
        }

        return pf
    }

    private fun onTouchStart(){
        processGridChanges(FLAG_GRID)
    }

    private fun onTouchFinish(){
        processGridChanges(FLAG_NONE, force = true)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        // The pivot for scaling and rotation is updated only while two or more pointers are down.
        // Single-finger events keep the last pivot.
        if (event.pointerCount > 1) {
            mMidPntX = (event.getX(0) + event.getX(1)) / 2f
            mMidPntY = (event.getY(0) + event.getY(1)) / 2f
        }

        detector.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        rotateDetector.onTouchEvent(event)

        // Runs after the detectors have moved the matrix, so the centre bits reflect the new
        // position.
        processGridChanges()

        // Lifting the last finger forcibly clears every flag. Pressing down shows the grid along
        // with the centre bits.
        if (event.action == MotionEvent.ACTION_UP && event.pointerCount == 1)
            onTouchFinish()

        if (event.action == MotionEvent.ACTION_DOWN && event.pointerCount == 1)
            onTouchStart()

        return true
    }

    private var bufMatrix = Matrix()

    private var sidlyMatrix = Matrix()


    fun scroll(dx: Float, dy: Float) {
        bufMatrix.set(sidlyMatrix)
        // Scroll distances are the previous position minus the current one, so they are negated to
        // follow the finger.
        bufMatrix.postTranslate(-dx, -dy)
        setSidlyMatrix(bufMatrix)
    }

    var scale: Float
        set(value) {
            bufMatrix.set(sidlyMatrix)
            // The clamp limits the absolute scale, and the ratio turns it into a relative step.
            // For example, a real scale of 2 with a request of 5 clamps to 4, giving a post-scale
            // of 2 about the pivot.
            val buf = value.coerceIn(scaleMIN, scaleMAX) / getRealScale(bufMatrix)
            bufMatrix.postScale(buf, buf, mMidPntX, mMidPntY)
            setSidlyMatrix(bufMatrix)
        }
        get() = getRealScale(sidlyMatrix)


    fun rotate(angle: Float) {
        bufMatrix.set(sidlyMatrix)
        bufMatrix.postRotate(angle, mMidPntX, mMidPntY)
        setSidlyMatrix(bufMatrix)
    }

    /**
     * A StateFlow drops equal values, so timestamps make each resize distinct. The initial value
     * also emits once after launch.
     */
    private val onLayoutFlow = MutableStateFlow(1L)
    private var doWhenResized: () -> Unit = {}

    fun launchScope(scope: CoroutineScope){
        onLayoutFlow
            .debounce(200)
            .onEach {
                doWhenResized()
                // Cleared so that a deferred action runs only once.
                doWhenResized = {}
            }
            .launchIn(scope)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        r.set(0f, 0f, w.toFloat(), h.toFloat())

        if (viewBitmap != null) {
            // Shifts the image by the change of the view centre. For example, a width going from
            // 1000 to 800 gives dx = 100 and a translation of -100, keeping the image's position
            // relative to the centre.
            if (sidlyMatrix != emptyMatrix && oldBounds.width() > 0) {
                bufMatrix.set(sidlyMatrix)

                val dx = (oldBounds.centerX() - r.centerX())
                val dy = (oldBounds.centerY() - r.centerY())

                bufMatrix.postTranslate(-dx, -dy)
                oldBounds.set(0f, 0f, w.toFloat(), h.toFloat())
                setSidlyMatrix(bufMatrix)
            }
        }

        onLayoutFlow.tryEmit(System.currentTimeMillis())
    }

    override fun setImageBitmap(bitmap: Bitmap?) {
        super.setImageBitmap(bitmap)

        val old = viewBitmap
        viewBitmap = bitmap

        // A different bitmap resets the matrix so that it gets centred afresh.
        if (old != null && old != bitmap)
            sidlyMatrix.reset()

        if (bitmap != null && sidlyMatrix == emptyMatrix) {
            centerBitmap(bitmap)
            // If centerBitmap returned early because the view has no size, the matrix is still
            // identity, so centring is deferred to the debounced resize.
            doWhenResized = if (sidlyMatrix == emptyMatrix) { { centerBitmap(bitmap) } } else { {} }
        }
    }


    private fun centerBitmap(bitmap: Bitmap){
        if (width <= 0 || height <= 0)
            return

        val matrix = Matrix()

        val src = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        val dst = RectF(0f, 0f, width.toFloat(), height.toFloat())

        centerCropOnto(src, dst, matrix)

        // Records the bounds the crop was computed for, so that a later size change can shift by
        // the centre difference.
        oldBounds.set(0f, 0f, width.toFloat(), height.toFloat())
        setSidlyMatrix(matrix)
    }

    private fun setSidlyMatrix(matrix: Matrix, fireListener: Boolean = true){
        // Matrix equality compares values. An unchanged matrix or an identity matrix is ignored
        // and fires no listener.
        if (matrix == sidlyMatrix || matrix == emptyMatrix)
            return

        sidlyMatrix.set(matrix)
        imageMatrix = matrix

        if (fireListener) {
            // The listener receives copies of the matrix and viewport, so changes it makes don't
            // reach sidlyMatrix.
            matrixListener?.invoke(
                MatrixWrap(
                    matrix = Matrix().apply {
                        set(matrix)
                    },
                    viewPort = RectF().apply {
                        set(0f, 0f, width.toFloat(), height.toFloat())
                    }
                )
            )
        }
    }

    /**
     * Restores a saved state without notifying matrixListener. Its viewport becomes oldBounds, so
     * the next size change shifts relative to that viewport.
     */
    fun setMatrixWrap(wrap: MatrixWrap){
        if (oldBounds != wrap.viewPort)
            oldBounds.set(wrap.viewPort)

        wrap.matrix?.let { setSidlyMatrix(it, fireListener = false) }
    }

}
