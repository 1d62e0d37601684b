/*
 * Recolours a bitmap on the GPU through a 64-level colour lookup table, using an AGSL
 * RuntimeShader, and blends the result with the original pixel by an intensity uniform. Callers
 * set the LUT and the intensity, then call drawBitmap for each frame. On a hardware canvas it
 * uploads the inverse of the image matrix, binds the bitmap as an input shader only when needed,
 * and fills the canvas with the shader paint. On a software canvas the bitmap is drawn plainly,
 * without the LUT.
 */
package com.garlero.engine.filters

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.RuntimeShader
import android.graphics.Shader

import com.garlero.engine.drawer.strategy.v2.doWhenSizeChanged

class LutRuntimeShader {

    /**
     * The paint holds this same RuntimeShader instance, so uniforms and inputs set on it take
     * effect on the next drawPaint without rebuilding the paint.
     */
    internal val myShader = RuntimeShader(AGSL_SHADER)
    internal val paint = Paint().apply {
        shader = myShader
    }
    private val fallbackPaint = Paint()
    /**
     * Scratch buffer reused by updateShaderMatrix on every draw, which avoids allocating a new
     * array each frame.
     */
    private val matrixValues = FloatArray(9)
    /**
     * Last bitmap bound as imageTexture, kept so drawBitmap can skip creating a new BitmapShader
     * when the same object is drawn again.
     */
    private var boundImage: Bitmap? = null

    /**
     * The LUT must be laid out the way the shader reads it: 512x512 pixels holding an 8x8 grid of
     * 64x64 slices, with red along x and green along y inside a slice, and blue choosing the
     * slice.
     */
    fun setLutBitmap(lutBitmap: Bitmap) {
        myShader.setInputShader(
            "lutTexture",
            BitmapShader(lutBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        )
    }

    /**
     * Used as the mix factor: 0 gives the original colour, 1 gives the LUT colour and 0.5 gives an
     * even blend.
     */
    fun setIntensity(intensity: Float) {
        myShader.setFloatUniform("intensity", intensity)
    }

    internal fun setImageBitmap(imageBitmap: Bitmap) {
        boundImage = imageBitmap
        myShader.setInputShader(
            "imageTexture",
            BitmapShader(imageBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        )
    }

    fun drawBitmap(
        bitmap: Bitmap,
        imageMatrix: Matrix,
        canvas: Canvas,
        rect: RectF,
        sizeReceiver: PointF
    ) {
        // RuntimeShader drawing needs a hardware-accelerated canvas, so software canvases get the
        // unfiltered bitmap placed by imageMatrix.
        if (!canvas.isHardwareAccelerated) {
            canvas.drawBitmap(bitmap, imageMatrix, fallbackPaint)
            return
        }

        updateShaderMatrix(imageMatrix)

        myShader.setFloatUniform("iResolution", canvas.width.toFloat(), canvas.height.toFloat())
        myShader.setFloatUniform("imageResolution", bitmap.width.toFloat(), bitmap.height.toFloat())

        // The image input is rebound when the size changes or when a different bitmap is drawn.
        rect.doWhenSizeChanged(sizeReceiver) {
            setImageBitmap(bitmap)
        }
        // The comparison is by reference, so a different Bitmap object with identical pixels is
        // still rebound.
        if (bitmap !== boundImage) {
            setImageBitmap(bitmap)
        }

        // drawPaint covers the whole clip. Every pixel is mapped into the bitmap, and pixels that
        // land outside it repeat the bitmap's edge colours because of CLAMP.
        canvas.drawPaint(paint)
    }

    internal fun updateShaderMatrix(matrix: Matrix) {
        // Get the current matrix values
        matrix.getValues(matrixValues)

        // Invert the matrix since we're transforming from screen to bitmap coordinates
        val invertedMatrix = Matrix()
        // If the matrix cannot be inverted, matrixValues still holds the forward matrix read just
        // above. For example, scale 2 with translate 10 inverts to scale 0.5 with translate -5, so
        // canvas pixel (30,30) samples bitmap pixel (10,10).
        if (matrix.invert(invertedMatrix)) {
            invertedMatrix.getValues(matrixValues)
        }

        // Convert to 3x3 matrix for AGSL (column-major order)
        val shaderMatrix = floatArrayOf(
            matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSKEW_Y], matrixValues[Matrix.MPERSP_0],
            matrixValues[Matrix.MSKEW_X], matrixValues[Matrix.MSCALE_Y], matrixValues[Matrix.MPERSP_1],
            matrixValues[Matrix.MTRANS_X], matrixValues[Matrix.MTRANS_Y], matrixValues[Matrix.MPERSP_2]
        )

        myShader.setFloatUniform("transformMatrix", shaderMatrix)
    }

    companion object {
        /**
         * Example of a lookup: blue 0.5 becomes 31.5, which gives slice 31 with weight 0.5, at
         * grid row 3 and column 7. That slice is blended half and half with slice 32. eval takes
         * pixel coordinates, so the UV is multiplied back by 512.
         */
        private const val AGSL_SHADER = """
    uniform float2 iResolution;
    uniform float2 imageResolution;
   uniform float intensity;
   uniform shader imageTexture;
   uniform shader lutTexture;
   uniform float3x3 transformMatrix;

   half4 sampleLUT(half3 color) {
        // Scale color to LUT coordinate space (0-63)
        half3 lutCoord = color * 63.0;

        // Calculate slice index (blue channel)
        float blueSlice = floor(lutCoord.b);
        float blueWeight = lutCoord.b - blueSlice;

        // Calculate slice position in 8x8 grid (512/64 = 8)
        float sliceY = floor(blueSlice / 8.0);
        float sliceX = blueSlice - (sliceY * 8.0);

        // Calculate UV coordinates for current slice
        float2 lutUV1 = (float2(sliceX * 64.0, sliceY * 64.0) + lutCoord.rg) / 512.0;

        // Sample current slice
        half4 color1 = lutTexture.eval(lutUV1 * 512.0);

        // For smooth interpolation, also sample next slice if needed
        if (blueWeight > 0.0) {
            float nextBlue = blueSlice + 1.0;
            if (nextBlue < 64.0) {
                float nextSliceY = floor(nextBlue / 8.0);
                float nextSliceX = nextBlue - (nextSliceY * 8.0);
                float2 lutUV2 = (float2(nextSliceX * 64.0, nextSliceY * 64.0) + lutCoord.rg) / 512.0;
                half4 color2 = lutTexture.eval(lutUV2 * 512.0);
                return mix(color1, color2, blueWeight);
            }
        }

        return color1;
    }


   half4 main(in float2 fragCoord) {
      // Transform fragment coordinates using the matrix
      float3 transformedCoord = transformMatrix * float3(fragCoord, 1.0);
      float2 uv = transformedCoord.xy;

      half4 originalColor = imageTexture.eval(uv);
      half4 lutColor = sampleLUT(originalColor.rgb);
      return mix(originalColor, lutColor, intensity);
   }
 """
    }
}
