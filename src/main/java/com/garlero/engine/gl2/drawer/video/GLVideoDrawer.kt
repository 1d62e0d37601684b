/*
 * Draws one video frame texture as a quad in a viewport, scaled to cover it while keeping the
 * frame's aspect ratio, with optional rotation, a caller-supplied transform and an optional LUT
 * colour grade. Each draw call rebuilds the model, view and projection matrices and rewrites the
 * quad corners through calculateVertices and populateArray. It then binds those corners and the
 * textures to the shader pair and issues one four-vertex strip. The vertex buffer, matrices and
 * scratch arrays are instance state reused on every call, so draw calls must not overlap.
 */
package com.garlero.engine.gl2.drawer.video

import android.opengl.GLES20
import android.opengl.Matrix

import com.garlero.engine.gl.drawers.AbstractDrawer
import com.garlero.engine.gl.shaders.ModelViewVertex3Shader
import com.garlero.engine.gl2.BaseLutFragmentShaderExt

import java.nio.FloatBuffer

class GLVideoDrawer : AbstractDrawer() {

    // Reused scratch array for vertex positions
    private val floatArray = FloatArray(8)

    private val mVertexShader = ModelViewVertex3Shader()
    private val mFragmentShader = BaseLutFragmentShaderExt()

    /**
     * Corner positions of the quad, overwritten in place on every draw with the scaled extents
     * from calculateVertices.
     */
    private val mVertexPositionBuffer: FloatBuffer

    /**
     * Corners get u = 1 on the left (x = -1) and u = 0 on the right; draw uses these whenever
     * texCoords is null.
     */
    private val mTextureCoordinateBufferFlipped: FloatBuffer
    private val mTextureCoordinateBuffer: FloatBuffer

    private val mModelMatrix: FloatArray
    private val mViewMatrix: FloatArray
    private val mProjectionMatrix: FloatArray

    private val mTempMatrix = FloatArray(16)

    init {
        loadProgram(mVertexShader.shaderId, mFragmentShader.shaderId)
        // Locations are looked up in mProgramId, so these calls must follow loadProgram.
        mVertexShader.initLocation(mProgramId)
        mFragmentShader.initLocation(mProgramId)

        // Strip order is top-left, bottom-left, top-right, bottom-right, giving two triangles;
        // these full-range values are replaced on the first draw.
        mVertexPositionBuffer = createFloatBuffer(
            floatArrayOf(
                -1.0f, 1.0f,
                -1.0f, -1.0f,
                1.0f, 1.0f,
                1.0f, -1.0f
            )
        )

        mTextureCoordinateBufferFlipped = createFloatBuffer(
            floatArrayOf(
                1.0f, 0.0f,
                1.0f, 1.0f,
                0.0f, 0.0f,
                0.0f, 1.0f
            )
        )

        mTextureCoordinateBuffer = createFloatBuffer(
            floatArrayOf(
                0.0f, 0.0f,
                0.0f, 1.0f,
                1.0f, 0.0f,
                1.0f, 1.0f
            )
        )

        mModelMatrix = FloatArray(16)
        mViewMatrix = FloatArray(16)
        mProjectionMatrix = FloatArray(16)
    }

    /*
    * pass texture and matrix Float array to draw
    * */
    fun draw(
        inputTexture: Int,
        ratio: Float,
        posX: Int = 0,
        posY: Int = 0,
        width: Int,
        height: Int,

        transformMatrix: FloatArray,
        rotation: Float,
        flipY: Boolean,

        texCoords: FloatBuffer? = null,

        lutTexture: Int = 0,
        lutIntensity: Float = 1f
    ) {

        // Pass 0
        GLES20.glUseProgram(mProgramId)
        // displayRatio below is taken from this same width and height, so the projection matches
        // the viewport's shape.
        GLES20.glViewport(posX, posY, width, height)

        // Model, View, Projection matrices

        Matrix.setIdentityM(mModelMatrix, 0)
        Matrix.setIdentityM(mViewMatrix, 0)
        Matrix.setIdentityM(mProjectionMatrix, 0)

        // flipY adds a half turn about z, so rotation 90 with flipY becomes 270.
        Matrix.rotateM(mModelMatrix, 0, rotation + if (flipY) 180f else 0f, 0f, 0f, 1f)
        // Model = transformMatrix × rotation, so vertices are rotated first and the caller's
        // transform is applied after.
        Matrix.multiplyMM(mTempMatrix, 0, transformMatrix, 0, mModelMatrix, 0)
        // The product goes through mTempMatrix because multiplyMM's result must not share storage
        // with its inputs.
        mTempMatrix.copyInto(mModelMatrix)

        // At 90 or 270 degrees the frame's width and height swap on screen, so a 16:9 ratio of
        // 1.777 becomes 0.5625.
        val videoRatio = if (rotation.isRotationRightAngle()) 1f / ratio else ratio
        val displayRatio = width.toFloat() / height.toFloat()

        // Near plane 1 with the window at ±1 on the longer axis: a 1920×1080 viewport gives x in
        // ±1 and y in ±0.5625, and a 1080×1920 one gives x in ±0.5625 and y in ±1.
        if (displayRatio > 1.0f) {
            Matrix.frustumM(
                mProjectionMatrix,
                0,
                -1f,
                1f,
                -1f / displayRatio,
                1f / displayRatio,
                1f,
                7.0f
            )
        } else {
            Matrix.frustumM(
                mProjectionMatrix,
                0,
                -displayRatio,
                displayRatio,
                -1f,
                1f,
                1f,
                7.0f
            )
        }

        calculateVertices(
            videoRatio,
            displayRatio,
            rotation.isRotationRightAngle()
        )

        // The eye sits just behind the near plane on the -z side looking toward +z, so the z = 0
        // quad fills the window at about unit scale and world -x appears on screen right; the
        // default coordinates, with u = 1 at x = -1, therefore display unmirrored.
        Matrix.setLookAtM(mViewMatrix, 0, 0f, 0f, -1.000001f, 0f, 0f, 0f, 0f, 1.0f, 0.0f)

        mVertexShader.setUModelMatrix(mModelMatrix)
        mVertexShader.setUViewMatrix(mViewMatrix)
        mVertexShader.setUProjectionMatrix(mProjectionMatrix)
        mVertexShader.setAPosition(mVertexPositionBuffer)
        mVertexShader.setATextureCoordinates(texCoords ?: mTextureCoordinateBufferFlipped)

        mFragmentShader.setUInputTexture(GLES20.GL_TEXTURE0, inputTexture)
        mFragmentShader.setULut(GLES20.GL_TEXTURE1, lutTexture)
        // A LUT texture id of 0 means no LUT, and the shader skips the grade.
        mFragmentShader.setUApplyLUT(lutTexture != 0)
        mFragmentShader.setUIntensity(lutIntensity)

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

        // Unset
        mVertexShader.unsetAPosition()
        mVertexShader.unsetATextureCoordinates()
    }

