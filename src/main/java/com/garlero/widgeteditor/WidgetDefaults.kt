package com.garlero.widgeteditor

import android.content.res.Resources

import com.garlero.engine.scene.widget.WidgetParam
import com.garlero.engine.scene.widget.WidgetType
import com.garlero.engine.scene.widget.WidgetValue
import com.ixnerex.localize.R

/**
 * Default text parameter resources for a [WidgetType], keyed by the param `id` the
 * editor/renderer use.
 *
 * Text defaults:
 *  - **Question** uses `question` / `answer`.
 *  - **Survey** is `question` + `answer1` / `answer2` (exactly two answers).
 *  - **Push** has no `text` seed; its seeds are `title` / `subtitle`.
 *  - Types with no text default (monthly calendars, flip clock) return an empty map.
 */
object WidgetDefaults {

    /** Default text resource per param id for a type (empty map when the type has no text seed). */
    fun textDefaultRes(type: WidgetType): Map<String, Int> = when (type) {
        // There is no else branch, so a new WidgetType must get its own case here before this
        // compiles. Each key must match the param id the editor uses.
        WidgetType.MESSAGE_BUBBLE -> mapOf("text" to R.string.widget_default_message_bubble)
        WidgetType.LOCATION -> mapOf("text" to R.string.widget_default_location)
        WidgetType.TAG -> mapOf("text" to R.string.widget_default_tag)
        WidgetType.HASHTAG -> mapOf("text" to R.string.widget_default_hashtag)
        WidgetType.MENTION -> mapOf("text" to R.string.widget_default_mention)
        WidgetType.SEARCH -> mapOf("text" to R.string.widget_default_search)
        WidgetType.PUSH -> mapOf(
            "title" to R.string.widget_default_push_title,
            "subtitle" to R.string.widget_default_push_subtitle,
        )
        WidgetType.QUESTION -> mapOf(
            "question" to R.string.widget_default_question,
            "answer" to R.string.widget_default_answer,
        )
        WidgetType.ALERT_REMINDER -> mapOf(
            "emoji" to R.string.widget_default_alert_emoji,
            "title" to R.string.widget_default_alert_title,
            "message" to R.string.widget_default_alert_message,
            "button1" to R.string.widget_default_alert_button_1,
            "button2" to R.string.widget_default_alert_button_2,
        )
        WidgetType.ALERT_INPUT -> mapOf(
            "title" to R.string.widget_default_alert_input_title,
            "field" to R.string.widget_default_alert_input_field,
            "button1" to R.string.widget_default_alert_input_button_1,
            "button2" to R.string.widget_default_alert_input_button_2,
        )
        // Both notes variants share the same seeds.
        WidgetType.NOTES, WidgetType.NOTES_COMPACT -> mapOf(
            "text" to R.string.widget_default_notes,
            "subtitle" to R.string.widget_default_notes_subtitle,
        )
        WidgetType.SURVEY -> mapOf(
            "question" to R.string.widget_default_survey_question,
            "answer1" to R.string.widget_default_survey_answer_1,
            "answer2" to R.string.widget_default_survey_answer_2,
        )
        // Reuses the notes text string for `text`, with its own two time seeds.
        WidgetType.CALENDAR_NOTE -> mapOf(
            "text" to R.string.widget_default_notes,
            "time1" to R.string.widget_default_calendar_note_time_1,
            "time2" to R.string.widget_default_calendar_note_time_2,
        )
        WidgetType.CALENDAR_DATE -> mapOf(
            "day" to R.string.widget_default_calendar_date_day,
            "date" to R.string.widget_default_calendar_date_date,
            "eventTitle" to R.string.widget_default_calendar_date_event_title,
            "eventTime" to R.string.widget_default_calendar_date_event_time,
        )
        // With an empty map, localized yields no params and textOf always falls back to the
        // param's literal default.
        WidgetType.CALENDAR_MONTH,
        WidgetType.CALENDAR_MONTH_EXPANDED,
        WidgetType.FLIP_CLOCK -> emptyMap()
    }

    /** Localized default text params for a type, resolved via [resources]. */
    fun localized(resources: Resources, type: WidgetType): Map<String, WidgetValue> =
        textDefaultRes(type).mapValues { (_, res) -> WidgetValue.Text(resources.getString(res)) }

    /**
     * Human-readable default for a **text** param, resolved via [resources]. Falls back
     * to the literal [WidgetParam.Text.default] for any id without a localized seed.
     */
    fun textOf(resources: Resources, type: WidgetType, param: WidgetParam.Text): String {
        // The lookup is by param id within the type's map. Any id without a seed returns
        // param.default unchanged. For example, PUSH with id "text" gets the literal default,
        // because PUSH seeds only title and subtitle.
        val res = textDefaultRes(type)[param.id] ?: return param.default
        return resources.getString(res)
    }
}
