package com.garlero.engine.scene.widget.painters

import android.graphics.RectF

/**
 * Pure geometry shared by [QuestionPainter.measure] and [QuestionPainter.draw]. The header/answer
 * band heights clamp up to fit the matching text block (card height = header + answer). Origin is
 * at the card's top-left.
 */
class QuestionGeometry(
    val headerH: Float,
    val width: Float,
    val height: Float,
    /** Header band (question). */
    val questionRect: RectF,
    /** Body band (answer). */
    val answerRect: RectF,
    /** Whole card. */
    val headerRect: RectF,
    /** Question text top-y, vertically centred in the header band. */
    val questionTextTop: Float,
    /** Answer text top-y, vertically centred in the answer band. */
    val answerTextTop: Float,
    /** Text left inset (= pad). */
    val textLeft: Float,
)
