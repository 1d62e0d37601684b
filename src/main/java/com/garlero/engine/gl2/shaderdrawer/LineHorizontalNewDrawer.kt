/*
 * Line transition drawer: getTransitionShader builds linehornew.glsl with the three shared line
 * uniforms and stores one instance as both shader and mTransitionShader.
 */
package com.garlero.engine.gl2.shaderdrawer

import com.garlero.engine.gl.shaders.TransitionMainFragmentShader
import com.garlero.engine.gl2.BasicTransitionShader

class LineHorizontalNewDrawer : LineBasicNewDrawer(){

    override fun getTransitionShader() {
        shader = BasicTransitionShader(
            "linehornew.glsl",
            arrayOf("lineWidthFraction", "fromColor", "toColor")
        )
        mTransitionShader = (shader as TransitionMainFragmentShader)
    }
}
