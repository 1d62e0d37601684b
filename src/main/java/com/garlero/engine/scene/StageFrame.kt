/*
 * Draws an animated outline frame around a target stage element and routes touch gestures to
 * helper descriptors such as scale, rotate, move and resize. Assigning a target keeps only the
 * helpers that support it, then animates the frame in. If the new target is null or has no
 * decoration, the frame animates out and the old target is cleared at the end. A gesture starts
 * with hitFrameHandler, which picks the first helper whose probe hits and narrows the drawn
 * helpers to that one. helperProgress then forwards moves, and helperFinish ends the gesture and
 * restores the full list. reseHelpers clears the stored gesture state. Each change in appear
 * progress calls refreshDrawingCallback so the host redraws.
 */
package com.garlero.engine.scene

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.animation.AccelerateDecelerateInterpolator

import com.garlero.engine.geometry.outSet
import com.garlero.engine.scene.stageframe.MoveStageHelperDescriptorImpl
import com.garlero.engine.scene.stageframe.ResizeStageHelperDescriptor
import com.garlero.engine.scene.stageframe.RotateStageHelperDescriptorImpl
import com.garlero.engine.scene.stageframe.ScaleStageHelperDescriptorImpl
import com.garlero.engine.scene.stageframe.StageHelperDescriptor

class StageFrame(private val refreshDrawingCallback: (() -> Unit)?) {

    private var helper: StageFrameHelper? = null

    private var helperDescriptor: StageHelperDescriptor? = null

    var listener: HelperClickListener? = null

    /**
     * The drawable for the move helper icon.
     */

    var moveDrawable: Drawable? = null

    /**
     * The drawable for the scale helper icon.
     */

    var resizeDrawable: Drawable? = null

    /**
     * The drawable for the rotate helper icon.
     */


    var rotateDrawable: Drawable? = null

    /**
     * The [BasicStageElement] the frame is drawn around and the helpers act upon
     */
    var target: BasicStageElement? = null
        set(v) {
            // The helpers are filtered again and an animation starts only when the target really
            // changes. Re-assigning the same target only matters while an animation is running.
            if (field != v) {
                // Helpers are filtered for any non-null target, even one that turns out not to
                // support decoration.
                v?.let { filterHelpers(it) }
                // The field is not set to an unsupported or null target. The previous target stays
                // set, so the frame fades out around it, and it is cleared only if the disappear
                // animation ends without being cancelled.
                if (v != null && v.supportDecoration()) {
                    field = v
                    animateApearing()
                } else {
                    animateDisappearing {
                        field = null
                    }
                }
            } else {
                // Re-assigning the current target during a fade-out cancels the fade. The cancel
                // flag in animateDisappearing then stops the target from being cleared, and the
                // frame animates back in.
                if (animator?.isRunning == true) {
                    animator?.cancel()
                    animateApearing()
                }
            }

        }

