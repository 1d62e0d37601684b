/*
 * Draws a Stage stretched so its viewport fills the canvas, and skips the frame when no stage is
 * set; progress is ignored, and the hash comes from the stage's time hash.
 */
package com.garlero.engine.drawer.element

import android.graphics.Canvas
import com.garlero.engine.drawer.Drawer
import com.garlero.engine.scene.Stage

/**
 * декоратор Drawer для отрисовки сцен с учетом размера вьюпорта
 */
class StageDrawer(
        val stage: Stage?
) : Drawer {

    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        stage ?: return

        // A 1080-pixel-wide canvas over a 360-unit viewport gives a scale factor of 3.
        val w = canvas.width / stage.viewPortWidth
        val h = canvas.height / stage.viewPortHeight

        val count = canvas.save()
        canvas.scale(w, h, 0.0f, 0.0f)

        try {
            stage.draw(canvas, time)
        } finally {
            canvas.restoreToCount(count)
        }
    }

    override fun countDrawHashCode(progress: Float, time: Long): Int {
        return Drawer.DRAW_HASH_STATIC + (stage?.getDrawHashCode(time) ?: 0)
    }

    override fun isHotSwapableWith(drawer: Drawer): Boolean {
        return super.isHotSwapableWith(drawer)
    }
}
