package com.garlero.engine.scene.widget

import android.graphics.Path
import android.graphics.RectF
import android.text.StaticLayout

/**
 * A measured card, in px from its top-left corner: its size, the boxes of its tappable parts keyed
 * by param id, the text layouts built while measuring, the outline that casts the shadow, and
 * whatever geometry the painter keeps for drawing ([payload]).
 */
class WidgetLayout(
    val width: Float,
    val height: Float,
    val parts: Map<String, RectF> = emptyMap(),
    val textLayouts: Map<String, StaticLayout> = emptyMap(),
    val outline: Path = Path(),
    val payload: Any? = null,
)
