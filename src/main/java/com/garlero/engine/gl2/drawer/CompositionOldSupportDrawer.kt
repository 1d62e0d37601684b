/*
 * Shows a Drawer's frames through GL in two stages: commonScene paints the Drawer returned by
 * common onto a canvas-backed texture, and fbofinal draws that texture into a framebuffer. draw
 * then shows the framebuffer's output texture with a BaseImageDrawer. drawOffscreen runs
 * commonScene before fbofinal, so the framebuffer picks up the latest canvas frame.
 */
package com.garlero.engine.gl2.drawer

import android.util.Log

import com.garlero.engine.drawer.Drawer
import com.garlero.engine.gl.drawers.BaseImageDrawer

import java.util.concurrent.Executors

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

class CompositionOldSupportDrawer(private val common: (() -> Drawer?) = { null }): GLDrawer {
    companion object {
        private val dispatcher: ExecutorCoroutineDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    }

    private var oldHash = 0


    val commonScene = CanvasTextureDrawer { c, progress, time ->
        common()?.drawFrame(progress, c, time)
    }

    val base = BaseImageDrawer()
    val fbofinal = object : FBODrawer() {
        override fun drawLayers(posX: Int, posY: Int, width: Int, height: Int, flipY: Boolean, scaleX: Float, scaleY: Float, translateX: Float, translateY: Float) {
            Log.d("GLImageSaver", "FBODrawer drawLayers")

            // Passes the inverse of flipY for the canvas texture inside the framebuffer pass.
            commonScene.draw(posX, posY, width, height, !flipY, scaleX, scaleY, translateX, translateY)
        }
    }


    override fun setProgress(progress: Float, time: Long) {
        commonScene.setProgress(progress, time)
    }

    override fun load(width: Int, height: Int) {
        commonScene.load(width, height)
        fbofinal.load(width, height)
    }

    override fun draw(posX: Int, posY: Int, width: Int, height: Int, flipY: Boolean, scaleX: Float, scaleY: Float, translateX: Float, translateY: Float, setRenderTarget: () -> Unit) {
        base.draw(fbofinal.outTextureId, posX, posY, width, height, flipY, scaleX, scaleY, translateX, translateY)
    }

    override fun release() {
        commonScene.release()
        fbofinal.release()
    }

    override fun drawOffscreen(): Boolean {
        commonScene.drawOffscreen()
        fbofinal.drawOffscreen()
        // Returns true whether or not the canvas pass produced a new frame.
        return true
    }

    override fun isReadyToDraw(): Boolean {
        val readyToDraw = commonScene.isReadyToDraw()
        if (!readyToDraw) {
            // When not ready, an offscreen pass runs at once so that a later check can succeed;
            // the value returned is still the earlier result.
            drawOffscreen()
        }
        return readyToDraw
    }

    override fun setNewSize(width: Int, height: Int) {
    }
}
