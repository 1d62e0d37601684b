package com.garlero.engine.scene.widget

import android.graphics.Path
import androidx.core.graphics.PathParser

/** Vector glyphs of the widgets, given as SVG path data. */
object WidgetIcons {
    /** Parses SVG path data into a [Path] in the data's own units. */
    fun path(pathData: String): Path = PathParser.createPathFromPathData(pathData)
}
