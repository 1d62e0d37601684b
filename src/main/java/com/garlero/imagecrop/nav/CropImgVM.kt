/*
 * Holds one crop request between ImageCropper, which writes it, and the crop route, which reads
 * it. The default listener ignores any result.
 */
package com.garlero.imagecrop.nav

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import androidx.lifecycle.ViewModel
import com.garlero.imagecrop.ImageCropMatrixResultListener
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CropImgVM @Inject constructor() : ViewModel() {

    internal var bitmap: Bitmap? = null
    internal var rect: RectF = RectF()
    internal var matrix: Matrix = Matrix()
    internal var onMatrixReady: ImageCropMatrixResultListener = ImageCropMatrixResultListener {
        _, _, _ ->
    }
}
