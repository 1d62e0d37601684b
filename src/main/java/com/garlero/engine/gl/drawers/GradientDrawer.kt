/*
 * Draws a full-viewport quad filled with a two-colour gradient. The constructor links
 * ModelViewVertexShader and GradientFragmentShader into one program and builds the quad buffers.
 * Each draw call selects that program, rebuilds the matrices from its arguments and uploads them
 * with the two colours. It then issues one four-vertex strip and unsets the position and texture
 * attributes.
 */
package com.garlero.engine.gl.drawers

import android.graphics.Color
import android.opengl.GLES20
import android.opengl.Matrix
import com.garlero.engine.gl.shaders.GradientFragmentShader
import com.garlero.engine.gl.shaders.ModelViewVertexShader
import java.nio.FloatBuffer

class GradientDrawer : AbstractDrawer() {

    companion object {
        private const val TAG = "BaseImageDrawer"
    }

    private val mVertexShader = ModelViewVertexShader()
    private val mFragmentShader = GradientFragmentShader()

    private val mVertexPositionBuffer: FloatBuffer
    private val mTextureCoordinateBufferFlipped: FloatBuffer
    private val mTextureCoordinateBuffer: FloatBuffer

    private val mModelMatrix = FloatArray(16)
    private val mViewMatrix = FloatArray(16)
    private val mProjectionMatrix = FloatArray(16)

    var fromColor = Color.RED
    var toColor = Color.GREEN

    init {
        loadProgram(mVertexShader.getShaderId(), mFragmentShader.getShaderId())

        mVertexShader.initLocation(mProgramId)
        mFragmentShader.initLocation(mProgramId)

        // Four corners in strip order (top-left, bottom-left, top-right, bottom-right) span the
        // whole -1..1 clip square, so the quad fills the viewport before any transform.
        mVertexPositionBuffer = createFloatBuffer(floatArrayOf(-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f))
        // Same corner order as the positions; this set puts v=0 on the top edge, while the
        // unflipped set below puts v=1 there.
        mTextureCoordinateBufferFlipped = createFloatBuffer(floatArrayOf(0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f))
        mTextureCoordinateBuffer = createFloatBuffer(floatArrayOf(0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f))
    }


    fun draw(posX: Int, posY: Int, width: Int, height: Int, flipY: Boolean,scaleX: Float, scaleY: Float, translateX: Float, translateY: Float, rotation: Float = 0f) {
        GLES20.glUseProgram(mProgramId)
        GLES20.glViewport(posX, posY, width, height)

        Matrix.setIdentityM(mModelMatrix, 0)
        Matrix.setIdentityM(mViewMatrix, 0)
        Matrix.setIdentityM(mProjectionMatrix, 0)

        // scaleM then rotateM post-multiplies, giving S·R, so a column vector is rotated (degrees,
        // about z) before it is scaled: with rotation 90 and scaleX 2, corner (1,1) goes to (-1,1)
        // and then (-2,1).
        Matrix.scaleM(mModelMatrix, 0, scaleX, scaleY, 1f)
        Matrix.rotateM(mModelMatrix,0,rotation,0f,0f,1f)
        Matrix.translateM(mViewMatrix, 0, translateX, translateY, 0f)

        mVertexShader.setUModelMatrix(mModelMatrix)
        mVertexShader.setUViewMatrix(mViewMatrix)
        mVertexShader.setUProjectionMatrix(mProjectionMatrix)

        mVertexShader.setAPosition(mVertexPositionBuffer)

        if (flipY) {
            mVertexShader.setATextureCoordinates(mTextureCoordinateBufferFlipped)
        } else {
            mVertexShader.setATextureCoordinates(mTextureCoordinateBuffer)
        }

        mFragmentShader.setTopLeftColor(fromColor)
        mFragmentShader.setBottomRightColor(toColor)

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

        mVertexShader.unsetAPosition()

        mVertexShader.unsetATextureCoordinates()
    }


}
