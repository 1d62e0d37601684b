package com.garlero.engine.drawer

import android.graphics.Canvas

/**
 * интерфейс отрисовки объекта заданного в нормализованной системе координат [0, 1],
 * элемент неизменен в этой системе координат (неперемещаем)
 * предполагается что изменение координат (позиционирование) происходит в стратегии перехода
 */
interface Drawer {

    /**
     * progress - в нормализованной системе координат
     * canvas - в вьюпорте
     * time - время в локальной для объекта системе координат (начиная с 0)
     */
    fun drawFrame(progress: Float, canvas: Canvas, time: Long)


    /**
     * какаято статичная часть хэшкода
     */
    companion object {
        val DRAW_HASH_STATIC = 1235361246

        // Progress is scaled to a whole number, so 0.5 adds 50000; progress changes finer than
        // 0.00001 give the same value.
        fun getFromProgress(progress: Float) = DRAW_HASH_STATIC + (progress * 100_000.0f).toInt()
    }

    /**
     * Time is truncated to Int before adding, so times beyond Int range wrap around.
     */
    fun countDrawHashCode(progress: Float, time: Long) =
        (time.toInt() + getFromProgress(progress))

    /**
     * type-unsafe, can be unsecure for generated clases
     */
    fun isHotSwapableWith(drawer: Drawer) = javaClass == drawer.javaClass

}
