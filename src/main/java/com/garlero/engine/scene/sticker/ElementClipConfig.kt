package com.garlero.engine.scene.sticker

/** The shape an element's content is clipped to. Stored by ordinal, so new entries go last. */
enum class ClipType {
    NONE,
    CIRCLE,
    SQUARE
}

/**
 * Clip of an element: its [type] and, for [ClipType.NONE] and [ClipType.SQUARE], the corner
 * radius [roundRadius].
 */
data class ElementClipConfig(val type: ClipType, val roundRadius: Float = 0f)
