package com.garlero.engine.scene.widget.painters

import android.graphics.RectF

/**
 * Pixel geometry of the notes widget.
 */
class NotesGeometry(
    val backPill: RectF,
    val actionsPill: RectF,
    val chevron: RectF,
    val labelX: Float,
    val labelBaseline: Float,
    val shareCenterX: Float,
    val ellipsisCenterX: Float,
    val textX: Float,
    val textY: Float,
)
