package com.garlero.engine.scene

/**
 * Padding values для отступов
 *
 * @param left Отступ слева
 * @param top Отступ сверху
 * @param right Отступ справа
 * @param bottom Отступ снизу
 */
data class PaddingValues(
    val left: Float = 0f,
    val top: Float = 0f,
    val right: Float = 0f,
    val bottom: Float = 0f
) {
    constructor(all: Float) : this(all, all, all, all)
    /**
     * Horizontal goes to left and right, vertical to top and bottom. PaddingValues(8f, 4f) gives
     * horizontal() 16 and vertical() 8.
     */
    constructor(horizontal: Float, vertical: Float) : this(horizontal, vertical, horizontal, vertical)

    /** Общая горизонтальная padding */
    fun horizontal(): Float = left + right

    /** Общая вертикальная padding */
    fun vertical(): Float = top + bottom
}
