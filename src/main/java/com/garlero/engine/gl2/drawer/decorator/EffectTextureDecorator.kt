/*
 * An image decorator whose image comes from EffectImage states and whose opacity follows
 * EffectImageIntensity, clamped to 0–1 when stored.
 */
package com.garlero.engine.gl2.drawer.decorator

import com.garlero.engine.gl2.drawer.image.ImageDrawer
import com.garlero.engine.gl2.engine.ChangeState

class EffectTextureDecorator : ImageDecorator() {

    private var opacity: Float = 1f
        set(value) {
            field = value.coerceIn(0f, 1f)
            (delegate as? ImageDrawer)?.opacity = value
        }

    override fun mutateState(state: ChangeState) {
        when (state) {
            is ChangeState.EffectImage -> {
                delegate?.release()
                // The stored opacity is applied to each new image, so the intensity carries over
                // when the image is swapped; the new image loads at the last known size.
                delegate = ImageDrawer(state.bitmap).apply {
                    opacity = this@EffectTextureDecorator.opacity
                }
                delegate?.load(lastSize.first, lastSize.second)
            }

            is ChangeState.EffectImageIntensity -> {
                opacity = state.intensity
            }

            else -> Unit
        }
    }

}
