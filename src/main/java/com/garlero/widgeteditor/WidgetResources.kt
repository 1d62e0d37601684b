/*
 * Maps widget labels and widget types to localized string resources and drawable icons for the
 * widget editor's settings UI. Text-input labels share four numbered text icons, and groupIcons
 * walks a spec's groups in order, giving each text-input group the next icon number. For example,
 * the first text-input group gets ic_widget_text_1, the second gets ic_widget_text_2, and the
 * fifth and later ones are clamped to ic_widget_text_4. The private text-input check relies on
 * iconRes, so the label grouping in iconRes also decides which labels count as text input.
 */
package com.garlero.widgeteditor

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.garlero.engine.scene.widget.WidgetLabel
import com.garlero.engine.scene.widget.WidgetSpec
import com.garlero.engine.scene.widget.WidgetType

/**
 * Order matters here: the element at index N-1 is ic_widget_text_N, and iconRes reads from this
 * list by a clamped position.
 */
private val TEXT_INPUT_ICONS = listOf(
    R.drawable.ic_widget_text_1,
    R.drawable.ic_widget_text_2,
    R.drawable.ic_widget_text_3,
    R.drawable.ic_widget_text_4,
)

/**
 * With the default index 0, iconRes returns ic_widget_text_1 for every text-input label, and none
 * of its other branches return a drawable from this list. A label is therefore text input exactly
 * when it sits in iconRes's first branch, so moving a label into or out of that branch changes
 * this result too.
 */
private fun WidgetLabel.isTextInput(): Boolean = iconRes() in TEXT_INPUT_ICONS

/**
 * The when has no else branch, so adding a WidgetLabel entry will not compile until it is mapped
 * here.
 */
