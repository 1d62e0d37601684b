/*
 * Renders Android Canvas drawing into an external OES GL texture so GL code can composite it. load
 * creates the texture and wraps it in a SurfaceTexture and a Surface. drawOffscreen locks a
 * hardware canvas on that Surface, clears it, runs the draw callback with the stored progress and
 * time, and posts it. The frame-available callback raises a flag that checkImage consumes by
 * latching the image into the texture, so draw and isReadyToDraw see only posted frames. A hash
 * given to setHash follows each frame from request to post to latch.
 */
package com.garlero.engine.gl2.drawer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.view.Surface

import com.garlero.engine.gl2.BaseTextureExtDrawer

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

open class CanvasTextureDrawer : BaseTextureExtDrawer, GLDrawer {
    private var surface: Surface? = null
    private var surfaceCanvas: Canvas? = null
    private var surfaceTexture: SurfaceTexture? = null
    private var progress = 0.0f
    var refreshed = false
    private var time: Long = 0L
    /**
     * Defaults to the overridable canvasDraw, so subclasses draw by overriding it, while the
     * lambda constructor replaces it.
     */
    private var onDraw: (Canvas, progress: Float, time: Long) -> Unit = { c, p, t -> canvasDraw(c, p, t) }
    private var glSurfaceTexture = -1
    private val textures = IntArray(1)
    /**
     * Set from the SurfaceTexture listener, which may run on another thread, hence atomic; only
     * checkImage clears it.
     */
    private val frameAvailable = AtomicBoolean(false)
    private val ready = AtomicBoolean(false)
    /**
     * requiredHash is the wanted content, postedHash the content last posted to the Surface, and
     * readyHash the content latched into the texture; readiness needs the first and last to match.
     */
    private val requiredHash = AtomicInteger(0)
    private val postedHash = AtomicInteger(0)
    private val readyHash = AtomicInteger(0)

    constructor() : super()

    constructor(onDraw: (Canvas, Float, Long) -> Unit) : super() {
        this.onDraw = onDraw
    }

    override fun load(width: Int, height: Int) {
        glSurfaceTexture = createTexture()
        // When no texture id is held, the Surface is not created, leaving surface null so
        // drawOffscreen draws nothing.
        if (glSurfaceTexture != -1) {
            // The buffer size sets the size of the canvas that lockHardwareCanvas hands out.
            surfaceTexture = SurfaceTexture(glSurfaceTexture).apply {
                setDefaultBufferSize(width, height)
            }.also {
                it.setOnFrameAvailableListener {
                    frameAvailable.set(true)
                }
            }
            surface = Surface(surfaceTexture)
        }
    }

    private fun createTexture(): Int {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)

        // Create the GL texture object
        GLES20.glGenTextures(1, textures, 0)
        // SurfaceTexture streams into a GL_TEXTURE_EXTERNAL_OES target, so the texture is bound
        // and configured on that target rather than GL_TEXTURE_2D.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0])
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat())
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)

        return textures[0]
    }

    open fun canvasDraw(c: Canvas, progress: Float, time: Long) {}

    val p = Paint()

    private fun onDrawViewBegin(): Canvas? {
        // Reset first so that an invalid Surface or a failed lock returns null and onDrawViewEnd
        // posts nothing.
        surfaceCanvas = null
        surface?.let {
            try {
                if (it.isValid) {
                    surfaceCanvas = it.lockHardwareCanvas()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return surfaceCanvas
    }

    private fun onDrawViewEnd() {
        surfaceCanvas?.let { canvas ->
            try {
                surface?.unlockCanvasAndPost(canvas)
                // Copied only after a successful post, so postedHash describes what the Surface
                // now holds.
                postedHash.set(requiredHash.get())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        surfaceCanvas = null
    }

    override fun draw(
        posX: Int,
        posY: Int,
        width: Int,
        height: Int,
        flipY: Boolean,
        scaleX: Float,
        scaleY: Float,
        translateX: Float,
        translateY: Float,
        setRenderTarget: () -> Unit
    ) {
        // The pending frame is latched first so the texture shows the newest posted image.
        checkImage()
        draw(glSurfaceTexture, posX, posY, width, height, flipY, scaleX, scaleY, translateX, translateY)
    }

    private fun checkImage() {
        if (frameAvailable.compareAndSet(true, false)) {
            // updateTexImage acts on the GL context that owns the texture, so checkImage must run
            // on that GL thread.
            surfaceTexture?.updateTexImage()
            // For example, after setHash(5) a post sets postedHash to 5 and this sets readyHash to
            // 5, so isReadyToDraw is true; a later setHash(6) makes it false until a new frame is
            // latched.
            readyHash.set(postedHash.get())
            ready.set(true)
        }
    }

    override fun release() {
        surface?.release()
        surfaceTexture?.release()
        surface = null
        surfaceTexture = null
        GLES20.glDeleteTextures(textures.size, textures, 0)
        glSurfaceTexture = -1
        // Three different values leave the hashes unequal, and ready is false, so isReadyToDraw
        // stays false until a new frame is posted and latched.
        requiredHash.set(-1)
        postedHash.set(-2)
        readyHash.set(-3)
        ready.set(false)
    }

    private val TAG = "CanvasTextureDrawer"

    override fun drawOffscreen(): Boolean {
        // A new canvas is drawn only once the last posted frame has been consumed; otherwise that
        // frame is latched now and false is returned.
        if (!frameAvailable.get()) {
            val drawn = onDrawViewBegin()?.let { canvasNullable ->
                canvasNullable.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                onDraw(canvasNullable, progress, time)
                true
            } ?: false
            onDrawViewEnd()
            // True only when a canvas was locked and drawn on.
            return drawn
        } else {
            //last check left image - new refresh
            checkImage()
        }
        return false
    }

    fun setHash(hash: Int) {
        requiredHash.set(hash)
    }

    override fun setProgress(progress: Float, time: Long) {
        this.progress = progress
        this.time = time
    }

    override fun setNewSize(width: Int, height: Int) {
        // release deletes the texture, so load builds a new texture, SurfaceTexture and Surface at
        // the new size.
        release()
        load(width, height)
    }

    override fun isReadyToDraw(): Boolean {
        return readyHash.get() == requiredHash.get() && ready.get()
    }
}
