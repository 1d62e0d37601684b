/*
 * Defines the parameter ids that SurveyPainter uses to read values and to key its text layouts and
 * parts. It also declares the inspector spec for the survey widget: four groups (question, two
 * answers, header colour) with default texts and length limits.
 */
package com.garlero.engine.scene.widget.painters

import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.widget.ParamGroup
import com.garlero.engine.scene.widget.WidgetLabel
import com.garlero.engine.scene.widget.WidgetParam
import com.garlero.engine.scene.widget.WidgetSpec
import com.garlero.engine.scene.widget.WidgetType

object SurveySpecs {
    /**
     * SurveyPainter.draw looks these ids up with getValue on the layouts that measure built, so
     * measure and draw must keep using the same id for each key.
     */
    const val QUESTION = "question"
    const val ANSWER_1 = "answer1"
    const val ANSWER_2 = "answer2"
    const val HEADER = "header"

    /**
     * SurveyPainter.draw sets the question text colour with foregroundFor on the header colour.
     */
    private val HEADER_DEFAULT = ElementColorModel(0xFF1284FF.toInt()) // opaque header default

    /**
     * Inspector parameters: the question, the two answers and the header colour.
     */
    val all: List<WidgetSpec> = listOf(
        WidgetSpec(
            type = WidgetType.SURVEY,
            groups = listOf(
                ParamGroup("question", WidgetLabel.QUESTION, listOf(
                    WidgetParam.Text(QUESTION, WidgetLabel.QUESTION, "Coffee or tea?", maxLines = FIELD_LINES, maxLength = MAX_TEXT_LENGTH),
                )),
                ParamGroup("answer1", WidgetLabel.ANSWER_1, listOf(
                    WidgetParam.Text(ANSWER_1, WidgetLabel.ANSWER_1, "Coffee", maxLength = ANSWER_MAX_LENGTH),
                )),
                ParamGroup("answer2", WidgetLabel.ANSWER_2, listOf(
                    WidgetParam.Text(ANSWER_2, WidgetLabel.ANSWER_2, "Tea", maxLength = ANSWER_MAX_LENGTH),
                )),
                ParamGroup("color", WidgetLabel.COLOR, listOf(
                    WidgetParam.Color(HEADER, WidgetLabel.COLOR, HEADER_DEFAULT),
                )),
            ),
        ),
    )

    /**
     * These are const, so they are inlined into `all` even though they are declared after it.
     */
    private const val FIELD_LINES = 6   // question field visible rows
    private const val MAX_TEXT_LENGTH = 500  // question max length
    /**
     * The painter also ellipsizes each answer to one line, so a 40-character answer can still be
     * cut short.
     */
    private const val ANSWER_MAX_LENGTH = 40
}
