/*
 * Uploads a Bitmap as a GL texture and draws it through the base quad drawer, with a crop or
 * transform expressed as texture coordinates. load and setNewSize rebuild the texture and, while
 * the transform is identity, set a default crop from the display aspect. mutateState applies
 * transform and LUT changes as they arrive and remembers them so they can be replayed after a
 * rebuild. draw picks normal or vertically flipped coordinates and passes the texture, LUT and
 * opacity to the base draw.
 */
package com.garlero.engine.gl2.drawer.image

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.opengl.GLES20
import android.opengl.GLUtils
import android.util.Log

import com.garlero.engine.geometry.fitInside
import com.garlero.engine.gl2.drawer.GLDrawer
import com.garlero.engine.gl2.drawer.lut.LutTexture
import com.garlero.engine.gl2.engine.ChangeState
import com.garlero.engine.gl2.util.MyGLUtils

class ImageDrawer(val bitmap: Bitmap) : BaseTransformableImageDrawer(), GLDrawer {

    private var lastChange: ChangeState? = null
    private var lastLutFilter: ChangeState.LutFilter? = null

    private val contentRectF = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
    private val buf = RectF()
    private val identityMatrix = Matrix()
    private val bitmapTransformMatrix = Matrix()

    /**
     * This value is used only until load or setNewSize replaces it with width/height.
     */
    private var displayRatio = 0.5625f

    private val textureIds = IntArray(1)
    private val lutTexture = LutTexture()

    var opacity: Float = 1f
        set(value) {
            // For example, 1.5 becomes 1 and -0.2 becomes 0.
            field = value.coerceIn(0f, 1f)
        }

    /**
     * These are per-corner u,v pairs in the base quad's order, recomputed by
     * calculateTransformPoints from the current transform.
     */
    private val points = floatArrayOf(
        0.0f, 0.0f,
        0.0f, 1.0f,
        1.0f, 0.0f,
        1.0f, 1.0f
    )
    /**
     * This is a scratch array that getFlippedPoints rewrites on every flipped draw.
     */
    private val flippedPoints = floatArrayOf(
        0.0f, 1.0f,
        0.0f, 0.0f,
        1.0f, 1.0f,
        1.0f, 0.0f
    )

    private fun prepareTexturesCalculations(width: Int, height: Int) {

        // For example, 1080/1920 gives 0.5625.
        displayRatio = width / height.toFloat()
        createTexture()
        contentRectF.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        // Only when no transform is set does the code build a default crop: a 1080-wide rect of
        // display aspect is fitted against the bitmap bounds, then its top-left is shifted to the
        // origin.
        if(bitmapTransformMatrix == identityMatrix) {
            val f = RectF(0f, 0f, 1080f, 1080f / displayRatio)
            f.fitInside(contentRectF)
            bitmapTransformMatrix.postTranslate(-f.left, -f.top)
            calculateTransformPoints(bitmapTransformMatrix, f)
        }
        Log.d(
            "ImageDrawer",
            "load: " +
                    "W:$width " +
                    "H:$height " +
                    "${bitmap.width} x ${bitmap.height} " +
                    "trans: $bitmapTransformMatrix " +
                    "rect: $contentRectF"
        )
        // Replays the active LUT filter and the latest change after the texture is rebuilt.
        // Earlier changes of other kinds are not reapplied.
        val change = lastChange
        // The identity check stops the same LUT bitmap from being prepared twice when it is also
        // the latest change.
        lastLutFilter?.let { if (it !== change) mutateState(it) }
        change?.let { mutateState(it) }
    }

    override fun load(width: Int, height: Int) {
        prepareTexturesCalculations(width, height)
    }

    private fun createTexture() {
        // Each call creates a new texture id, so setNewSize releases the previous one first.
        GLES20.glGenTextures(1, textureIds, 0)
        MyGLUtils.bindTexture(GLES20.GL_TEXTURE_2D, textureIds[0])
        GLUtils.texImage2D(
            /* target = */ GLES20.GL_TEXTURE_2D,
            /* level = */ 0,
            /* bitmap = */ bitmap,
            /* border = */ 0
        )
        MyGLUtils.checkGlError()
    }

