/*
 * Describes the push widget as data alone: one WidgetSpec with five param groups in the order
 * icon, title, subtitle, time and style, each param carrying its default. The key constants are
 * public, and every group and param id in the list is one of them, so values stored under these
 * strings line up with the spec. The style group is the only one holding two params: the
 * light/dark choice and the opacity fraction.
 */
package com.garlero.engine.scene.widget.painters

import com.garlero.engine.scene.widget.ParamGroup
import com.garlero.engine.scene.widget.WidgetAppIcon
import com.garlero.engine.scene.widget.WidgetLabel
import com.garlero.engine.scene.widget.WidgetParam
import com.garlero.engine.scene.widget.WidgetSpec
import com.garlero.engine.scene.widget.WidgetType

/**
 * Canonical [WidgetSpec] for [WidgetType.PUSH]: the param list and its defaults. A pure
 * descriptor with no rendering.
 */
object PushSpecs {

    /**
     * Shared maxLength for the title and subtitle text params.
     */
    private const val MAX_TEXT_LENGTH = 200
    /**
     * Shared maxLines for both text params, so each field allows up to 3 lines.
     */
    private const val FIELD_LINES = 3

    // Field keys.
    const val ICON = "icon"
    /**
     * Each key below is used as both a group id and the id of the param inside it, except OPACITY.
     */
    const val TITLE = "title"
    const val SUBTITLE = "subtitle"
    /**
     * The Time param is built from this id alone, so its label and other settings come from the
     * constructor's defaults.
     */
    const val TIME = "time"
    const val STYLE = "style"
    /**
     * Has no group of its own: the opacity fraction sits inside the STYLE group after the choice
     * and defaults to 1f.
     */
    const val OPACITY = "opacity"

    // Style option values.
    const val STYLE_LIGHT = "light"
    /**
     * Second option of the style choice; the default is STYLE_LIGHT.
     */
    const val STYLE_DARK = "dark"

    /**
     * The icon param offers every WidgetAppIcon entry and defaults to INSTAGRAM.
     */
    val all: List<WidgetSpec> = listOf(
        WidgetSpec(
            type = WidgetType.PUSH,
            groups = listOf(
                ParamGroup(
                    id = ICON,
                    label = WidgetLabel.ICON,
                    params = listOf(
                        WidgetParam.Icon(
                            id = ICON,
                            label = WidgetLabel.ICON,
                            icons = WidgetAppIcon.entries,
                            default = WidgetAppIcon.INSTAGRAM,
                        ),
                    ),
                ),
                ParamGroup(
                    id = TITLE,
                    label = WidgetLabel.TITLE,
                    params = listOf(
                        WidgetParam.Text(
                            id = TITLE,
                            label = WidgetLabel.TITLE,
                            default = "New day",
                            maxLines = FIELD_LINES,
                            maxLength = MAX_TEXT_LENGTH,
                        ),
                    ),
                ),
                ParamGroup(
                    id = SUBTITLE,
                    label = WidgetLabel.SUBTITLE,
                    params = listOf(
                        WidgetParam.Text(
                            id = SUBTITLE,
                            label = WidgetLabel.SUBTITLE,
                            default = "Welcome to new day",
                            maxLines = FIELD_LINES,
                            maxLength = MAX_TEXT_LENGTH,
                        ),
                    ),
                ),
                ParamGroup(id = TIME, label = WidgetLabel.TIME, params = listOf(WidgetParam.Time(TIME))),
                ParamGroup(
                    id = STYLE,
                    label = WidgetLabel.STYLE,
                    params = listOf(
                        WidgetParam.Choice(
                            id = STYLE,
                            label = WidgetLabel.STYLE,
                            options = listOf(
                                WidgetParam.Choice.Option(STYLE_LIGHT, WidgetLabel.LIGHT),
                                WidgetParam.Choice.Option(STYLE_DARK, WidgetLabel.DARK),
                            ),
                            default = STYLE_LIGHT,
                        ),
                        WidgetParam.Fraction(OPACITY, WidgetLabel.OPACITY, default = 1f),
                    ),
                ),
            ),
        ),
    )
}
