package com.garlero.engine.scene

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import java.util.HashMap
import java.util.UUID

/**
 * StageElement - Base class for all stage elements
 */
abstract class StageElement {
    /**
     * Interaction mode of the element
     */
    enum class Mode {
        INPUT,
        HANDLE
    }

    /**
     * Each instance gets a new random id. It is a var, so it can be reassigned to keep an existing
     * identity.
     */
    var id: String = UUID.randomUUID().toString()
    open var scale = 1.0f
    open var hidden = false
    /**
     * These are limits for scale, but nothing in this class clamps scale to them.
     */
    open val scaleMIN = 0.3f
    open val scaleMAX = 4f

    /**
     * Whether element params stay fixed when the stage ratio changes
     */
    open fun lockParamsOnRatioChanged(): Boolean = false

    /** Minimum touch points for gestures (1 = one finger) */
    open val minPointerCount: Int = 1

    /**
     * Interaction mode of the element
     */
    open val mode: Mode get() = Mode.HANDLE

    /**
     * Layout params for positioning.
     * By default, not used — element is positioned freely.
     */
    open val layoutParams: LayoutParams? get() = null

    /**
     * Translation of the matrix, applied to the layer
     * @param dx shift along x axis
     * @param dy shift along y axis
     */
    abstract fun translate(dx: Float, dy: Float)

    /**
     * Rotate layer
     * @param angle rotation angle
     */
    abstract fun rotate(angle: Float)

    /**
     * Check if a screen point is inside the element bounds
     * @param x X coordinate
     * @param y Y coordinate
     * @param outset touch precision
     */
    abstract fun contains(x: Float, y: Float, outset: Float): Boolean

    /**
     * Get layer dimensions and position
     * @param r RectF passed to get dimensions
     */
    abstract fun getBounds(r: RectF)

    /**
     * Convert screen coordinates to image coordinates
     * @param x X screen coordinate
     * @param y Y screen coordinate
     */
    abstract fun getRealPoint(x: Float, y: Float): PointF

    /**
     * Single tap handling
     * @param x X coordinate of tap
     * @param y Y coordinate of tap
     */
    abstract fun singleTap(x: Float, y: Float): Boolean

    /**
     * Check element bounds against the stage size
     * @param w stage width
     * @param h stage height
     */
    abstract fun checkBounds(w: Float, h: Float)

    /** Check if layer supports events (taps, gestures, etc.) */
    open fun supportUserInteraction(): Boolean = true

    /** Whether decoration can be applied to this layer */
    open fun supportDecoration(): Boolean = true

    /** Whether the layer order of this element can be changed */
    abstract fun supportLayerChange(): Boolean

    /** Whether this element should be drawn at the given time */
    open fun hasDrawInTime(time: Long): Boolean = true

    /**
     * Hash of the drawn state at the given time
     */
    open fun countDrawHashCode(time: Long): Int {
        // The default hash differs for each time value; time 1000 gives 362348862. time.toInt()
        // keeps only the low 32 bits, and the sum wraps on Int overflow.
        return DRAW_HASH_STATIC + time.toInt()
    }

    /**
     * Meta data of the element.
     */
    abstract fun meta(): HashMap<String, String>

    /**
     * Transformation matrix of the element used for rasterization
     */
    abstract val transformationMatrix: Matrix

    /**
     * Draw element to canvas
     * @param canvas
     * @param time
     */
    abstract fun draw(canvas: Canvas, time: Long)

    /**
     * Draw with decoration
     * @param canvas
     * @param action callback to draw into the decoration
     */
    abstract fun decorate(canvas: Canvas, action: (canvas: Canvas) -> Unit)

    /**
     * Listener for element events
     */
    var eventListener: StageElementEventListener? = null

    /**
     * This is null when unset, so it must be invoked with a safe call.
     */
    var refreshDrawingCallback: (() -> Unit)? = null

    companion object {
        /**
         * This is the shared base for every element's default draw hash. Two elements that don't
         * override it get equal hashes at the same time.
         */
        val DRAW_HASH_STATIC = 362347862
    }
}
