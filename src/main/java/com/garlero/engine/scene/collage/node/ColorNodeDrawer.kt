/*
 * Drawer that paints one solid color. drawColor fills the whole current clip, so the node's clip
 * path decides the painted area, not bounds.
 */
package com.garlero.engine.scene.collage.node

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF

class ColorNodeDrawer(var color: Int, private val id: Int = 0) : NodeDrawer {
    override val nodeId: Int
        get() = id
    override val bounds = RectF()
    override val matrix = Matrix()

    override fun draw(c: Canvas) {
        c.drawColor(color)
    }

    override fun translate(dx: Float, dy: Float) {
    }

    override fun setBounds(bounds: RectF) {
        this.bounds.set(bounds)
    }

    override var scale: Float = 1f
}
