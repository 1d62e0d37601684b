package com.garlero.engine.scene.collage

/**
 * Order in which an added image should try to fill collage cells.
 *
 * - Empty list when there are no cells.
 * - A valid [fromIndex] pointing at an already filled cell is the only entry.
 * - Otherwise all empty cells in index order; a valid (empty) [fromIndex] comes first,
 *   an out-of-range [fromIndex] is ignored.
 * - No empty cells → [fromIndex] if valid, else `[0]`.
 */
fun planCellFill(cellIsEmpty: List<Boolean>, fromIndex: Int?): List<Int> {
    // With no cells there is nothing to fill, not even the fallback cell 0.
    if (cellIsEmpty.isEmpty()) return emptyList()
    // An out-of-range fromIndex is treated as if none was given.
    val validTarget = fromIndex?.takeIf { it in cellIsEmpty.indices }

    // 1) The target cell is already filled → use only that cell.
    if (validTarget != null && !cellIsEmpty[validTarget]) return listOf(validTarget)

    // 2) All empty cells in index order.
    val empty = cellIsEmpty.indices.filter { cellIsEmpty[it] }
    // When every cell is filled the plan still names one cell: the valid target, else cell 0.
    if (empty.isEmpty()) return listOf(validTarget ?: 0)

    // 3) A valid empty target goes first, followed by the remaining empty cells.
    if (validTarget == null) return empty
    // Example: cells [filled, empty, empty] with fromIndex 2 give [2, 1].
    return listOf(validTarget) + empty.filter { it != validTarget }
}

/**
 * Cell indices of laid-out cells sorted by top, then left.
 * Cells that are not laid out yet are appended at the end in their original order.
 */
fun readingOrder(boxes: List<CellBox>): List<Int> {
    val laidOut = ArrayList<Int>()
    val notLaidOut = ArrayList<Int>()
    boxes.indices.forEach { i ->
        if (boxes[i].isLaidOut) laidOut.add(i) else notLaidOut.add(i)
    }
    // Rows are compared by top first, so a higher cell on the right comes before a lower cell on
    // the left.
    return laidOut.sortedWith(compareBy<Int>({ boxes[it].top }, { boxes[it].left })) + notLaidOut
}
