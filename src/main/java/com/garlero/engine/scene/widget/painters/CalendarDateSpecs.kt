/*
 * Declares the editable inputs of the calendar date widget as one WidgetSpec: two text fields for
 * the date, two for the event and a light or dark choice, in three parameter groups. The key
 * constants are the same strings CalendarDatePainter looks up in the values map, so renaming one
 * here changes which stored value the painter finds.
 */
package com.garlero.engine.scene.widget.painters

import com.garlero.engine.scene.widget.ParamGroup
import com.garlero.engine.scene.widget.WidgetLabel
import com.garlero.engine.scene.widget.WidgetParam
import com.garlero.engine.scene.widget.WidgetSpec
import com.garlero.engine.scene.widget.WidgetType

object CalendarDateSpecs {
    const val DAY = "day"
    const val DATE = "date"
    const val EVENT_TITLE = "eventTitle"
    const val EVENT_TIME = "eventTime"
    const val STYLE = "style"

    /**
     * Option ids stored under STYLE; only STYLE_DARK switches the painter to its dark colors.
     */
    const val STYLE_LIGHT = "light"
    const val STYLE_DARK = "dark"

    /**
     * Input length caps for each text field. The painter ellipsizes on its own terms, so a value
     * within its cap can still be cut short on the card, for example a long 40-character title in
     * the 114dp event column.
     */
    private const val DAY_MAX_LENGTH = 24
    private const val DATE_MAX_LENGTH = 8
    private const val EVENT_TITLE_MAX_LENGTH = 40
    private const val EVENT_TIME_MAX_LENGTH = 24

    /**
     * The list has a single entry, for WidgetType.CALENDAR_DATE. Group ids are separate literals
     * from the value keys, even where "date" and "style" match a key's spelling. The style default
     * is STYLE_LIGHT, which isDark maps to the light card.
     */
    val all: List<WidgetSpec> = listOf(
        WidgetSpec(
            type = WidgetType.CALENDAR_DATE,
            groups = listOf(
                ParamGroup(
                    id = "date",
                    label = WidgetLabel.DATE,
                    params = listOf(
                        WidgetParam.Text(
                            id = DAY,
                            label = WidgetLabel.DAY,
                            default = "Monday",
                            maxLength = DAY_MAX_LENGTH
                        ),
                        WidgetParam.Text(
                            id = DATE,
                            label = WidgetLabel.DATE,
                            default = "7",
                            maxLength = DATE_MAX_LENGTH
                        )
                    )
                ),
                ParamGroup(
                    id = "event",
                    label = WidgetLabel.EVENT,
                    params = listOf(
                        WidgetParam.Text(
                            id = EVENT_TITLE,
                            label = WidgetLabel.EVENT_TITLE,
                            default = "Weekly Prep",
                            maxLength = EVENT_TITLE_MAX_LENGTH
                        ),
                        WidgetParam.Text(
                            id = EVENT_TIME,
                            label = WidgetLabel.EVENT_TIME,
                            default = "11:15–1:00",
                            maxLength = EVENT_TIME_MAX_LENGTH
                        )
                    )
                ),
                ParamGroup(
                    id = "style",
                    label = WidgetLabel.STYLE,
                    params = listOf(
                        WidgetParam.Choice(
                            id = STYLE,
                            label = WidgetLabel.STYLE,
                            options = listOf(
                                WidgetParam.Choice.Option(STYLE_LIGHT, WidgetLabel.LIGHT),
                                WidgetParam.Choice.Option(STYLE_DARK, WidgetLabel.DARK)
                            ),
                            default = STYLE_LIGHT
                        )
                    )
                )
            )
        )
    )
}
