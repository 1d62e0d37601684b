package com.garlero.engine.scene.widget

/**
 * Every card type the widget layer can build. [id] is the value stored in JSON, [family] picks the
 * painter, and [stageWidthFraction] is the share of the stage width the card takes when it is
 * fitted to a stage (null keeps its natural size, within [WidgetStageElement.MAX_STAGE_FRACTION]).
 */
enum class WidgetType(
    val id: String,
    val family: WidgetFamily,
    val stageWidthFraction: Float? = null,
) {
    MESSAGE_BUBBLE("message_bubble", WidgetFamily.PILL, 0.5f),
    LOCATION("location", WidgetFamily.PILL, 0.45f),
    TAG("tag", WidgetFamily.PILL, 0.35f),
    HASHTAG("hashtag", WidgetFamily.PILL, 0.4f),
    MENTION("mention", WidgetFamily.PILL, 0.4f),
    SEARCH("search", WidgetFamily.PILL, 0.8f),
    CALENDAR_MONTH("calendar_month", WidgetFamily.CALENDAR, 0.5f),
    CALENDAR_MONTH_EXPANDED("calendar_month_expanded", WidgetFamily.CALENDAR, 0.8f),
    FLIP_CLOCK("flip_clock", WidgetFamily.FLIP_CLOCK, 0.7f),
    PUSH("push", WidgetFamily.PUSH, 0.85f),
    QUESTION("question", WidgetFamily.QUESTION, 0.6f),
    ALERT_REMINDER("alert_reminder", WidgetFamily.ALERT, 0.7f),
    ALERT_INPUT("alert_input", WidgetFamily.ALERT, 0.7f),
    NOTES("notes", WidgetFamily.NOTES, 0.7f),
    NOTES_COMPACT("notes_compact", WidgetFamily.NOTES, 0.5f),
    SURVEY("survey", WidgetFamily.SURVEY, 0.6f),
    CALENDAR_NOTE("calendar_note", WidgetFamily.CALENDAR_NOTE, 0.7f),
    CALENDAR_DATE("calendar_date", WidgetFamily.CALENDAR_DATE, 0.5f);

    companion object {
        /** The type stored under [id]; an unknown id is an error, as the element cannot be drawn. */
        fun fromId(id: String): WidgetType =
            entries.firstOrNull { it.id == id } ?: throw IllegalArgumentException("Unknown widget type '$id'")
    }
}
