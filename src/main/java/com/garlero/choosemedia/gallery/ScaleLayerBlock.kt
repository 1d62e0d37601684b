/*
 * Graphics layer block that applies the animated scale to both axes, reading the state each time
 * the layer updates.
 */
package com.garlero.choosemedia.gallery

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class ScaleLayerBlock(
    private val animatedScale: State<Float>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        with(scope) {
            scaleX = animatedScale.value
            scaleY = animatedScale.value
        }
    }
}
