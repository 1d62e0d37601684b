/*
 * Holds one replaceable image drawer and draws it over the given area in renderDecorated, without
 * drawing the target drawer. Size, release and progress calls are forwarded to it. The last size
 * is remembered, so an image set by state is loaded at the current size even when it arrives after
 * load.
 */
package com.garlero.engine.gl2.drawer.decorator

import com.garlero.engine.gl2.drawer.GLDrawer
import com.garlero.engine.gl2.drawer.decorator.core.Decorator
import com.garlero.engine.gl2.drawer.image.ImageDrawer
import com.garlero.engine.gl2.engine.ChangeState

open class ImageDecorator : Decorator {
    protected var delegate: GLDrawer? = null
    /**
     * Size used for an image that arrives before any load or setNewSize call.
     */
    protected var lastSize = Pair(660, 600)

    override fun load(width: Int, height: Int) {
        delegate?.load(width, height)
        lastSize = Pair(width, height)
    }

    override fun setNewSize(width: Int, height: Int) {
        delegate?.setNewSize(width, height)
        lastSize = Pair(width, height)
    }

    override fun release() {
        delegate?.release()
    }

    override fun setProgress(progress: Float, time: Long) {
        delegate?.setProgress(progress, time)
    }

    override fun mutateState(state: ChangeState) {
        when (state) {
            is ChangeState.UpdateImageState -> {
                // The old image's resources are freed before the new drawer replaces it.
                delegate?.release()
                delegate = ImageDrawer(state.bitmap).apply {
                    load(lastSize.first, lastSize.second)
                }

            }

            else -> Unit
        }
    }

    override fun renderDecorated(
        targetDrawer: GLDrawer, dependency: Decorator?,
        progress: Float, timeRelative: Long,
        posX: Int, posY: Int, width: Int, height: Int,
        flipY: Boolean, scaleX: Float, scaleY: Float,
        translateX: Float, translateY: Float,
        setRenderTarget: () -> Unit
    ) {
        delegate?.draw(
            posX, posY, width, height,
            flipY, scaleX, scaleY, translateX, translateY
        )
    }

    /**
     * Empty; this class draws only through renderDecorated.
     */
    override fun draw(
        posX: Int, posY: Int, width: Int, height: Int,
        flipY: Boolean, scaleX: Float, scaleY: Float,
        translateX: Float, translateY: Float, setRenderTarget: () -> Unit
    ) {
    }
}
