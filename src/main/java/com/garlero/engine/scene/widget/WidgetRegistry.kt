/*
 * Maps each card type to its spec and each card family to its painter, and builds both lookup
 * tables once when the object is first used. Painters are keyed by family, so every type in a
 * family shares one painter. Both lookups throw IllegalStateException through error when nothing
 * is registered.
 */
package com.garlero.engine.scene.widget

import com.garlero.engine.scene.widget.painters.AlertPainter
import com.garlero.engine.scene.widget.painters.AlertSpecs
import com.garlero.engine.scene.widget.painters.CalendarDatePainter
import com.garlero.engine.scene.widget.painters.CalendarDateSpecs
import com.garlero.engine.scene.widget.painters.CalendarNotePainter
import com.garlero.engine.scene.widget.painters.CalendarNoteSpecs
import com.garlero.engine.scene.widget.painters.CalendarPainter
import com.garlero.engine.scene.widget.painters.CalendarSpecs
import com.garlero.engine.scene.widget.painters.FlipClockPainter
import com.garlero.engine.scene.widget.painters.FlipClockSpecs
import com.garlero.engine.scene.widget.painters.NotesPainter
import com.garlero.engine.scene.widget.painters.NotesSpecs
import com.garlero.engine.scene.widget.painters.PillPainter
import com.garlero.engine.scene.widget.painters.PillSpecs
import com.garlero.engine.scene.widget.painters.PushPainter
import com.garlero.engine.scene.widget.painters.PushSpecs
import com.garlero.engine.scene.widget.painters.QuestionPainter
import com.garlero.engine.scene.widget.painters.QuestionSpecs
import com.garlero.engine.scene.widget.painters.SurveyPainter
import com.garlero.engine.scene.widget.painters.SurveySpecs

/**
 * The dictionary of every card type: specs keyed by type and painters keyed
 * by family.
 */
object WidgetRegistry {

    /**
     * associateBy keeps the last element for a repeated key, so if two spec lists define the same
     * type, the one later in this chain wins.
     */
    private val specs: Map<WidgetType, WidgetSpec> =
        (PillSpecs.all + CalendarSpecs.all + FlipClockSpecs.all +
            PushSpecs.all + QuestionSpecs.all + AlertSpecs.all +
            NotesSpecs.all + SurveySpecs.all + CalendarNoteSpecs.all +
            CalendarDateSpecs.all).associateBy { it.type }

    private val painters: Map<WidgetFamily, WidgetPainter> = mapOf(
        WidgetFamily.PILL to PillPainter,
        WidgetFamily.CALENDAR to CalendarPainter,
        WidgetFamily.FLIP_CLOCK to FlipClockPainter,
        WidgetFamily.PUSH to PushPainter,
        WidgetFamily.QUESTION to QuestionPainter,
        WidgetFamily.ALERT to AlertPainter,
        WidgetFamily.NOTES to NotesPainter,
        WidgetFamily.SURVEY to SurveyPainter,
        WidgetFamily.CALENDAR_NOTE to CalendarNotePainter,
        WidgetFamily.CALENDAR_DATE to CalendarDatePainter,
    )

    /**
     * This lists every WidgetType entry, not just the types that have a spec, so calling spec on
     * each of them throws for any unregistered type.
     */
    val all: List<WidgetType> get() = WidgetType.entries

    fun spec(type: WidgetType): WidgetSpec =
        specs[type] ?: error("No spec registered for ${type.id}")

    /**
     * The lookup goes through type.family, so a type with no spec can still get a painter.
     */
    fun painter(type: WidgetType): WidgetPainter =
        painters[type.family] ?: error("No painter for ${type.family}")
}
