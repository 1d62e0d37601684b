/*
 * Records a scroll position as an item index plus an offset from that item.
 */
package com.ixnerex.backgrounds.data

data class ScrollPosition(
    val index:Int,
    val offset:Int,
)
