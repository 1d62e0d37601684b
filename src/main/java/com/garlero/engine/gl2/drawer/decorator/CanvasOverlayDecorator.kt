/*
 * Paints a stage onto an Android Canvas-backed texture and draws that texture as an overlay over
 * the area. drawOffscreen repaints only when the stage's draw hash for the stored progress and
 * time changes. renderDecorated stores those values before drawing.
 */
package com.garlero.engine.gl2.drawer.decorator

import android.graphics.Canvas
import com.garlero.engine.drawer.element.StageDrawer
import com.garlero.engine.gl2.drawer.CanvasTextureDrawer
import com.garlero.engine.gl2.drawer.GLDrawer
import com.garlero.engine.gl2.drawer.decorator.core.Decorator
import com.garlero.engine.gl2.engine.ChangeState

class CanvasOverlayDecorator : CanvasTextureDrawer(), Decorator {

    private var stageDrawer: StageDrawer? = null
    private var progress: Float = 0f
    private var timeRelative: Long = 0
    /**
     * Hash of the content last painted; -1 forces a repaint, which setNewSize uses after resizing.
     */
    private var readyHash = -1

    override fun setNewSize(width: Int, height: Int) {
        super.setNewSize(width, height)
        readyHash = -1
    }

    override fun canvasDraw(c: Canvas, progress: Float, time: Long) {
        stageDrawer?.drawFrame(progress, c, time)
    }

    override fun drawOffscreen(): Boolean {
        // With no stage set, the hash is 0.
        val drawHash = stageDrawer?.countDrawHashCode(progress, timeRelative) ?: 0
        if (readyHash != drawHash) {
            super.setHash(drawHash)
            if (super.drawOffscreen()) {
                // Recorded only on success, so a failed paint is retried on the next frame; the
                // method still returns true.
                readyHash = drawHash
            }
        }
        return true
    }

    override fun renderDecorated(
        targetDrawer: GLDrawer, dependency: Decorator?,
        progress: Float, timeRelative: Long,
        posX: Int, posY: Int, width: Int, height: Int,
        flipY: Boolean, scaleX: Float, scaleY: Float,
        translateX: Float, translateY: Float,
        setRenderTarget: () -> Unit
    ) {
        this.progress = progress
        this.timeRelative = timeRelative
        // Inverts flipY, unlike the other decorators, which pass it through unchanged.
        draw(
            posX, posY, width, height, !flipY,
            scaleX, scaleY, translateX, translateY, setRenderTarget
        )
    }


            override fun mutateState(state: ChangeState) {
                when (state) {
                    is ChangeState.UpdateStageState -> stageDrawer = StageDrawer(state.stage)
                    else -> Unit
                }
            }

        }
