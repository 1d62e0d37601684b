/*
 * Line transition drawer: getTransitionShader builds linevernew.glsl with the three shared line
 * uniforms and stores one instance as both shader and mTransitionShader.
 */
package com.garlero.engine.gl2.shaderdrawer

import com.garlero.engine.gl.shaders.TransitionMainFragmentShader
import com.garlero.engine.gl2.BasicTransitionShader

class LineVerticalNewDrawer : LineBasicNewDrawer(){

    override fun getTransitionShader() {
        shader = BasicTransitionShader(
            "linevernew.glsl",
            arrayOf("lineWidthFraction", "fromColor", "toColor")
        )
        mTransitionShader = (shader as TransitionMainFragmentShader)
    }
}
