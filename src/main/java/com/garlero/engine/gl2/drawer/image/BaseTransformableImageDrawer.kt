/*
 * Draws one textured quad, with optional LUT color grading and opacity, into a chosen viewport.
 * The init block builds the shader program and the position and texture-coordinate buffers once.
 * Each draw call then resizes the quad to the given ratio, sets the camera and projection, uploads
 * the caller's texture coordinates and issues one triangle strip. releaseDrawer frees the fragment
 * shader's resources while the program is bound.
 */
package com.garlero.engine.gl2.drawer.image

import android.opengl.GLES20
import android.opengl.Matrix

import com.garlero.engine.gl.drawers.AbstractDrawer
import com.garlero.engine.gl.shaders.ModelViewVertex3Shader
import com.garlero.engine.gl2.BaseLutFragmentShader
import com.garlero.engine.gl2.util.MyGLUtils

import java.nio.FloatBuffer

open class BaseTransformableImageDrawer : AbstractDrawer() {

    private val mVertexShader: ModelViewVertex3Shader
    private val mFragmentShader: BaseLutFragmentShader

    private val mVertexPositionBuffer: FloatBuffer
    private val customBuffer: FloatBuffer

    private val mModelMatrix: FloatArray
    private val mViewMatrix: FloatArray
    private val mProjectionMatrix: FloatArray

    init {
        mVertexShader = ModelViewVertex3Shader()
        mFragmentShader = BaseLutFragmentShader()
        // mProgramId is read right after this call to resolve attribute and uniform locations, so
        // the shaders must be attached here first.
        loadProgram(mVertexShader.shaderId, mFragmentShader.shaderId)
        mVertexShader.initLocation(mProgramId)
        mFragmentShader.initLocation(mProgramId)

        // Corners run top-left, bottom-left, top-right, bottom-right, which is the order
        // GL_TRIANGLE_STRIP needs to form two triangles. Any texture coordinates passed to draw
        // must follow the same order.
        mVertexPositionBuffer = createFloatBuffer(
            floatArrayOf(
                -1f, 1f,
                -1f, -1f,
                1f, 1f,
                1f, -1f
            )
        )
        // These starting coordinates are overwritten by the pts argument on every draw.
        customBuffer = createFloatBuffer(
            floatArrayOf(
                0f, 1f,
                0f, 0f,
                1f, 1f,
                1f, 0f
            )
        )

        mModelMatrix = FloatArray(16)
        mViewMatrix = FloatArray(16)
        mProjectionMatrix = FloatArray(16)
    }

    /**
     * @param inputTexture input primary texture
     * @param ratio aspect ratio
     * @param width viewport width
     * @param height viewport height
     * @param pts custom points rectangle
     * @param opacity opacity multiplier
     * @param lutTexture lut texture
     * @param lutIntensity lut intensity
     */
    fun draw(
        inputTexture: Int,
        ratio: Float,
        width: Int,
        height: Int,
        pts: FloatArray,
        opacity: Float = 1f,
        lutTexture: Int = 0,
        lutIntensity: Float = 1f,
        posX: Int = 0,
        posY: Int = 0
    ) {
        GLES20.glUseProgram(mProgramId)

        GLES20.glViewport(posX, posY, width, height)

        // clear matrix
        Matrix.setIdentityM(mModelMatrix, 0)
        Matrix.setIdentityM(mViewMatrix, 0)
        Matrix.setIdentityM(mProjectionMatrix, 0)

        calculateVertices(ratio)

        // The frustum's half-width equals the viewport aspect. For a 1080x1920 viewport with ratio
        // 0.5625, calculateVertices puts x at ±0.5625, and x/0.5625 gives edges near ±1, so the
        // quad fills the viewport.
        Matrix.frustumM(mProjectionMatrix, 0, -width.toFloat() / height.toFloat(), width.toFloat() / height.toFloat(), -1f, 1f, 1f, 7f)
        // The eye sits at z=1.000001, just beyond the near plane at 1. This keeps the z=0 quad
        // inside the frustum with a scale of almost exactly 1.
        Matrix.setLookAtM(mViewMatrix, 0, 0f, 0f, 1.000001f, 0f, 0f, 0f, 0f, 1f, 0f)

        mVertexShader.setUModelMatrix(mModelMatrix)
        mVertexShader.setUViewMatrix(mViewMatrix)
        mVertexShader.setUProjectionMatrix(mProjectionMatrix)
        mVertexShader.setAPosition(mVertexPositionBuffer)
        // pts must hold 8 floats, one u,v pair per corner in the position order above.
        customBuffer.put(pts)
        mVertexShader.setATextureCoordinates(customBuffer)

        // fragment shader
        mFragmentShader.setUOpacity(opacity)
        mFragmentShader.setUInputTexture(GLES20.GL_TEXTURE0, inputTexture)
        mFragmentShader.setULut(GLES20.GL_TEXTURE1, lutTexture)
        // A texture id of 0 means no LUT, so the shader skips the LUT lookup.
        mFragmentShader.setUApplyLUT(lutTexture != 0)
        mFragmentShader.setUIntensity(lutIntensity)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        mVertexShader.unsetAPosition()
        mVertexShader.unsetATextureCoordinates()
        // The attributes are detached and the program is unbound, so later GL calls start from a
        // clean state.
        GLES20.glUseProgram(0)
    }

    // Shrinks the quad along one axis so it keeps the given aspect ratio
    private fun calculateVertices(ratio: Float) {
        mVertexPositionBuffer.apply {
            if (ratio > 1f) {
                // For example, ratio 2 gives y = ±0.5 with x kept at ±1.
                val top = 1f / ratio
                val bottom = -1f / ratio
                put(
                    floatArrayOf(
                        -1f, top,
                        -1f, bottom,
                        1f, top,
                        1f, bottom
                    )
                )
            } else {
                // For example, ratio 0.5 gives x = ±0.5 with y kept at ±1.
                val left = -ratio
                val right = ratio
                put(
                    floatArrayOf(
                        left, 1f,
                        left, -1f,
                        right, 1f,
                        right, -1f
                    )
                )
            }
        }
    }

    fun releaseDrawer() {
        // The program is bound so the shader's release runs while it is current.
        GLES20.glUseProgram(mProgramId)
        mFragmentShader.release()
        GLES20.glUseProgram(0)
        MyGLUtils.checkGlError()
    }

    companion object {
        private val TAG = "BaseImageDrawer"
    }

}
