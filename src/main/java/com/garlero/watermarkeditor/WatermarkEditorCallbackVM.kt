/*
 * Holds the callbacks and starting composition that WatermarkEditor sets before navigating, so
 * destinations resolving the same owner read them; the defaults do nothing.
 */
package com.garlero.watermarkeditor

import androidx.lifecycle.ViewModel

import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.composition.CompositionElement
import com.garlero.engine.scene.serialization.BasicStageElementJsonEntity

import javax.inject.Inject

class WatermarkEditorCallbackVM @Inject constructor() : ViewModel() {
    internal var onCancel: () -> Unit = {}
    internal var onWatermarkReady: (BasicStageElement) -> Unit = {}
    internal var onSelectedWatermark: (BasicStageElementJsonEntity) -> Unit  = {}
    internal var compositionElement: CompositionElement? = null
}
