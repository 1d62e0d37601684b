package com.garlero.rolly.designsystem

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

/**
 * Moves a top bar of appBarMaxHeight px out of view as the content scrolls up and back as it scrolls
 * down. appBarOffset runs from -appBarMaxHeight (hidden) to 0 (shown); the scroll it takes is
 * consumed, so the content moves only once the bar is fully in or out.
 */
class CollapsingAppBarNestedScrollConnection(
    val appBarMaxHeight: Int
) : NestedScrollConnection {

    var appBarOffset: Int by mutableIntStateOf(0)
        private set

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val previousOffset = appBarOffset
        appBarOffset = (appBarOffset + available.y.toInt()).coerceIn(-appBarMaxHeight, 0)
        return Offset(0f, (appBarOffset - previousOffset).toFloat())
    }
}
