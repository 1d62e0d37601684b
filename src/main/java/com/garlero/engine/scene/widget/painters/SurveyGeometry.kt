package com.garlero.engine.scene.widget.painters

import android.graphics.RectF

/**
 * Pure geometry of the survey card: the header height, the card size, the question / pill rects
 * and the text positions. Origin at the card's top-left.
 */
class SurveyGeometry(
    val headerH: Float,
    val width: Float,
    val height: Float,
    val questionRect: RectF,
    val pill1Rect: RectF,
    val pill2Rect: RectF,
    val headerRect: RectF,
    val questionTextTop: Float,
    val textLeft: Float,
)
