package com.garlero.engine.scene.widget.painters

import android.graphics.Path
import android.graphics.RectF

/**
 * Pixel geometry of the compact notes card.
 */
class NotesCompactGeometry(
    val header: Path,
    val headerRule: RectF,
    val folder: RectF,
    val titleX: Float,
    val titleBaseline: Float,
    val dotsTop: Float,
    val noteX: Float,
    val noteY: Float,
    val subtitleBox: RectF,
    val subtitleBaseline: Float,
)
