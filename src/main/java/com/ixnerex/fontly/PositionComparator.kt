/*
 * Orders fonts by ascending position using compareValues, and serves as the popular and fallback
 * sort order.
 */
package com.ixnerex.fontly

import com.ixnerex.fontly.core.entity.FontEntity

import java.util.Comparator

class PositionComparator : Comparator<FontEntity> {
    override fun compare(first: FontEntity, second: FontEntity): Int {
        return compareValues(first.position, second.position)
    }

}
