package com.garlero.engine.scene

/**
 * Layout parameters для позиционирования элемента на стейдже.
 *
 * @param gravity выравнивание
 * @param marginLeft отступ слева
 * @param marginRight отступ справа
 * @param marginTop отступ сверху
 * @param marginBottom отступ снизу
 */
data class LayoutParams(
    val gravity: Int = 0,
    val marginLeft: Int = 0,
    val marginRight: Int = 0,
    val marginTop: Int = 0,
    val marginBottom: Int = 0
) {
    /** Смещение по X с учётом margins */
    val dx: Int get() = marginLeft - marginRight

    /** Смещение по Y с учётом margins */
    val dy: Int get() = marginTop - marginBottom
}
