/*
 * Adds a copy of a label or sticker to a stage at top-start gravity and returns that copy. Any
 * other element type adds nothing and returns null.
 */
package com.garlero.engine.scene.composition

import android.view.Gravity
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.LayoutParams
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.text.StageLabel

fun addStageElement(stage: Stage, element: BasicStageElement, skipParams: Boolean = false): BasicStageElement? {
    val elem = when (element) {
        is StageLabel -> element.copy()
        is StageSticker -> element.copy()
        else -> null
    }
    elem?.let {
        stage.addElement(it, LayoutParams(Gravity.TOP or Gravity.START), false, skipParams)
    }
    return elem
}
