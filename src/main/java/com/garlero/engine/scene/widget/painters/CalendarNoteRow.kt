package com.garlero.engine.scene.widget.painters

/** One time row's label baseline and rule. */
class CalendarNoteRow(
    val baseline: Float,
    /** The rule starts 6dp after the time label, capped at the rule's right end. */
    val lineStart: Float,
    val lineY: Float,
)
