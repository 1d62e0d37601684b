/*
 * Line transition drawer: getTransitionShader builds linelefttopnew.glsl with the shared width and
 * colour uniforms and stores one instance as both shader and mTransitionShader.
 */
package com.garlero.engine.gl2.shaderdrawer

import com.garlero.engine.gl.shaders.TransitionMainFragmentShader
import com.garlero.engine.gl2.BasicTransitionShader

class LineLeftTopewDrawer : LineBasicNewDrawer(){

    override fun getTransitionShader() {
        shader = BasicTransitionShader(
            "linelefttopnew.glsl",
            arrayOf("lineWidthFraction", "fromColor", "toColor")
        )
        mTransitionShader = (shader as TransitionMainFragmentShader)
    }
}
