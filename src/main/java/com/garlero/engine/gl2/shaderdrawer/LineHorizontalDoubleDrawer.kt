/*
 * Line transition drawer: getTransitionShader loads linehordouble.glsl with the three shared line
 * uniforms and keeps one instance as both shader and mTransitionShader.
 */
package com.garlero.engine.gl2.shaderdrawer

import com.garlero.engine.gl.shaders.TransitionMainFragmentShader
import com.garlero.engine.gl2.BasicTransitionShader

class LineHorizontalDoubleDrawer : LineBasicNewDrawer(){

    override fun getTransitionShader() {
        shader = BasicTransitionShader(
            "linehordouble.glsl",
            arrayOf("lineWidthFraction", "fromColor", "toColor")
        )
        mTransitionShader = (shader as TransitionMainFragmentShader)
    }
}
