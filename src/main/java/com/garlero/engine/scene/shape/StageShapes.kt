/*
 * Replaces the SVG of the targeted shape element, or adds a new shape element at the origin
 * otherwise.
 */
package com.garlero.engine.scene.shape

import com.garlero.engine.scene.Stage

fun Stage.addOrChangeShape(svg: String) {
    (target as? ShapeStageElement).let {
        if (it != null) {
            it.replaceSvg(svg)
        } else {
            val element = ShapeStageElement(0f, 0f, svg)
            addElement(element)
        }
    }
}
