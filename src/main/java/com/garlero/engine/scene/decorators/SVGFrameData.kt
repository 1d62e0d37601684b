package com.garlero.engine.scene.decorators

import com.garlero.engine.scene.PaddingValues

/**
 * Фрейм-рамка из SVG, размеченная под высоту [DEF_HEIGHT].
 *
 * [paddingValues] — отступы от границ рамки до внутренней зоны.
 *
 * [clipsPhoto] — обрезать ли фото по контуру рамки.
 *
 * Поддерживает фон и скругление углов ([supportsBackground],
 * [supportsCornerRadius]).
 */
data class SVGFrameData(
    override val id: String,
    val svgPath: String,
    val paddingValues: PaddingValues,
    /** Аспект внутренней зоны рамки (ширина / высота). */
    override val aspectRatio: Float = 1f,
    val clipsPhoto: Boolean = false,
    /** Коллекция, к которой относится фрейм (см. [FrameData.collectionId]). */
    override val collectionId: String = "general",
) : FrameData {
    /** Аспект всей рамки вместе с отступами. */
    val frameAspectRatio: Float
        get() = ((DEF_HEIGHT - paddingValues.vertical()) * aspectRatio + paddingValues.horizontal()) / DEF_HEIGHT

    override val supportsBackground: Boolean get() = true

    override val supportsCornerRadius: Boolean get() = true

    companion object {
        /**
         * Paddings are in units of this height. With vertical() 100, horizontal() 60 and
         * aspectRatio 1, frameAspectRatio is (400 * 1 + 60) / 500 = 0.92.
         */
        const val DEF_HEIGHT = 500f
    }
}
