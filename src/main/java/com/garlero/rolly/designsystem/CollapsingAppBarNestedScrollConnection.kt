package com.garlero.rolly.designsystem

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

/**
 * Moves the app bar up by the scrolled distance, down to its full height, and back as the content
 * scrolls the other way; the bar consumes what it moves.
 */
class CollapsingAppBarNestedScrollConnection(
    private val appBarMaxHeight: Int
) : NestedScrollConnection {

    /** 0 when the bar is fully shown, -appBarMaxHeight when it is fully hidden. */
    var appBarOffset: Int by mutableIntStateOf(0)
        private set

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val previousOffset = appBarOffset
        appBarOffset = (previousOffset + available.y.toInt()).coerceIn(-appBarMaxHeight, 0)
        return Offset(0f, (appBarOffset - previousOffset).toFloat())
    }
}
