/*
 * Runs a callback only when a size or rectangle differs from the one kept in receiver. Receiver is
 * updated before the callback runs, so repeat calls with the same value do nothing.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.Canvas
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF

fun Canvas.doWhenSizeChanged(receiver: Point, f: () -> Unit) {
    if(width == receiver.x && height == receiver.y) return

    receiver.set(width, height)
    return f()
}

fun RectF.doWhenSizeChanged(receiver: PointF, f: () -> Unit) {
    if(width() == receiver.x && height() == receiver.y) return

    receiver.set(width(), height())
    return f()
}

/**
 * Equality compares all four edges, so a rectangle that moves without resizing also runs f.
 */
fun RectF.doWhenRectChanged(receiver: RectF, f: () -> Unit) {
    if(this == receiver) {
        return
    }else{
        receiver.set(this)
        f()
    }

}
