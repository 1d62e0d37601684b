/*
 * Turns an ordinal into a sort type; ordinals at or past the count, such as 2, give POPULAR.
 */
package com.ixnerex.commonandroid.utils.enums

enum class SortType {
    NEW,
    POPULAR;

    companion object {
        fun value(ordinal: Int): SortType {
            val values = values()
            return if (ordinal < values.size) values[ordinal] else POPULAR
        }
    }
}
