package com.garlero.engine.scene.composition.templates

import com.garlero.engine.scene.composition.CompositionElement
import com.garlero.engine.scene.composition.FrameCompositionElement
import com.garlero.engine.scene.composition.HorizontalCompositionElement
import com.garlero.engine.scene.composition.StageSpacer
import com.garlero.engine.scene.composition.VerticalCompositionElement

/*
 * Builders the templates lay their cards out with: each one creates a child, lets [block] fill it,
 * then adds it to the receiving composition in order.
 */

/** An empty gap, [horizontal] wide and [vertical] high. */
fun CompositionElement.Spacer(horizontal: Float = 0f, vertical: Float = 0f) {
    addElement(StageSpacer(horizontal, vertical))
}

/** A row; a zero [width] or [height] is measured from its children. */
fun CompositionElement.HorizontalComposition(
    x: Float = 0f,
    y: Float = 0f,
    width: Float = 0f,
    height: Float = 0f,
    backgroundColor: Int? = null,
    block: HorizontalCompositionElement.() -> Unit,
) {
    addElement(HorizontalCompositionElement(x, y, width, height, backgroundColor).apply(block))
}

/** A column; a zero [width] or [height] is measured from its children. */
fun CompositionElement.VerticalComposition(
    x: Float = 0f,
    y: Float = 0f,
    width: Float = 0f,
    height: Float = 0f,
    backgroundColor: Int? = null,
    block: VerticalCompositionElement.() -> Unit,
) {
    addElement(VerticalCompositionElement(x, y, width, height, backgroundColor).apply(block))
}

/** A [width] x [height] box whose children are placed by gravity. */
fun CompositionElement.FrameComposition(
    width: Float,
    height: Float,
    block: FrameCompositionElement.() -> Unit,
) {
    addElement(FrameCompositionElement(0f, 0f, width, height).apply(block))
}
