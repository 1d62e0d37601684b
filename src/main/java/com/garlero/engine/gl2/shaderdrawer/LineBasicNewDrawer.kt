/*
 * Base for transition drawers whose subclasses install a BasicTransitionShader with a line-width
 * uniform and two colour uniforms. Each setter first makes mProgramId current. While shader is
 * still null, a setter writes no uniform.
 */
package com.garlero.engine.gl2.shaderdrawer

import android.graphics.Color
import android.opengl.GLES20
import com.garlero.engine.gl.drawers.AbstractTransDrawer
import com.garlero.engine.gl2.BasicTransitionShader

abstract class LineBasicNewDrawer :
    AbstractTransDrawer(){

    protected var shader: BasicTransitionShader? = null

    fun setLineWidthFraction(widthFraction: Float) {
        GLES20.glUseProgram(mProgramId)
        shader?.setParam("lineWidthFraction", widthFraction)
    }

    fun setLineColor(from: Color, to: Color) {
        GLES20.glUseProgram(mProgramId)
        // Color's instance getters return float components, which are sent in RGBA order.
        shader?.setParams4f("fromColor", floatArrayOf(from.red(), from.green(), from.blue(), from.alpha()))
        shader?.setParams4f("toColor", floatArrayOf(to.red(), to.green(), to.blue(), to.alpha()))
    }
}