@StringRes
fun WidgetLabel.stringRes(): Int = when (this) {
    WidgetLabel.TEXT -> com.ixnerex.localize.R.string.widget_label_text
    WidgetLabel.TITLE -> com.ixnerex.localize.R.string.widget_label_title
    WidgetLabel.MESSAGE -> com.ixnerex.localize.R.string.widget_label_message
    WidgetLabel.FIELD -> com.ixnerex.localize.R.string.widget_label_field
    WidgetLabel.BUTTONS -> com.ixnerex.localize.R.string.widget_label_buttons
    WidgetLabel.BUTTON_1 -> com.ixnerex.localize.R.string.widget_label_button_1
    WidgetLabel.BUTTON_2 -> com.ixnerex.localize.R.string.widget_label_button_2
    WidgetLabel.SECOND_BUTTON -> com.ixnerex.localize.R.string.widget_label_second_button
    WidgetLabel.ICON -> com.ixnerex.localize.R.string.widget_label_icon
    WidgetLabel.SHOW_ICON -> com.ixnerex.localize.R.string.widget_label_show_icon
    WidgetLabel.EMOJI -> com.ixnerex.localize.R.string.widget_label_emoji
    WidgetLabel.STYLE -> com.ixnerex.localize.R.string.widget_label_style
    WidgetLabel.THEME -> com.ixnerex.localize.R.string.widget_label_theme
    WidgetLabel.LIGHT -> com.ixnerex.localize.R.string.widget_label_light
    WidgetLabel.DARK -> com.ixnerex.localize.R.string.widget_label_dark
    WidgetLabel.COLOR -> com.ixnerex.localize.R.string.widget_label_color
    WidgetLabel.DATE -> com.ixnerex.localize.R.string.widget_label_date
    WidgetLabel.DAY -> com.ixnerex.localize.R.string.widget_label_day
    WidgetLabel.TIME -> com.ixnerex.localize.R.string.widget_label_time
    WidgetLabel.TIME_1 -> com.ixnerex.localize.R.string.widget_label_time_1
    WidgetLabel.TIME_2 -> com.ixnerex.localize.R.string.widget_label_time_2
    WidgetLabel.EVENT -> com.ixnerex.localize.R.string.widget_label_event
    WidgetLabel.EVENT_TITLE -> com.ixnerex.localize.R.string.widget_label_event_title
    WidgetLabel.EVENT_TIME -> com.ixnerex.localize.R.string.widget_label_event_time
    WidgetLabel.SHOW_EVENT -> com.ixnerex.localize.R.string.widget_label_show_event
    WidgetLabel.TAIL -> com.ixnerex.localize.R.string.widget_label_tail
    WidgetLabel.TAIL_LEFT -> com.ixnerex.localize.R.string.widget_label_tail_left
    WidgetLabel.TAIL_RIGHT -> com.ixnerex.localize.R.string.widget_label_tail_right
    WidgetLabel.TAIL_UP -> com.ixnerex.localize.R.string.widget_label_tail_up
    WidgetLabel.TAIL_DOWN -> com.ixnerex.localize.R.string.widget_label_tail_down
    WidgetLabel.QUESTION -> com.ixnerex.localize.R.string.widget_label_question
    WidgetLabel.ANSWER -> com.ixnerex.localize.R.string.widget_label_answer
    WidgetLabel.ANSWER_1 -> com.ixnerex.localize.R.string.widget_label_answer_1
    WidgetLabel.ANSWER_2 -> com.ixnerex.localize.R.string.widget_label_answer_2
    WidgetLabel.SUBTITLE -> com.ixnerex.localize.R.string.widget_label_subtitle
    WidgetLabel.BODY -> com.ixnerex.localize.R.string.widget_label_body
    WidgetLabel.CASE -> com.ixnerex.localize.R.string.widget_label_case
    WidgetLabel.NORMAL -> com.ixnerex.localize.R.string.widget_label_normal
    WidgetLabel.UPPERCASE -> com.ixnerex.localize.R.string.widget_label_uppercase
    // OPACITY is the one label that uses a general opacity string instead of a widget_label_
    // string.
    WidgetLabel.OPACITY -> com.ixnerex.localize.R.string.opacity
    WidgetLabel.MODE -> com.ixnerex.localize.R.string.widget_label_mode
    WidgetLabel.COMPACT -> com.ixnerex.localize.R.string.widget_label_compact
    WidgetLabel.EXPANDED -> com.ixnerex.localize.R.string.widget_label_expanded
}

/**
 * Drawable icon for a settings section. For text-input sections [textIndex] picks one of the
 * `ic_widget_text_N` drawables and is clamped to the last one; [groupIcons] passes the ordinal
 * of the text-input group.
 */
@DrawableRes
fun WidgetLabel.iconRes(textIndex: Int = 0): Int = when (this) {
    // coerceIn keeps any index inside the four icons: -1 becomes 0 (text_1), and 7 becomes 3
    // (text_4).
    WidgetLabel.TEXT, WidgetLabel.TITLE, WidgetLabel.MESSAGE, WidgetLabel.FIELD,
    WidgetLabel.QUESTION, WidgetLabel.ANSWER, WidgetLabel.ANSWER_1, WidgetLabel.ANSWER_2,
    WidgetLabel.SUBTITLE, WidgetLabel.BODY ->
        TEXT_INPUT_ICONS[textIndex.coerceIn(TEXT_INPUT_ICONS.indices)]
    WidgetLabel.BUTTONS, WidgetLabel.BUTTON_1, WidgetLabel.BUTTON_2, WidgetLabel.SECOND_BUTTON ->
        R.drawable.ic_widget_buttons
    WidgetLabel.ICON, WidgetLabel.SHOW_ICON -> R.drawable.ic_widget_icon
    WidgetLabel.EMOJI -> R.drawable.ic_widget_emoji
    WidgetLabel.STYLE, WidgetLabel.THEME, WidgetLabel.LIGHT, WidgetLabel.DARK,
    WidgetLabel.TAIL, WidgetLabel.TAIL_LEFT, WidgetLabel.TAIL_RIGHT,
    WidgetLabel.TAIL_UP, WidgetLabel.TAIL_DOWN,
    WidgetLabel.CASE, WidgetLabel.NORMAL, WidgetLabel.UPPERCASE,
    WidgetLabel.OPACITY -> R.drawable.ic_widget_style
    // COLOR reuses the toolbar color drawable from the elementsedit module's R, not this module's
    // R.
    WidgetLabel.COLOR -> com.garlero.elementsedit.R.drawable.ic_toolbar_color
    WidgetLabel.DATE, WidgetLabel.DAY -> R.drawable.ic_widget_date
    WidgetLabel.TIME, WidgetLabel.TIME_1, WidgetLabel.TIME_2, WidgetLabel.EVENT_TIME -> R.drawable.ic_widget_time
    WidgetLabel.EVENT, WidgetLabel.EVENT_TITLE, WidgetLabel.SHOW_EVENT -> R.drawable.ic_widget_event
    WidgetLabel.MODE, WidgetLabel.COMPACT, WidgetLabel.EXPANDED -> R.drawable.ic_widget_mode
}

