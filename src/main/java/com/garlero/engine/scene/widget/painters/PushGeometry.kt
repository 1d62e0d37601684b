package com.garlero.engine.scene.widget.painters

/** The per-measure extras a [PushPainter] pass needs beyond the part rects. */
class PushGeometry(
	/** The formatted wall-clock string, e.g. `10:33 AM`. */
	val timeText: String,
	/** Right edge of the time text - the card's inner right edge. */
	val timeRight: Float,
	/** Baseline of the time text, shared with the title's first line. */
	val timeBaseline: Float,
)
