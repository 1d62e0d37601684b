package com.garlero.engine.scene.widget

import android.graphics.Typeface

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * One home for the widget text typefaces, created lazily and shared by every painter.
 * Typefaces registered under their [WidgetFont] via [install] take precedence; otherwise
 * resolution falls back to [medium]. Registration bumps [generation] so layouts measured
 * against old fonts get re-measured (see [WidgetStageElement]).
 */
internal object WidgetTypefaces {

    val regular: Typeface by lazy { Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL) }
    /**
     * Weight 500 with this Typeface.create overload needs API level 28 or higher.
     */
    val medium: Typeface by lazy { Typeface.create(Typeface.SANS_SERIF, 500, false) }
    val bold: Typeface by lazy { Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD) }

    private val installed = ConcurrentHashMap<WidgetFont, Typeface>()
    private val installs = AtomicInteger()

    /** Bumps on every [install]; layouts and draw hashes include it so new fonts invalidate old layouts. */
    val generation: Int get() = installs.get()

    /** True once a typeface for [font] is registered. */
    fun isInstalled(font: WidgetFont): Boolean = installed.containsKey(font)

    /** Registers a typeface for [font] and bumps [generation]. */
    fun install(font: WidgetFont, typeface: Typeface) {
        // The map is written before the counter bumps. A layout measured at the new generation
        // therefore finds the typeface.
        installed[font] = typeface
        // Installing the same font again replaces it and still invalidates all layouts.
        installs.incrementAndGet()
    }

    /** Registered typeface for [font], or [medium]. */
    fun get(font: WidgetFont): Typeface = installed[font] ?: medium
}