    /**
     * Stroke width, alpha and path effect are overwritten on every drawAnimatedFrame call, so the
     * values set here only hold until the first draw.
     */
    private val framePaint = Paint().apply {
        color = DEFAULT_COLOR
        strokeWidth = 4f
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    /**
     * This paint is passed to the helper descriptors, so they draw their filled helpers in the
     * frame color.
     */
    private val helperPaint = Paint().apply {
        color = DEFAULT_COLOR
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    /**
     * Set the color that will be used to draw the frame and its helpers
     */

    var frameColor = DEFAULT_COLOR
        set(v) {
            // Both paints are updated together so the frame and the helper descriptors that share
            // helperPaint switch color at the same time.
            field = v
            framePaint.color = v
            helperPaint.color = v
        }

    /**
     * Set the tint color of the helper icons
     */

    var tintColor = DEFAULT_ICON_TINT_COLOR

    /**
     * Hit testing follows this order, so where two helpers overlap, the earlier one wins.
     * Drawables and tint are passed as lambdas, so later changes to those properties are read when
     * the lambdas run.
     */
    private val frameHelpers: List<StageHelperDescriptor> = listOf(
        ScaleStageHelperDescriptorImpl(helperPaint, {resizeDrawable}, {tintColor}),
        RotateStageHelperDescriptorImpl(helperPaint, {rotateDrawable}, {tintColor}),
        MoveStageHelperDescriptorImpl(helperPaint, {moveDrawable}, {tintColor}),
        ResizeStageHelperDescriptor()
    )

    /**
     * The active subset of helpers that is drawn and hit-tested; it starts out as a copy of all
     * helpers.
     */
    private val filteredFrameHelpers = ArrayList(frameHelpers)

    /**
     * With inProgress set, the list is narrowed to the current descriptor, or left empty if there
     * is none, so only the helper in use is drawn during a gesture.
     */
    private fun filterHelpers(target: BasicStageElement, inProgress: Boolean = false) {
        filteredFrameHelpers.clear()
        if (inProgress) {
            helperDescriptor?.let {
                filteredFrameHelpers.add(it)
            }
        } else {
            val helpers = frameHelpers.filter {
                it.supportTarget(target)
            }
            filteredFrameHelpers.addAll(helpers)
        }
    }

    private val bounds = RectF()

    /**
     * Returns true on the first helper whose hitProbe gives a non-null StageFrameHelper, after
     * storing it, narrowing the list and calling onStart. Returns false when there is no target or
     * nothing is hit.
     */
    fun hitFrameHandler(x: Float, y: Float): Boolean {
        target?.let { target->
            filteredFrameHelpers.forEach {
                    it.hitProbe(x, y, target)?.let { stageFrameHelper ->
                        helperDescriptor = it
                        helper = stageFrameHelper
                        filterHelpers(target, true)
                        let {
                            helperDescriptor?.onStart(x, y, target)
                        }
                        return true
                    }

                }
        }
        return false
    }

    /**
     * helperFinish does not clear these fields, so helperProgress keeps forwarding to the last
     * helper until this is called.
     */
    fun reseHelpers() {
        helper = null
        helperDescriptor = null
    }

    /**
     * Does nothing when no gesture has been started.
     */
    fun helperProgress(x: Float, y: Float) {
        helper?.onProgress(x, y)
    }

    /**
     * Calls onEnd on the active descriptor and then widens the helper list back to everything the
     * target supports. Does nothing when there is no target.
     */
    fun helperFinish(x: Float, y: Float) {
        target?.let { target ->
            helperDescriptor?.onEnd(x,y, target)
            filterHelpers(target)
        }
    }

    fun singleTap(x: Float, y: Float) {
    }

    /**
     * Called on every animation frame: it stores the progress and asks the host to redraw.
     */
    private fun setFrameAppearProgress(value: Float) {
        frameAppearProgress = value
        refreshDrawingCallback?.invoke()
    }

    /**
     * Runs f immediately on the main thread; from any other thread it posts f to the main-looper
     * handler. Exceptions are printed, not rethrown.
     */
    fun callItSafe(f: () -> Unit) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                f()
            } else
                handler.post {
                    try {
                        f()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Animates progress from 0 to 1 over animationDuration, cancelling any running animator first
     * so that only one drives frameAppearProgress.
     */
    private fun animateApearing() {
        callItSafe {
            animator?.cancel()
            val animInt =
                ObjectAnimator.ofFloat(*floatArrayOf(0f, 1f))
                    .setDuration(animationDuration)
            animInt.addUpdateListener { valueAnimator -> setFrameAppearProgress(valueAnimator.animatedValue as Float) }
            animInt.interpolator = AccelerateDecelerateInterpolator()
            animator = animInt
            animInt.start()
        }
    }

    private fun animateDisappearing(onEnd:()-> Unit) {
        callItSafe {
            // This flag is shared by both listeners. Android calls onAnimationCancel before
            // onAnimationEnd, so a cancelled fade skips onEnd and the target is not cleared.
            var canceled = false
            val animInt =
                ObjectAnimator.ofFloat(*floatArrayOf(1f, 0f))
                    .setDuration(animationDuration)
            animInt.addUpdateListener { valueAnimator -> setFrameAppearProgress(valueAnimator.animatedValue as Float) }
            animInt.interpolator = AccelerateDecelerateInterpolator()
            animInt.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {

                }

                override fun onAnimationEnd(p0: Animator) {

                }

                override fun onAnimationCancel(p0: Animator) {
                    canceled = true
                }

                override fun onAnimationRepeat(p0: Animator) {

                }
            })

            animInt.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {

                }

                override fun onAnimationEnd(p0: Animator) {
                    if (!canceled) onEnd()
                }

                override fun onAnimationCancel(p0: Animator) {

                }

                override fun onAnimationRepeat(p0: Animator) {

                }
            })
            animator = animInt
            animInt.start()
        }
    }

    /**
     * Skips drawing when there is no target or the target is not drawn at stageTime. Bounds are
     * read inside the target's decorate block.
     */
    fun draw(canvas: Canvas, stageTime: Long) {
        if (target == null) return
        if (target != null && target?.hasDrawInTime(stageTime) == false) return
        target?.decorate(canvas) {
            target?.getBounds(bounds)
            // Sizes are divided by the target scale. For example, a scale of 2 gives a stroke of 2
            // and an outset of 10.
            val scale = target?.scale ?: 1.0f
            drawAnimatedFrame(this, frameAppearProgress, scale)
        }

    }

    val hitPaintStart = Paint().apply {
        color = Color.GREEN
        strokeWidth = 1f
    }

    val hitPaintProgress = Paint().apply {
        color = Color.YELLOW
        strokeWidth = 1f
    }
    /**
     * Starts at 1 so the frame is fully drawn before any animation runs.
     */
    private var frameAppearProgress = 1f
    private val animScaleFactor = 0.3f


    /**
     * The current appear or disappear animation; the target setter checks whether it is still
     * running.
     */
    private var animator: ValueAnimator? = null

    private val handler = Handler(Looper.getMainLooper())

    private fun drawAnimatedFrame(canvas: Canvas, progress: Float, scale: Float) {

        // Alpha runs from 204 at progress 0 (0.8 × 255) up to 255 at progress 1.
        val alphaProgress =
            (progress * 0.2f + 0.8f) * 255f

        framePaint.alpha = alphaProgress.toInt()

        // Grows the bounds on every side by FRAME_OUTSET, scaled. For example, at scale 2 they
        // grow by 10.
        bounds.outSet(FRAME_OUTSET / scale)

        val strokeWidth = 4f / scale

        framePaint.strokeWidth = strokeWidth

        // While animating, the dash shows a fraction of each width-plus-height span. For example,
        // 100×50 bounds at progress 0.5 give 75 on and 75 off, so half of the 300 perimeter shows.
        if (progress < 1.0f) {
            val pathLength = bounds.width() + bounds.height()
            framePaint.pathEffect =
                DashPathEffect(
                    floatArrayOf(
                        pathLength * progress,
                        pathLength * (1.0f - progress)
                    ), 0f
                )
        } else
            framePaint.pathEffect = null

        // The corner radius equals the stroke width.
        canvas.drawRoundRect(bounds, strokeWidth, strokeWidth, framePaint)

        // Helpers are drawn after the frame, with the same alpha, so they fade along with it.
        target?.let { target ->
            filteredFrameHelpers.forEach { it.drawHelperOnFrame(canvas, target, bounds, scale, progress, alphaProgress.toInt()) }
        }
    }

    companion object {
        const val pathEffectSize = 1000f

        const val FRAME_OUTSET = 20f

        const val EL_SIZE_FOR_MOVE_HELPER = 200f

        const val animationDuration = 400L

        val touchInset = 25f

        val helperRadius: Float = 32f

        val helperIconRadius: Float = 24f

        val DEFAULT_COLOR = -0x13c0

        val DEFAULT_ICON_TINT_COLOR = Color.BLACK

    }
}
