/*
 * Phone's 600 is the smallest-width cutoff in dp that rememberWindowInfo compares against.
 */
package com.ixnerex.commonandroid.utils

sealed class WindowType(
    val smallestScreenWidthDp: Int,
) {
    fun isPhone() = this is Phone
    fun isTablet() = this is Tablet

    data object Phone : WindowType(600)
    data object Tablet : WindowType(Int.MAX_VALUE)
}
