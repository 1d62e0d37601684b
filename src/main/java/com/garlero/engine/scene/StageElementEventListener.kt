/*
 * Optional callbacks, empty by default, that are called when a collage cell or a widget part is
 * tapped.
 */
package com.garlero.engine.scene

import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.node.ImageNodeDrawer
import com.garlero.engine.scene.widget.WidgetStageElement

interface StageElementEventListener {
    fun onCollageCellTapped(collage: CollageElement, cell: ImageNodeDrawer) {}
    fun onWidgetPartTapped(widget: WidgetStageElement, paramId: String) {}
}
