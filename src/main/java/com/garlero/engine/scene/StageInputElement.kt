package com.garlero.engine.scene

/**
 * Working with input on stage elements
 * */
interface StageInputElement {
    /**
     * Whether this stage element can still be transformed while it receives input.
     * */
    val transformableWhileInput: Boolean
        get() = false
    /**
     * Checks whether this stage element accepts input at the given point.
     * */
    fun acceptsInputAt(x: Float, y: Float): Boolean = true
    /**
     * Informs the stage element that input has started.
     * */
    fun onInputStart(x: Float, y: Float)
    /**
     * Informs the stage element that the input moved by [dx], [dy].
     * */
    fun onInputTranslate(dx: Float, dy: Float)
    /**
     * Informs the stage element that input has finished.
     * */
    fun onInputEnd(x: Float, y: Float)
    /**
     * Informs the stage element that input was interrupted or canceled.
     * */
    fun onInputCancel(){}
}
