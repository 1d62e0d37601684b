/*
 * Fills the area with a two-color gradient whose colors come only from UpdateGradientColorState;
 * the target drawer is never drawn here.
 */
package com.garlero.engine.gl2.drawer.decorator

import com.garlero.engine.gl.drawers.GradientDrawer
import com.garlero.engine.gl2.drawer.GLDrawer
import com.garlero.engine.gl2.drawer.decorator.core.Decorator
import com.garlero.engine.gl2.engine.ChangeState

class ColorDecorator : Decorator {
    private val drawer = GradientDrawer()
    override fun mutateState(state: ChangeState) {
        when (state) {
            is ChangeState.UpdateGradientColorState -> {
                drawer.setFromColor(state.color.color)
                // A null toColor gives a solid fill of color.
                drawer.setToColor(state.color.toColor ?: state.color.color)
            }

            else -> Unit
        }
    }

    /**
     * draw and the lifecycle methods are empty, so this class paints only when used as a
     * decorator.
     */
    override fun draw(
        posX: Int, posY: Int, width: Int, height: Int, flipY: Boolean,
        scaleX: Float, scaleY: Float, translateX: Float, translateY: Float,
        setRenderTarget: () -> Unit
    ) {
    }

    override fun renderDecorated(
        targetDrawer: GLDrawer, dependency: Decorator?,
        progress: Float, timeRelative: Long,
        posX: Int, posY: Int, width: Int, height: Int,
        flipY: Boolean, scaleX: Float, scaleY: Float,
        translateX: Float, translateY: Float,
        setRenderTarget: () -> Unit
    ) {
        // Position, size and transform arguments pass through unchanged; progress and time are
        // ignored.
        drawer.draw(
            posX, posY, width, height, flipY,
            scaleX, scaleY, translateX, translateY, 0f
        )
    }

    override fun load(width: Int, height: Int) {
    }

    override fun release() {
    }

    override fun setNewSize(width: Int, height: Int) {
    }

    override fun setProgress(progress: Float, time: Long) {
    }


}
