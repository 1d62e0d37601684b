/*
 * Declares the editable parameters of the two alert widget types, reminder and input, as
 * WidgetSpec entries gathered in one list. Each spec is an ordered list of ParamGroups, and each
 * group wraps text, boolean or choice params with a key, a label, a default and optional length or
 * line limits. Both specs end with a buttons group and a style group built by shared private
 * helpers, so their keys and limits match and only the default button texts differ. Single-param
 * groups reuse the param key as their group id.
 */
package com.garlero.engine.scene.widget.painters

import com.garlero.engine.scene.widget.ParamGroup
import com.garlero.engine.scene.widget.WidgetLabel
import com.garlero.engine.scene.widget.WidgetParam
import com.garlero.engine.scene.widget.WidgetSpec
import com.garlero.engine.scene.widget.WidgetType

/**
 * Parameter specs for the alert widgets (reminder and input), each with
 * a buttons group and a light/dark theme choice.
 */
object AlertSpecs {
    // ── Shared param keys ────────────────────────────────────────────────
    const val EMOJI = "emoji"
    /**
     * TITLE is used by both specs with a two-line limit and no length limit.
     */
    const val TITLE = "title"
    const val MESSAGE = "message"
    /**
     * Only the input alert has a FIELD param, capped at FIELD_MAX_LENGTH characters.
     */
    const val FIELD = "field"
    const val BUTTON_1 = "button1"
    const val BUTTON_2 = "button2"
    /**
     * This key names a boolean param, not a text, and it defaults to true in every buttons group.
     */
    const val SECOND_BUTTON = "secondButton"
    const val THEME = "theme"

    /**
     * These two values are the only options of the theme choice, and THEME_LIGHT is its default.
     */
    const val THEME_LIGHT = "light"
    const val THEME_DARK = "dark"

    // Maximum lengths and line counts of the text params.
    private const val EMOJI_MAX_LENGTH = 32
    /**
     * With MESSAGE_LINES this bounds the reminder message to 200 characters over at most 3 lines.
     */
    private const val MESSAGE_MAX_LENGTH = 200
    private const val FIELD_MAX_LENGTH = 50
    /**
     * Applies to both button texts in every buttons group.
     */
    private const val BUTTON_MAX_LENGTH = 24
    private const val MESSAGE_LINES = 3

    /**
     * The list holds the reminder spec first and the input spec second. The reminder has five
     * groups (emoji, title, message, buttons, style), and the input has four (title, field,
     * buttons, style).
     */
    val all: List<WidgetSpec> = listOf(
        WidgetSpec(
            type = WidgetType.ALERT_REMINDER,
            groups = listOf(
                ParamGroup(
                    id = EMOJI,
                    label = WidgetLabel.EMOJI,
                    params = listOf(
                        WidgetParam.Text(
                            EMOJI, WidgetLabel.EMOJI,
                            default = "🔔", maxLength = EMOJI_MAX_LENGTH,
                        ),
                    ),
                ),
                ParamGroup(
                    id = TITLE,
                    label = WidgetLabel.TITLE,
                    params = listOf(
                        WidgetParam.Text(
                            TITLE, WidgetLabel.TITLE,
                            default = "Reminder", maxLines = 2,
                        ),
                    ),
                ),
                ParamGroup(
                    id = MESSAGE,
                    label = WidgetLabel.MESSAGE,
                    params = listOf(
                        WidgetParam.Text(
                            MESSAGE, WidgetLabel.MESSAGE,
                            default = "Start living the life you dream about",
                            maxLength = MESSAGE_MAX_LENGTH, maxLines = MESSAGE_LINES,
                        ),
                    ),
                ),
                buttonsGroup(primaryDefault = "Accept", secondaryDefault = "Decline"),
                styleGroup(),
            ),
        ),
        WidgetSpec(
            type = WidgetType.ALERT_INPUT,
            groups = listOf(
                ParamGroup(
                    id = TITLE,
                    label = WidgetLabel.TITLE,
                    params = listOf(
                        WidgetParam.Text(
                            TITLE, WidgetLabel.TITLE,
                            default = "Rename album", maxLines = 2,
                        ),
                    ),
                ),
                ParamGroup(
                    id = FIELD,
                    label = WidgetLabel.FIELD,
                    params = listOf(
                        WidgetParam.Text(
                            FIELD, WidgetLabel.FIELD,
                            default = "Good day", maxLength = FIELD_MAX_LENGTH,
                        ),
                    ),
                ),
                buttonsGroup(primaryDefault = "Save", secondaryDefault = "Cancel"),
                styleGroup(),
            ),
        ),
    )

    /**
     * Builds a group with the fixed id "buttons": two text params limited to BUTTON_MAX_LENGTH and
     * the second-button toggle. For example, the reminder passes "Accept" and "Decline", and the
     * input passes "Save" and "Cancel". Each call builds a new group.
     */
    private fun buttonsGroup(primaryDefault: String, secondaryDefault: String) = ParamGroup(
        id = "buttons",
        label = WidgetLabel.BUTTONS,
        params = listOf(
            WidgetParam.Text(
                BUTTON_1, WidgetLabel.BUTTON_1,
                default = primaryDefault, maxLength = BUTTON_MAX_LENGTH,
            ),
            WidgetParam.Text(
                BUTTON_2, WidgetLabel.BUTTON_2,
                default = secondaryDefault, maxLength = BUTTON_MAX_LENGTH,
            ),
            WidgetParam.Bool(
                SECOND_BUTTON, WidgetLabel.SECOND_BUTTON, default = true,
            ),
        ),
    )

    /**
     * Builds the fixed "style" group with one theme choice between light and dark, defaulting to
     * light.
     */
    private fun styleGroup() = ParamGroup(
        id = "style",
        label = WidgetLabel.STYLE,
        params = listOf(
            WidgetParam.Choice(
                THEME, WidgetLabel.THEME,
                options = listOf(
                    WidgetParam.Choice.Option(THEME_LIGHT, WidgetLabel.LIGHT),
                    WidgetParam.Choice.Option(THEME_DARK, WidgetLabel.DARK),
                ),
                default = THEME_LIGHT,
            ),
        ),
    )
}
