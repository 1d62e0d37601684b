/*
 * Line transition drawer: getTransitionShader loads lineverdouble.glsl with the three shared line
 * uniforms and keeps one instance as both shader and mTransitionShader.
 */
package com.garlero.engine.gl2.shaderdrawer

import com.garlero.engine.gl.shaders.TransitionMainFragmentShader
import com.garlero.engine.gl2.BasicTransitionShader

class LineVerticalDoubleDrawer : LineBasicNewDrawer(){

    override fun getTransitionShader() {
        shader = BasicTransitionShader(
            "lineverdouble.glsl",
            arrayOf("lineWidthFraction", "fromColor", "toColor")
        )
        mTransitionShader = (shader as TransitionMainFragmentShader)
    }
}
