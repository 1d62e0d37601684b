/*
 * Renders a target drawer into a reduced-size offscreen buffer, blurs it in one or two passes, and
 * draws the blurred texture back at full size into the caller's render target. renderDecorated
 * hands the target to the offscreen drawer, runs the passes, and chooses how many from the first
 * pass's radius. mutateState splits a 10–100 setting between the two passes. load or setNewSize
 * must run before rendering so that the buffers exist.
 */
package com.garlero.engine.gl2.drawer.decorator

import com.garlero.engine.gl.drawers.BaseImageDrawer
import com.garlero.engine.gl2.drawer.FBODrawer
import com.garlero.engine.gl2.drawer.GLDrawer
import com.garlero.engine.gl2.drawer.decorator.core.Decorator
import com.garlero.engine.gl2.drawer.effect.BlurGLDrawer
import com.garlero.engine.gl2.engine.ChangeState

class BlurDecorationDrawer : Decorator {
    private var delegate: GLDrawer? = null
    private var maxBlurRadius = 350f
    private var firstBlurTreshold = 120f

    private val basic = BaseImageDrawer()
    private val blur = BlurGLDrawer()
    private val blur2 = BlurGLDrawer()
    private val fbo = object : FBODrawer() {
        override fun drawLayers(
            posX: Int, posY: Int, width: Int, height: Int,
            flipY: Boolean, scaleX: Float, scaleY: Float, translateX: Float, translateY: Float
        ) {
            // Reads delegate at draw time, so it draws whatever renderDecorated assigned just
            // before calling drawOffscreen; while delegate is null, nothing is drawn.
            delegate?.draw(posX, posY, width, height, flipY, scaleX, scaleY, translateX, translateY)
        }
    }


    override fun renderDecorated(
        targetDrawer: GLDrawer,
        dependency: Decorator?,
        progress: Float,
        timeRelative: Long,
        posX: Int, posY: Int, width: Int, height: Int,
        flipY: Boolean, scaleX: Float, scaleY: Float,
        translateX: Float, translateY: Float,
        setRenderTarget: () -> Unit
    ) {
        delegate = targetDrawer
        fbo.drawOffscreen()
        blur.blurTexture(fbo.outTextureId)
        // The second pass runs only when the first radius sits at its cap, which happens for
        // settings of about 34.3 and above; for example, setting 50 gives 175, split as 120 then
        // 55.
        if (blur.radius >= firstBlurTreshold) {

            blur2.blurTexture(blur.outTextureId)
            // Called only after both offscreen passes, right before the final draw, so the blurred
            // texture goes to the caller's target.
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

    }

    override fun load(width: Int, height: Int) {
        // The second pass uses integer division twice: 720x1280 gives 90x160, then 45x80.
        fbo.load(width / 8, height / 8)
        blur.load(width / 8, height / 8)
        blur2.load(width / 8 / 2, height / 8 / 2)
    }

    override fun release() {
        fbo.release()
        blur.release()
        blur2.release()
    }

    override fun setNewSize(width: Int, height: Int) {
        fbo.release()
        // One eighth size, as in load: 1080x1920 gives 135x240, second pass 67x120.
        fbo.load(width / 8, height / 8)
        blur.release()
        blur.load(width / 8, height / 8)
        blur2.release()
        blur2.load(width / 8 / 2, height / 8 / 2)
    }

    override fun mutateState(state: ChangeState) {
        when (state) {
            is ChangeState.BlurRadius -> {
                // The part of the radius above the threshold goes to the second blur pass
                val formalRadius = state.radius.coerceIn(10f, 100f) / 100f * maxBlurRadius
                // Setting 20 gives 70 for the first pass and 0 for the second; settings below 10
                // count as 10.
                blur.radius = formalRadius.coerceIn(0f, firstBlurTreshold)
                blur2.radius = (formalRadius - firstBlurTreshold).coerceAtLeast(0f)
            }

            else -> Unit
        }
    }

}
