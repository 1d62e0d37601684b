/*
 * Declares the single calendar note widget spec as three param groups: the note text, two time
 * strings under one time group, and a light/dark style choice that defaults to light. The
 * constants are the param keys and choice values, so painters read values by the same strings.
 */
package com.garlero.engine.scene.widget.painters

import com.garlero.engine.scene.widget.ParamGroup
import com.garlero.engine.scene.widget.WidgetLabel
import com.garlero.engine.scene.widget.WidgetParam
import com.garlero.engine.scene.widget.WidgetSpec
import com.garlero.engine.scene.widget.WidgetType

/**
 * Params of the calendar note widget: the note text, two time strings and the light/dark style.
 */
object CalendarNoteSpecs {

    /**
     * Caps the note at 80 characters; only the note text param uses it, together with NOTE_LINES.
     */
    private const val NOTE_MAX_LENGTH = 80

    /** At most two lines of note text. */
    const val NOTE_LINES = 2

    /**
     * Caps each of the two time strings at 24 characters.
     */
    private const val TIME_MAX_LENGTH = 24

    /**
     * TEXT and STYLE each serve as both group id and param key; the time group instead uses the
     * literal id "time".
     */
    const val TEXT = "text"
    const val TIME_1 = "time1"
    const val TIME_2 = "time2"
    const val STYLE = "style"
    const val STYLE_LIGHT = "light"
    const val STYLE_DARK = "dark"

    val all = listOf(
        WidgetSpec(
            type = WidgetType.CALENDAR_NOTE,
            groups = listOf(
                ParamGroup(TEXT, WidgetLabel.TEXT,
                    listOf(WidgetParam.Text(TEXT, WidgetLabel.TEXT, "Start new life", NOTE_LINES, NOTE_MAX_LENGTH))),
                ParamGroup("time", WidgetLabel.TIME,
                    listOf(
                        WidgetParam.Text(TIME_1, WidgetLabel.TIME_1, "09:00", maxLength = TIME_MAX_LENGTH),
                        WidgetParam.Text(TIME_2, WidgetLabel.TIME_2, "10:00", maxLength = TIME_MAX_LENGTH))),
                ParamGroup(STYLE, WidgetLabel.STYLE,
                    listOf(WidgetParam.Choice(STYLE, WidgetLabel.STYLE, listOf(
                        WidgetParam.Choice.Option(STYLE_LIGHT, WidgetLabel.LIGHT),
                        WidgetParam.Choice.Option(STYLE_DARK, WidgetLabel.DARK),
                    ), default = STYLE_LIGHT))))),
    )
}
