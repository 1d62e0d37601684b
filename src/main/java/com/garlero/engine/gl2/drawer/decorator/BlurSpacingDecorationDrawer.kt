/*
 * Draws a delegate twice per frame: first into an eighth-size offscreen buffer that is blurred and
 * stretched over the whole area as a background, then sharp on top, inset by a fixed pixel margin
 * on every side. Lifecycle, state, progress and readiness calls are forwarded to the delegate,
 * alongside this class's own buffers. The blur setting is split between two passes the same way as
 * in the decoration drawer without spacing.
 */
package com.garlero.engine.gl2.drawer.decorator

import com.garlero.engine.gl.drawers.BaseImageDrawer
import com.garlero.engine.gl2.drawer.FBODrawer
import com.garlero.engine.gl2.drawer.GLDrawer
import com.garlero.engine.gl2.drawer.effect.BlurGLDrawer
import com.garlero.engine.gl2.engine.ChangeState

class BlurSpacingDecorationDrawer(
    private val delegate: GLDrawer
) : GLDrawer {
    private var maxBlurRadius = 350f
    private var firstBlurTreshold = 120f
    /**
     * Margin in pixels on each side of the sharp draw; with a width of 1080, the sharp image lands
     * at x 40 with a width of 1000.
     */
    private var spacing = 40

    private val basic = BaseImageDrawer()
    private val blur = BlurGLDrawer()
    private val blur2 = BlurGLDrawer()
    private val fbo = object : FBODrawer() {
        override fun drawLayers(
            posX: Int, posY: Int, width: Int, height: Int,
            flipY: Boolean, scaleX: Float, scaleY: Float, translateX: Float, translateY: Float
        ) {
            delegate.draw(posX, posY, width, height, flipY, scaleX, scaleY, translateX, translateY)
        }
    }


    override fun mutateState(state: ChangeState) {
        // The delegate sees every state first, including BlurRadius, so its own settings change
        // along with the blur.
        delegate.mutateState(state)
        when (state) {
            is ChangeState.BlurRadius -> {
                // The part of the radius above the threshold goes to the second blur pass
                val formalRadius = state.radius.coerceIn(10f, 100f) / 100f * maxBlurRadius
                // Setting 50 gives 175: 120 for the first pass and 55 for the second.
                blur.radius = formalRadius.coerceIn(0f, firstBlurTreshold)
                blur2.radius = (formalRadius - firstBlurTreshold).coerceAtLeast(0f)
            }

            is ChangeState.BorderSpacing -> Unit

            else -> Unit
        }
    }

    override fun preloadResources() {
        delegate.preloadResources()
    }

    override fun unloadResources() {
        delegate.unloadResources()
    }

    override fun draw(
        posX: Int, posY: Int,
        width: Int, height: Int,
        flipY: Boolean,
        scaleX: Float, scaleY: Float,
        translateX: Float, translateY: Float,
        setRenderTarget: () -> Unit
    ) {
        fbo.drawOffscreen()
        blur.blurTexture(fbo.outTextureId)
        // Same choice as in BlurDecorationDrawer: the second pass runs only once the first radius
        // reaches its 120 cap.
        if (blur.radius >= firstBlurTreshold) {
            blur2.blurTexture(blur.outTextureId)
            setRenderTarget()
            basic.draw(
                blur2.outTextureId, posX, posY, width, height,
                flipY, scaleX, scaleY, translateX, translateY
            )
        } else {
            setRenderTarget()
            basic.draw(
                blur.outTextureId, posX, posY, width, height,
                flipY, scaleX, scaleY, translateX, translateY
            )
        }
        // Drawn after the background and to the same target chosen by setRenderTarget, so the
        // sharp image covers the blurred one everywhere except the margin.
        delegate.draw(
            spacing, spacing, width - spacing * 2, height - spacing * 2,
            flipY, scaleX, scaleY, translateX, translateY
        )
    }

    override fun load(width: Int, height: Int) {
        // The delegate is loaded before the blur buffers and, in release, freed after them.
        delegate.load(width,height)
        fbo.load(width / 8, height / 8)
        blur.load(width / 8, height / 8)
        blur2.load(width / 8 / 2, height / 8 / 2)
    }

    override fun release() {
        fbo.release()
        blur.release()
        blur2.release()
        delegate.release()
    }

    override fun setNewSize(width: Int, height: Int) {
        fbo.release()
        // One eighth size here as in load: 1080x1920 gives 135x240.
        fbo.load(width / 8, height / 8)
        blur.release()
        blur.load(width / 8, height / 8)
        blur2.release()
        blur2.load(width / 8 / 2, height / 8 / 2)
        delegate.setNewSize(width, height)
    }

    /**
     * Only the delegate's offscreen work runs here; this class renders its own buffer inside draw.
     */
    override fun drawOffscreen(): Boolean {
        return delegate.drawOffscreen()
    }

    override fun isReadyToDraw(): Boolean {
        return delegate.isReadyToDraw()
    }

    override fun setProgress(progress: Float, time: Long) {
        delegate.setProgress(progress, time)
    }
}
