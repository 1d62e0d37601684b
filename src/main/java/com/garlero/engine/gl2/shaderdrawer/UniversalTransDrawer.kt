/*
 * Transition drawer for any shader asset: a BasicTransitionShader is built from the asset name and
 * uniform names and handed to the superclass at construction. Each typed setter first makes
 * mProgramId current, because uniform writes apply to the active program. It then forwards the
 * name and value to the shader.
 */
package com.garlero.engine.gl2.shaderdrawer

import android.opengl.GLES20
import com.garlero.engine.gl.drawers.AbstractTransDrawer
import com.garlero.engine.gl.shaders.TransitionMainFragmentShader
import com.garlero.engine.gl2.BasicTransitionShader

class UniversalTransDrawer(
    shaderAsset: String,
    paramNames: Array<String>
) : AbstractTransDrawer(
    (BasicTransitionShader(shaderAsset, paramNames) as TransitionMainFragmentShader)
) {

    /** Быстрый доступ к BasicTransitionShader без кастов */
    private fun getShader(): BasicTransitionShader {
        // The cast holds because the constructor supplies a BasicTransitionShader.
        return mTransitionShader as BasicTransitionShader
    }

    /** Установка float параметра */
    fun setFloatParam(name: String, value: Float) {
        GLES20.glUseProgram(mProgramId)
        getShader().setParam(name, value)
    }

    /** Установка int параметра */
    fun setIntParam(name: String, value: Int) {
        GLES20.glUseProgram(mProgramId)
        getShader().setParam(name, value)
    }

    /**
     * Sets a boolean uniform, activating the program first like the other setters.
     */
    fun setBoolParam(name: String, value: Boolean) {
        GLES20.glUseProgram(mProgramId)
        getShader().setParam(name, value)
    }

    /** Установка vec2 параметра */
    fun setVec2Param(name: String, v1: Float, v2: Float) {
        GLES20.glUseProgram(mProgramId)
        getShader().setParams(name, v1, v2)
    }

    /** Установка vec2 по int */
    fun setIVec2Param(name: String, v1: Int, v2: Int) {
        GLES20.glUseProgram(mProgramId)
        getShader().setParamsI(name, v1, v2)
    }

    /** Установка vec3 параметра */
    fun setVec3Param(name: String, values: FloatArray) {
        GLES20.glUseProgram(mProgramId)
        getShader().setParams3f(name, values)
    }

    /** Установка vec4 параметра */
    fun setVec4Param(name: String, values: FloatArray) {
        GLES20.glUseProgram(mProgramId)
        getShader().setParams4f(name, values)
    }

    /**
     * The shader is given through the constructor, so this hook builds nothing.
     */
    override fun getTransitionShader() {
        // Заглушка: реальное значение задаётся в конструкторе.
    }
}
