/*
 * Wraps another render target so that each frame is drawn into an offscreen texture and then
 * copied onto the delegate's real surface, turned by 90 degrees. init must run before anything
 * else, because it creates the drawer, initializes the delegate and only then sizes the offscreen
 * texture from the delegate's surface. Rendering code calls bindDefaultFrameBuffer, which here
 * targets the offscreen texture. swapBuffers then draws that texture onto the delegate's
 * framebuffer and swaps.
 */
package com.garlero.engine.gl2.engine.targets

import android.opengl.GLES20
import android.util.Size
import com.garlero.engine.gl.IRenderTarget
import com.garlero.engine.gl.drawers.BaseImageDrawer
import com.garlero.engine.gl.gles.EglCore

/**
 * Members that are not overridden here go straight to delegate through Kotlin interface
 * delegation.
 */
class RotateRenderTarget(val delegate: IRenderTarget) : IRenderTarget by delegate {

    private lateinit var drawer: BaseImageDrawer
    private val mOffScreenFrameBuffer = IntArray(1)
    private val mOffScreenTextureIds = IntArray(1)
    /**
     * Size of the offscreen texture, recorded at init; it stays 0x0 until
     * createFrameBufferAndTextures runs.
     */
    private var size: Size = Size(0, 0)

    override fun init(eglCore: EglCore) {
        drawer = BaseImageDrawer()
        delegate.init(eglCore)
        createFrameBufferAndTextures()
    }

    override fun release() {
        // Deletes this wrapper's own framebuffer and texture before the delegate is released.
        GLES20.glDeleteFramebuffers(1, mOffScreenFrameBuffer, 0)
        GLES20.glDeleteTextures(1, mOffScreenTextureIds, 0)
        delegate.release()
    }

    override fun swapBuffers() {
        // Calls the delegate's bind, not this override, so the copy lands on the real surface
        // rather than back in the offscreen texture.
        delegate.bindDefaultFrameBuffer()
        // Passes the stored height before the width and 90f as the last argument, which produces
        // the rotated copy.
        drawer.draw(
            mOffScreenTextureIds[0],
            0, 0,
            size.height, size.width,
            false,
            1f, 1f,
            0f,
            0f,
            90f
        )
        delegate.swapBuffers()
    }

    override fun bindDefaultFrameBuffer() {
        // Re-attaches the texture as colour attachment 0 on every bind, so draws after this call
        // go into mOffScreenTextureIds[0].
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOffScreenFrameBuffer[0])
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER,
            GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D,
            mOffScreenTextureIds[0],
            0
        )
    }

    private fun createFrameBufferAndTextures() {
        // Read after delegate.init, so a 1080x1920 surface at that moment yields a 1080x1920
        // texture.
        size = Size(delegate.surfaceWidth, delegate.surfaceHeight)
        // 创建FBO
        GLES20.glGenFramebuffers(1, mOffScreenFrameBuffer, 0)
        // 创建离屏纹理
        GLES20.glGenTextures(mOffScreenTextureIds.size, mOffScreenTextureIds, 0)
        for (textureId in mOffScreenTextureIds) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            // Null pixel data only allocates RGBA byte storage of the surface size.
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D,
                0,
                GLES20.GL_RGBA,
                delegate.surfaceWidth,
                delegate.surfaceHeight,
                0,
                GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE,
                null
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_NEAREST.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE.toFloat()
            )
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        }
    }
}
