/*
 * Wraps GLES20 error polling so that every pending GL error is collected into one log message and,
 * unless the caller asks only to log, raised as a GlUtil.GlException. bindTexture uses it after
 * each GL call to bind a texture and set linear filtering with edge clamping.
 */
package com.garlero.engine.gl2.util

import android.opengl.GLES20
import android.opengl.GLU
import android.util.Log
import androidx.media3.common.util.GlUtil

object MyGLUtils {
    fun checkGlError(logOnly: Boolean = false){
        val builder = StringBuilder()
        var glError: Int
        var error_string = false
        var has_out_of_memory = false
        // glGetError returns one queued flag per call, so the loop runs until GL_NO_ERROR to clear
        // them all before the next check.
        while ((GLES20.glGetError().also { glError = it }) != GLES20.GL_NO_ERROR) {
            if (glError == GLES20.GL_OUT_OF_MEMORY) {
                has_out_of_memory = true
            }
            if (error_string) {
                builder.append('\n')
            }
            builder.append("glError: ").append(GLU.gluErrorString(glError))
            error_string = true
        }
        if (error_string) {
            Log.e("MyGLUtils", builder.toString())
            // Out-of-memory errors are only logged, never thrown
            if (!logOnly && !has_out_of_memory) {
                throw GlUtil.GlException(builder.toString())
            }
        }
    }


    /** Configures a texture with default parameters. */
    @Throws(GlUtil.GlException::class)
    fun bindTexture(textureTarget: Int, texId: Int) {
        GLES20.glBindTexture(textureTarget, texId)
        // Checking after each call ties a failure to the step that raised it. A non-out-of-memory
        // error throws at once, and the later parameters are then not set.
        checkGlError()

        GLES20.glTexParameteri(
            textureTarget,
            GLES20.GL_TEXTURE_MAG_FILTER,
            GLES20.GL_LINEAR
        )
        checkGlError()

        GLES20.glTexParameteri(
            textureTarget,
            GLES20.GL_TEXTURE_MIN_FILTER,
            GLES20.GL_LINEAR
        )
        checkGlError()

        GLES20.glTexParameteri(
            textureTarget,
            GLES20.GL_TEXTURE_WRAP_S,
            GLES20.GL_CLAMP_TO_EDGE
        )
        checkGlError()

        GLES20.glTexParameteri(
            textureTarget,
            GLES20.GL_TEXTURE_WRAP_T,
            GLES20.GL_CLAMP_TO_EDGE
        )
        checkGlError()
    }

}
