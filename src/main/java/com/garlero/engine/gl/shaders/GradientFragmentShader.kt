/*
 * Feeds a gradient fragment shader two RGBA colours and a fixed start and end point, converting
 * Android ARGB colour ints into float channels.
 */
package com.garlero.engine.gl.shaders

import android.opengl.GLES20
import androidx.compose.ui.graphics.Color

class GradientFragmentShader : AbstractShader() {

    private val FRAGMENT_SHADER = "GradientShader.glsl"

    private val U_FROM_COLOR = "fromColor"
    private val U_TO_COLOR = "toColor"

    private val U_FROM_POINT = "u_gradientStart"
    private val U_TO_POINT = "u_gradientEnd"

    init {
        initShader(FRAGMENT_SHADER, GLES20.GL_FRAGMENT_SHADER)
    }

    override fun initLocation(programId: Int) {
        addLocation(U_FROM_COLOR, true)
        addLocation(U_TO_COLOR, true)

        addLocation(U_FROM_POINT, true)
        addLocation(U_TO_POINT, true)

        loadLocation(programId)
    }

    fun setTopLeftColor(color: Int) {
        // The compose Color splits the packed ARGB int into 0..1 floats, so Color.RED uploads as
        // (1, 0, 0, 1).
        val clr = Color(color)
        setUniform(U_FROM_COLOR, clr.red, clr.green, clr.blue, clr.alpha)
        setPoints()
    }

    fun setBottomRightColor(color: Int) {
        val clr = Color(color)
        setUniform(U_TO_COLOR, clr.red, clr.green, clr.blue, clr.alpha)
        setPoints()
    }

    private fun setPoints() {
        // The endpoints are constant, (0,1) to (1,0), whichever colour setter calls this.
        setUniform(U_FROM_POINT, 0f, 1f)
        setUniform(U_TO_POINT, 1f, 0f)
    }
}
