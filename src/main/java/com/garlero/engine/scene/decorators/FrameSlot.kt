package com.garlero.engine.scene.decorators

import kotlinx.serialization.Serializable

/**
 * Прямоугольник, который **открывает** кадр, в относительных координатах
 * 0f..1f — туда кладётся фото пользователя.
 */
@Serializable
data class FrameSlot(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
) {
    /** Ширина слота в долях кадра. */
    val width: Float get() = right - left

    /** Высота слота в долях кадра. */
    val height: Float get() = bottom - top
}
