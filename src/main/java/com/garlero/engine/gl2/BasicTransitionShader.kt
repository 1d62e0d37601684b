/*
 * Builds a transition fragment shader from a shared base source and one named transition source,
 * then looks up each uniform name passed in params. Setters find a cached location by name and
 * upload a value of the matching GL type to the program currently in use. A name never listed in
 * params finds nothing, so no upload happens.
 */
package com.garlero.engine.gl2

import android.opengl.GLES20
import com.garlero.engine.gl.shaders.TransitionMainFragmentShader
import java.util.HashMap

class BasicTransitionShader(private val TRANS_SHADER: String, private val params: Array<String>) :
    TransitionMainFragmentShader() {

    init {
        initShader(
            arrayOf(
                TRANSITION_FOLDER + BASE_SHADER,
                TRANSITION_FOLDER + TRANS_SHADER
            ), GLES20.GL_FRAGMENT_SHADER
        )
    }

    /**
     * Declared after the init block, so it exists only once initShader has returned; initLocation
     * fills it.
     */
    private val handleMap = HashMap<String, Int>()

    override fun initLocation(programId: Int) {
        super.initLocation(programId)
        params.forEach {
            // A name the linked program lacks stores -1, which GL ignores on upload.
            handleMap[it] = GLES20.glGetUniformLocation(programId, it)
        }
        loadLocation(programId)
    }

    fun setParam(name: String, paramValue: Float) {
        val handel = handleMap[name];
        handel?.let {
            GLES20.glUniform1f(handel, paramValue)
        }
    }

    fun setParam(name: String, paramValue: Int) {
        val handel = handleMap[name];
        handel?.let {
            GLES20.glUniform1i(handel, paramValue)
        }
    }

    fun setParam(name: String, paramValue: Boolean) {
        val handel = handleMap[name];
        handel?.let {
            GLES20.glUniform1i(handel, if (paramValue) 1 else 0)
        }
    }

    fun setParams(name: String, first: Float, second: Float) {
        val handel = handleMap[name]
        val array = floatArrayOf(first,second)
        handel?.let {
            GLES20.glUniform2fv(handel, 1, array, 0)
        }
    }

    fun setParamsI(name: String, first: Int, second: Int) {
        val handel = handleMap[name]
        val array = intArrayOf(first,second)
        handel?.let {
            GLES20.glUniform2iv(handel, 1, array, 0)
        }
    }

    /**
     * The array must hold at least three floats from index 0; a count of 1 uploads one vec3.
     */
    fun setParams3f(name: String, array: FloatArray) {
        val handel = handleMap[name]
        handel?.let {
            GLES20.glUniform3fv(handel, 1, array, 0)
        }
    }

    fun setParams4f(name: String, array: FloatArray) {
        val handel = handleMap[name]
        handel?.let {
            GLES20.glUniform4fv(handel, 1, array, 0)
        }
    }


}
