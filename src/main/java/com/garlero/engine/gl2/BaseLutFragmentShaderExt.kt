/*
 * Variant of the LUT fragment shader whose input is an external OES texture rather than a plain 2D
 * one, with no opacity uniform. Locations are cached in initLocation, and the setters write to the
 * program in use.
 */
package com.garlero.engine.gl2

import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLES30
import com.garlero.engine.gl.shaders.AbstractShader

class BaseLutFragmentShaderExt : AbstractShader() {
    private val FRAGMENT_SHADER = "BaseLutFragmentShaderExt.glsl"
    private val U_INPUT_TEXTURE = "u_InputTexture"

    private val u_LUT = "u_LUT"
    private val U_APPLY_LUT = "u_ApplyLUT"
    private val U_INTENSITY = "u_Intensity"

    private var mUInputTexture: Int = 0

    private var mULut: Int = 0

    private var mUApplyLUT: Int = 0

    private var mIntensity: Int = 0

    init {
        initShader(FRAGMENT_SHADER, GLES20.GL_FRAGMENT_SHADER)
    }

    override fun initLocation(programId: Int) {
        mUInputTexture = GLES20.glGetUniformLocation(programId, U_INPUT_TEXTURE)
        mULut = GLES20.glGetUniformLocation(programId, u_LUT)
        mUApplyLUT = GLES20.glGetUniformLocation(programId, U_APPLY_LUT)
        mIntensity = GLES20.glGetUniformLocation(programId, U_INTENSITY)

    }


    fun setUInputTexture(textureTarget: Int, textureId: Int) {
        GLES20.glActiveTexture(textureTarget)
        // An external texture must be bound to GL_TEXTURE_EXTERNAL_OES and read through a
        // samplerExternalOES in the shader. The sampler uniform is set to unit 0 whatever
        // textureTarget is.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glUniform1i(mUInputTexture, 0)
    }

    fun setULut(textureTarget: Int, textureId: Int) {
        GLES30.glActiveTexture(textureTarget)
        GLES30.glBindTexture(GLES30.GL_TEXTURE_3D, textureId)
        // The LUT sampler is fixed to unit 1.
        GLES30.glUniform1i(mULut, 1)
    }

    fun setUApplyLUT(applyLUT: Boolean) {
        GLES20.glUniform1i(mUApplyLUT, if (applyLUT) 1 else 0)
    }

    fun setUIntensity(intensity: Float) {
        // Clamped to 0..1, as in the 2D variant.
        GLES20.glUniform1f(mIntensity, intensity.coerceIn(0f, 1f))
    }

}