/** Icons for the parameter groups, in order; text-input groups get sequential `ic_widget_text_N`. */
fun WidgetSpec.groupIcons(): List<Int> {
    // Counts only text-input groups, so other groups between them do not shift the numbering. For
    // example, groups TITLE, COLOR, MESSAGE get text_1, the color icon and text_2.
    var textIndex = 0
    return groups.map { group ->
        val label = group.label
        // Other labels receive index 0, which iconRes ignores outside its text-input branch.
        val index = if (label.isTextInput()) textIndex++ else 0
        label.iconRes(index)
    }
}

/**
 * This mapping is also exhaustive. CALENDAR_MONTH_EXPANDED shares its name with CALENDAR_MONTH,
 * and NOTES_COMPACT shares its name with NOTES, so a name string does not identify a single widget
 * type.
 */
@StringRes
fun WidgetType.nameRes(): Int = when (this) {
    WidgetType.MESSAGE_BUBBLE -> com.ixnerex.localize.R.string.widget_name_message_bubble
    WidgetType.LOCATION -> com.ixnerex.localize.R.string.widget_name_location
    WidgetType.TAG -> com.ixnerex.localize.R.string.widget_name_tag
    WidgetType.HASHTAG -> com.ixnerex.localize.R.string.widget_name_hashtag
    WidgetType.MENTION -> com.ixnerex.localize.R.string.widget_name_mention
    WidgetType.SEARCH -> com.ixnerex.localize.R.string.widget_name_search
    WidgetType.CALENDAR_MONTH -> com.ixnerex.localize.R.string.widget_name_calendar_month
    WidgetType.CALENDAR_MONTH_EXPANDED -> com.ixnerex.localize.R.string.widget_name_calendar_month
    WidgetType.FLIP_CLOCK -> com.ixnerex.localize.R.string.widget_name_flip_clock
    WidgetType.PUSH -> com.ixnerex.localize.R.string.widget_name_push
    WidgetType.QUESTION -> com.ixnerex.localize.R.string.widget_name_question
    WidgetType.ALERT_REMINDER -> com.ixnerex.localize.R.string.widget_name_alert
    WidgetType.ALERT_INPUT -> com.ixnerex.localize.R.string.widget_name_rename_album
    WidgetType.NOTES -> com.ixnerex.localize.R.string.widget_name_notes
    WidgetType.NOTES_COMPACT -> com.ixnerex.localize.R.string.widget_name_notes
    WidgetType.SURVEY -> com.ixnerex.localize.R.string.widget_name_survey
    WidgetType.CALENDAR_NOTE -> com.ixnerex.localize.R.string.widget_name_calendar_note
    WidgetType.CALENDAR_DATE -> com.ixnerex.localize.R.string.widget_name_calendar_date
}
