package com.garlero.engine

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet

class MyGLSurfaceView(context: Context, attrs: AttributeSet) : GLSurfaceView(context, attrs) {

    init {
        // Creates an OpenGL ES 2.0 context for the GLSurfaceView.
        setEGLContextClientVersion(2)

        // Asks for 8 bits per RGBA channel, a 16-bit depth buffer and no stencil buffer.
        super.setEGLConfigChooser(
            8, 8, 8, 8,
            16, 0
        )
    }

}
