package com.garlero.engine.scene.decorators

import com.garlero.engine.scene.ElementColorModel

/**
 * Дополнительный фон под SVG-фреймом: сплошной [color] и/или текстура [texturePath].
 */
data class SVGFrameBackground(
    val color: ElementColorModel? = null,
    val texturePath: String? = null,
)