    override fun setNewSize(width: Int, height: Int) {
        Log.d("ImageDrawer", "setNewSize() called with: width = $width, height = $height")
        // release deletes the texture and the LUT, and reset clears the transform, so the default
        // crop is recomputed for the new size. The replay step then rebuilds any active LUT.
        release()
        bitmapTransformMatrix.reset()
        prepareTexturesCalculations(width, height)
    }

    override fun release() {
        super.releaseDrawer()
        MyGLUtils.checkGlError()
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0])
        GLES20.glDeleteTextures(1, textureIds, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        lutTexture.releaseTexture()
        MyGLUtils.checkGlError()
        // Setting -1 marks the texture as deleted.
        textureIds[0] = -1
    }

    override fun draw(
        posX: Int,
        posY: Int,
        width: Int,
        height: Int,
        flipY: Boolean,
        scaleX: Float,
        scaleY: Float,
        translateX: Float,
        translateY: Float,
        setRenderTarget: () -> Unit
    ) {
        draw(
            inputTexture = textureIds[0],
            ratio = displayRatio,
            width = width,
            height = height,
            pts = if(flipY) getFlippedPoints() else points,
            opacity = opacity,
            lutTexture = lutTexture.textureId,
            lutIntensity = lutTexture.lutIntensity,
            posX = posX,
            posY = posY
        )
    }

    /**
     * Swaps the top and bottom corners of each column, which mirrors the image vertically. With
     * the default points, the top-left v changes from 0 to 1.
     */
    private fun getFlippedPoints(): FloatArray {
        flippedPoints[0] = points[2]
        flippedPoints[1] = points[3]
        flippedPoints[2] = points[0]
        flippedPoints[3] = points[1]
        flippedPoints[4] = points[6]
        flippedPoints[5] = points[7]
        flippedPoints[6] = points[4]
        flippedPoints[7] = points[5]
        return flippedPoints
    }

    override fun mutateState(state: ChangeState) {
        // Every change is kept here so that prepareTexturesCalculations can replay it.
        lastChange = state
        when (state) {
            is ChangeState.VideoMatrixTransform -> {
                bitmapTransformMatrix.set(state.matrix)
                calculateTransformPoints(bitmapTransformMatrix, state.matrixRect)
            }
            is ChangeState.LutFilter -> {
                lastLutFilter = state
                // The old LUT texture is freed before the new one is prepared.
                lutTexture.releaseTexture()
                lutTexture.prepareTexture(state.lutBitmap)
            }
            is ChangeState.LutIntensity -> {
                lutTexture.lutIntensity = state.intensity
            }
            is ChangeState.ClearLutFilter -> {
                // Clearing this stops a rebuild from bringing the filter back.
                lastLutFilter = null
                lutTexture.releaseTexture()
            }
        }
    }

    /**
     * Maps the corners of a rect-sized box at the origin back through the inverse transform into
     * bitmap pixels, then divides by the bitmap size. For a 2000x1000 bitmap, a 1000x500 rect and
     * a translate of (-500,-250), corner (0,0) becomes (500,250), which is (0.25,0.25), and corner
     * (1000,500) becomes (0.75,0.75).
     */
    private fun calculateTransformPoints(matrix: Matrix, rect: RectF) {
        contentRectF.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())

        buf.set(0f, 0f, rect.width(), rect.height())

        val textureCoordinates = floatArrayOf(
            buf.left, buf.top,
            buf.left, buf.bottom,
            buf.right, buf.top,
            buf.right, buf.bottom
        )
        val invertMatrix = Matrix()
        matrix.invert(invertMatrix)
        invertMatrix.mapPoints(textureCoordinates)

        textureCoordinates.copyInto(points)

        // Odd j targets the even indices (x values), which are divided by width. Even j targets
        // the y values, which are divided by height.
        for (j in 1..8) {
            if (j % 2 == 1) {
                points[j - 1] = points[j - 1] / contentRectF.width()
            } else {
                points[j - 1] = points[j - 1] / contentRectF.height()
            }
        }
    }

    /**
     * A still image has no timeline, so progress does nothing here.
     */
    override fun setProgress(progress: Float, time: Long) {}
}
