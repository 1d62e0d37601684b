package com.garlero.engine.scene

/**
 * Absolute takes plain coordinates. Relative takes the element centre as fractions of the scene
 * bounds.
 */
sealed class StagePosition{
    /**Put stage element to absolute position*/
    class Absolute(val x: Float, val y: Float):StagePosition()

    /**Put stage element to position relative to scene bounds*/
    class Relative(val centerXFraction: Float, val centerYFraction: Float): StagePosition()

}
