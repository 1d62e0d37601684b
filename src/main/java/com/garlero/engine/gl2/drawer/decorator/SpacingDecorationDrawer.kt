/*
 * Draws the target drawer inset by margins given as fractions of the area's width and height. The
 * margins are set by BorderSpacing states, and the lifecycle calls do nothing.
 */
package com.garlero.engine.gl2.drawer.decorator

import com.garlero.engine.gl2.drawer.GLDrawer
import com.garlero.engine.gl2.drawer.decorator.core.Decorator
import com.garlero.engine.gl2.engine.ChangeState
import com.garlero.engine.gl2.engine.SpacingValues

class SpacingDecorationDrawer : Decorator {

    /**
     * Default margins, used until a BorderSpacing state arrives.
     */
    private var spacing = SpacingValues()

    override fun load(width: Int, height: Int) {}

    override fun setNewSize(width: Int, height: Int) {}

    override fun release() {}

    override fun setProgress(progress: Float, time: Long) {}

    override fun draw(
        posX: Int, posY: Int,
        width: Int, height: Int,
        flipY: Boolean,
        scaleX: Float, scaleY: Float,
        translateX: Float, translateY: Float,
        setRenderTarget: () -> Unit
    ) { }

    override fun mutateState(state: ChangeState) {
        when (state) {
            is ChangeState.BorderSpacing -> spacing = state.spacingValues
            else -> Unit
        }
    }

    override fun renderDecorated(
        targetDrawer: GLDrawer, dependency: Decorator?,
        progress: Float, timeRelative: Long,
        posX: Int, posY: Int,
        width: Int, height: Int,
        flipY: Boolean, scaleX: Float, scaleY: Float,
        translateX: Float, translateY: Float,
        setRenderTarget: () -> Unit
    ) {
        // For example, a width of 1000 with left 0.1 and right 0.05 gives x 100 and width 850; a
        // height of 500 with top 0.2 and bottom 0.1 gives y 100 and height 350.
        targetDrawer.draw((spacing.left * width).toInt(), (spacing.top * height).toInt(),
            width - (width * (spacing.right + spacing.left)).toInt(),
            height - (height * (spacing.top + spacing.bottom)).toInt(),
            flipY,
            scaleX, scaleY, translateX, translateY
        )
    }
}
