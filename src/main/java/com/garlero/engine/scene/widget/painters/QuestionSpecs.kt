/*
 * Describes the question widget as data: one WidgetSpec with a question text group, an answer text
 * group and a colour group, each param carrying its default. QuestionPainter reads values under
 * QUESTION, ANSWER and HEADER: measure lays out the two texts, and draw fills the header band from
 * the HEADER colour and picks the question text colour from it.
 */
package com.garlero.engine.scene.widget.painters

import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.widget.ParamGroup
import com.garlero.engine.scene.widget.WidgetLabel
import com.garlero.engine.scene.widget.WidgetParam
import com.garlero.engine.scene.widget.WidgetSpec
import com.garlero.engine.scene.widget.WidgetType

/**
 * Canonical [WidgetSpec] for [WidgetType.QUESTION]: the param list and its defaults. A pure
 * descriptor with no rendering — [QuestionPainter] draws those params.
 */
object QuestionSpecs {

    /**
     * Cap shared by both text params; larger than the push widget's 200.
     */
    private const val MAX_TEXT_LENGTH = 500
    /**
     * Both the question and the answer allow up to 6 lines.
     */
    private const val FIELD_LINES = 6
    /**
     * Default for the HEADER colour param, which draw uses as the header band's fill or gradient
     * start.
     */
    private val HEADER_DEFAULT = ElementColorModel(0xFF05051D.toInt())

    // Param / field-key ids.
    const val QUESTION = "question"
    const val ANSWER = "answer"
    /**
     * Id of the colour param, whose group uses the literal id "color" instead; measure also maps
     * this key to the whole-card rect.
     */
    const val HEADER = "header"

    val all: List<WidgetSpec> = listOf(
        WidgetSpec(
            type = WidgetType.QUESTION,
            groups = listOf(
                ParamGroup(
                    id = QUESTION,
                    label = WidgetLabel.QUESTION,
                    params = listOf(
                        WidgetParam.Text(
                            id = QUESTION,
                            label = WidgetLabel.QUESTION,
                            default = "Coffee or tea?",
                            maxLines = FIELD_LINES,
                            maxLength = MAX_TEXT_LENGTH,
                        ),
                    ),
                ),
                ParamGroup(
                    id = ANSWER,
                    label = WidgetLabel.ANSWER,
                    params = listOf(
                        WidgetParam.Text(
                            id = ANSWER,
                            label = WidgetLabel.ANSWER,
                            default = "Coffee ☕",
                            maxLines = FIELD_LINES,
                            maxLength = MAX_TEXT_LENGTH,
                        ),
                    ),
                ),
                ParamGroup(
                    id = "color",
                    label = WidgetLabel.COLOR,
                    params = listOf(WidgetParam.Color(id = HEADER, label = WidgetLabel.COLOR, default = HEADER_DEFAULT)),
                ),
            ),
        ),
    )
}