    /**
     * Chooses half extents so the quad's x/y ratio equals the video ratio and it covers the
     * frustum window on both axes, cropping the longer axis. Example: 1080×1920 viewport (0.5625)
     * with 16:9 video (1.777), no rotation, takes the else branch, giving x ±1.777 and y ±1, which
     * fills the height. With rotate, x and y are swapped because the model's quarter turn swaps
     * them back.
     */
    private fun calculateVertices(
        videoRatio: Float,
        displayRatio: Float,
        rotate: Boolean = false
    ) {
        if (displayRatio < 1.0f) {
            if (displayRatio > videoRatio) {
                if (rotate) {
                    mVertexPositionBuffer.put(
                        populateArray(
                            displayRatio / videoRatio,
                            displayRatio
                        )
                    )
                } else {
                    mVertexPositionBuffer.put(
                        populateArray(
                            displayRatio,
                            displayRatio / videoRatio
                        )
                    )
                }
            } else {
                if (rotate) {
                    mVertexPositionBuffer.put(
                        populateArray(
                            1.0f,
                            videoRatio
                        )
                    )
                } else {
                    mVertexPositionBuffer.put(
                        populateArray(
                            videoRatio,
                            1.0f
                        )
                    )
                }
            }
        } else {
            if (displayRatio > videoRatio) {
                if (rotate) {
                    mVertexPositionBuffer.put(
                        populateArray(
                            1.0f / videoRatio,
                            1.0f
                        )
                    )
                } else {
                    mVertexPositionBuffer.put(
                        populateArray(
                            1.0f,
                            1.0f / videoRatio
                        )
                    )
                }
            } else {
                if (rotate) {
                    // Example: 1.777 viewport, rotated 2.0 video already inverted to 0.5 takes the
                    // branch above: x ±1.777, y ±1, turned to x ±1, y ±1.777.
                    mVertexPositionBuffer.put(
                        populateArray(
                            outputResolutionRatio = 1.0f / displayRatio,
                            videoRatio = videoRatio / displayRatio
                        )
                    )
                } else {
                    mVertexPositionBuffer.put(
                        populateArray(
                            outputResolutionRatio = videoRatio / displayRatio,
                            videoRatio = 1.0f / displayRatio
                        )
                    )
                }
            }
        }
    }

    /**
     * Writes the half extents into the shared scratch array in strip order (first argument is x,
     * second y) and returns that same array, so its contents are only valid until the next call.
     */
    private fun populateArray(
        outputResolutionRatio: Float,
        videoRatio: Float
    ): FloatArray {
        floatArray[0] = -outputResolutionRatio
        floatArray[1] = videoRatio
        floatArray[2] = -outputResolutionRatio
        floatArray[3] = -videoRatio
        floatArray[4] = outputResolutionRatio
        floatArray[5] = videoRatio
        floatArray[6] = outputResolutionRatio
        floatArray[7] = -videoRatio

        return floatArray
    }

    /**
     * True for 90, 270, -90 or 450 and false for 0, 180 or 45; flipY's half turn is not included
     * and does not change the answer.
     */
    fun Float.isRotationRightAngle(): Boolean {
        return this % 90.0f == 0.0f && this % 180.0f != 0.0f
    }


}
