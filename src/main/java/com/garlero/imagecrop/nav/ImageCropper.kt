/*
 * Starts a crop. cropImage copies the request into the shared CropImgVM, then navigates to the
 * crop route, whose screen later passes its result to onMatrixReady.
 */
package com.garlero.imagecrop.nav

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import androidx.navigation.NavController
import com.garlero.imagecrop.ImageCropMatrixResultListener

class ImageCropper(
    private val vm: CropImgVM,
    private val navController: NavController?,
) {
    fun cropImage(
        bitmap: Bitmap,
        rect: RectF,
        matrix: Matrix,
        onMatrixReady: ImageCropMatrixResultListener,
    ) {
        vm.bitmap = bitmap
        // set copies values into the view model's own objects, so the caller's later edits don't
        // reach it.
        vm.rect.set(rect)
        vm.matrix.set(matrix)
        vm.onMatrixReady = onMatrixReady

        navController?.navigate(imageCropRoute)
    }
}
