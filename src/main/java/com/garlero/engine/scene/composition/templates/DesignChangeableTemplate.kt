package com.garlero.engine.scene.composition.templates

/** A template card that has a second design to switch to. */
interface DesignChangeableTemplate {
    fun switchDesign()
}
