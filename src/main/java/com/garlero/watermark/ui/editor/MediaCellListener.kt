/*
 * Handles stage taps. Tapping an empty collage cell opens the image chooser and fills the target
 * cells with the chosen images' URIs.
 */
package com.garlero.watermark.ui.editor

import com.garlero.choosemedia.ui.ChooserMedia
import com.garlero.engine.ktx.cellsToFill
import com.garlero.engine.ktx.fillCells
import com.garlero.engine.scene.StageElementEventListener
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.node.ImageNodeDrawer
import com.garlero.engine.scene.widget.WidgetStageElement

class MediaCellListener(private val mediaChooser: ChooserMedia) : StageElementEventListener {
    override fun onWidgetPartTapped(element: WidgetStageElement, part: String) {
        super.onWidgetPartTapped(element, part)
    }

    override fun onCollageCellTapped(collage: CollageElement, cell: ImageNodeDrawer) {
        if (!cell.isEmpty()) {
            /**no reason to tap filled cell**/

        } else {
            // The number of cells from cellsToFill is the number of images requested.
            val emptyCells = collage.cellsToFill(cell)
            // The URIs are passed to fillCells as strings, together with the cells.
            mediaChooser.selectImages(emptyCells.size) { selectedUri ->
                collage.fillCells(
                    emptyCells,
                    selectedUri.map { it.toString() }
                )
            }
        }
    }
}
