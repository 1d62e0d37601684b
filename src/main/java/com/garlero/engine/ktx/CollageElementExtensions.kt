/*
 * Turns a CollageElement's two listener slots into flows and places photos into its image cells in
 * reading order. Each collection sets its slot and clears it on close, so a later collector
 * replaces an earlier one.
 */
package com.garlero.engine.ktx

import com.garlero.engine.scene.collage.ActiveSwapCandidateListener
import com.garlero.engine.scene.collage.CellBox
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.SwapModeListener
import com.garlero.engine.scene.collage.node.ImageNodeDrawer
import com.garlero.engine.scene.collage.planCellFill
import com.garlero.engine.scene.collage.readingOrder
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun CollageElement.hasActiveSwapCandidateFlow(): Flow<Boolean> = callbackFlow {
    activeSwapCandidateListener = ActiveSwapCandidateListener {
        trySend(it)
    }
    // Suspends until collection is cancelled, then empties the slot.
    awaitClose {
        activeSwapCandidateListener = null
    }
}

fun CollageElement.swapModeFlow(): Flow<Boolean> = callbackFlow {
    swapModeListener = SwapModeListener {
        trySend(it)
    }
    awaitClose {
        swapModeListener = null
    }
}

/** Плоский список только фото‑ячеек. */
val CollageElement.imageCells: List<ImageNodeDrawer>
    get() = getNodeDrawers().filterIsInstance<ImageNodeDrawer>()

/** То же самое, но развёрнутое в READING ORDER. */
val CollageElement.imageCellsInReadingOrder: List<ImageNodeDrawer>
    get() {
        val list = imageCells
        // readingOrder returns indices into boxes, which line up with list because both come from
        // the same map order.
        val boxes = list.map { it.bounds.let { b -> CellBox(b.left, b.top, b.right, b.bottom) } }
        val order = readingOrder(boxes)
        return order.map { list[it] }
    }

/** План заполнения пустых ячеек, начиная с [from]. */
fun CollageElement.cellsToFill(from: ImageNodeDrawer?): List<ImageNodeDrawer> {
    val ro = imageCellsInReadingOrder
    val empty = ro.map { it.isEmpty() }
    // A null or unknown from gives -1, which is passed on as a null start.
    val start = ro.indexOf(from).let { if (it < 0) null else it }
    return planCellFill(empty, start).map { ro[it] }
}

/** Заполнить переданные ячейки фотками по порядку. */
fun CollageElement.fillCells(cells: List<ImageNodeDrawer>, paths: List<String>) {
    // zip stops at the shorter list: 3 cells and 5 paths fill 3 cells and drop the last 2 paths.
    cells.zip(paths).forEach { (cell, path) ->
        cell.setImagePathWithCentrating(path)
    }
}

/** Разложить фото по ячейкам в READING ORDER. */
fun CollageElement.dealPhotosInReadingOrder(paths: List<String>) {
    fillCells(imageCellsInReadingOrder, paths)
}
