/*
 * Wraps a fragment shader that samples a 2D input texture and can remap it through a 3D lookup
 * texture, with intensity and opacity uniforms. initLocation must run after linking to cache the
 * uniform locations. Each setter writes to whichever program is currently in use.
 */
package com.garlero.engine.gl2

import android.opengl.GLES20
import android.opengl.GLES30
import com.garlero.engine.gl.shaders.AbstractShader

class BaseLutFragmentShader : AbstractShader() {
    private val FRAGMENT_SHADER = "BaseLutFragmentShader.glsl"
    private val U_INPUT_TEXTURE = "u_InputTexture"

    private val U_LUT = "u_LUT"
    private val U_APPLY_LUT = "u_ApplyLUT"
    private val U_INTENSITY = "u_Intensity"
    private val U_OPACITY = "u_Opacity"

    private var mUInputTexture: Int = 0

    private var mULut: Int = 0

    private var mUApplyLUT: Int = 0

    private var mUIntensity: Int = 0

    private var mUOpacity: Int = 0

    init {
        initShader(FRAGMENT_SHADER, GLES20.GL_FRAGMENT_SHADER)
    }

    override fun initLocation(programId: Int) {
        mUInputTexture = GLES20.glGetUniformLocation(programId, U_INPUT_TEXTURE)
        mULut = GLES20.glGetUniformLocation(programId, U_LUT)
        mUApplyLUT = GLES20.glGetUniformLocation(programId, U_APPLY_LUT)
        mUIntensity = GLES20.glGetUniformLocation(programId, U_INTENSITY)
        mUOpacity = GLES20.glGetUniformLocation(programId, U_OPACITY)
    }

    fun setUInputTexture(textureTarget: Int, textureId: Int) {
        GLES20.glActiveTexture(textureTarget)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        // The sampler takes a unit index rather than the enum, so GL_TEXTURE2 becomes 2.
        GLES20.glUniform1i(mUInputTexture, textureTarget - GLES20.GL_TEXTURE0)
    }

    fun setULut(textureTarget: Int, textureId: Int) {
        // 3D textures need the GLES30 bindings; the same unit arithmetic applies.
        GLES30.glActiveTexture(textureTarget)
        GLES30.glBindTexture(GLES30.GL_TEXTURE_3D, textureId)
        GLES30.glUniform1i(mULut, textureTarget - GLES20.GL_TEXTURE0)
    }

    fun setUApplyLUT(applyLUT: Boolean) {
        GLES20.glUniform1i(mUApplyLUT, if (applyLUT) 1 else 0)
    }

    fun setUIntensity(intensity: Float) {
        // Clamped so 1.5 uploads as 1.0 and -0.2 as 0.0; opacity below is passed unclamped.
        GLES20.glUniform1f(mUIntensity, intensity.coerceIn(0f, 1f))
    }

    fun setUOpacity(opacity: Float) {
        GLES20.glUniform1f(mUOpacity, opacity)
    }

    /**
     * Leaves unit 0 with no 2D texture bound and points the input sampler back at unit 0; the LUT
     * unit is not touched.
     */
    fun release() {
        // Unbind the input texture from unit 0
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glUniform1i(mUInputTexture, 0)
    }
}
