/*
 * Uploads a lookup-table cube as a GL 3D texture of RGBA bytes with linear filtering and edge
 * clamping, and deletes it again in releaseTexture. textureId reads 0 until prepareTexture runs
 * and again after release. Both methods issue GL calls, so they need a current GL context on the
 * calling thread.
 */
package com.garlero.engine.gl2.drawer.lut

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLES30
import com.garlero.engine.filters.LutFilter
import com.garlero.engine.gl2.util.MyGLUtils
import java.nio.ByteBuffer

class LutTexture {
    /**
     * A single-element array, because glGenTextures and glDeleteTextures take an int array plus an
     * offset; 0 means no texture is held.
     */
    private val lutTextureIds = intArrayOf(0)

    val textureId: Int
        get() = lutTextureIds[0]

    var lutIntensity = 1.0f

    /**
     * lutSize is the cube's edge, and glTexImage3D reads lutSize³ RGBA texels from lutData; for 64
     * that is 64*64*64*4 = 1,048,576 bytes.
     */
    fun prepareTexture(lutBitmap: Bitmap, lutSize: Int = 64) {

        val lutData = LutFilter.generateLutCube(lutBitmap, lutSize)

        GLES20.glGenTextures(1, lutTextureIds, 0)
        GLES30.glBindTexture(GLES30.GL_TEXTURE_3D, lutTextureIds[0])
        GLES30.glTexImage3D(
            GLES30.GL_TEXTURE_3D,
            0,
            GLES30.GL_RGBA,
            lutSize,
            lutSize,
            lutSize,
            0,
            GLES30.GL_RGBA,
            GLES30.GL_UNSIGNED_BYTE,
            java.nio.ByteBuffer.wrap(lutData)
        )
        // Linear minification without mipmaps, so level 0 uploaded above is the only level
        // sampling needs.
        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_3D,
            GLES30.GL_TEXTURE_MIN_FILTER,
            GLES30.GL_LINEAR
        )
        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_3D,
            GLES30.GL_TEXTURE_MAG_FILTER,
            GLES30.GL_LINEAR
        )
        // Clamping on S, T and R keeps lookups near the cube's edges from wrapping to the opposite
        // side.
        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_3D,
            GLES30.GL_TEXTURE_WRAP_S,
            GLES30.GL_CLAMP_TO_EDGE
        )
        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_3D,
            GLES30.GL_TEXTURE_WRAP_T,
            GLES30.GL_CLAMP_TO_EDGE
        )
        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_3D,
            GLES30.GL_TEXTURE_WRAP_R,
            GLES30.GL_CLAMP_TO_EDGE
        )
        MyGLUtils.checkGlError()
    }

    /**
     * The texture name is reset to 0 after deletion so that textureId no longer reports the freed
     * name.
     */
    fun releaseTexture() {
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0)
        GLES30.glBindTexture(GLES30.GL_TEXTURE_3D, lutTextureIds[0])
        GLES30.glDeleteTextures(1, lutTextureIds, 0)
        GLES30.glBindTexture(GLES30.GL_TEXTURE_3D, 0)
        MyGLUtils.checkGlError()
        lutTextureIds[0] = 0
    }

}
