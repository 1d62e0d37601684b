/*
 * Lets the user turn a chosen photo into a logo image, save it as a PNG in the app's private files
 * directory and list the logos saved so far. photoClicked loads the photo into `image`. clip then
 * draws that bitmap, so the photo must be loaded first. saveBitmap names each file with `prefix`,
 * and getAllFiles and fetchAllLogos find saved logos by that same prefix. Results reach observers
 * through LiveData.
 */
package com.garlero.chooselogo

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.net.Uri

import androidx.core.graphics.withClip
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ixnerex.commonandroid.FetchImagesViewModel
import com.ixnerex.commonandroid.GlideLoaders
import com.ixnerex.commonandroid.PhotoModel

import java.io.File
import java.util.UUID

import javax.inject.Inject

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LogoChooseVM @Inject constructor(app: Application) : FetchImagesViewModel(app) {
    val image = MutableLiveData<Bitmap>()
    val logos = MutableLiveData<List<LogoItem>>()
    val logoGenerated = MutableLiveData<String>()
    private val prefix = "logo_"

    fun photoClicked(item: PhotoModel) {
        // The photo at the item's path is loaded into `image` through GlideLoaders, with 800 by
        // 800 passed as the size. clip later reads `image`, so this load must have delivered a
        // bitmap before clip runs.
        GlideLoaders.loadBitmapFromPath(getApplication<Application>(), item.path.toString(), image, 800, 800)
    }


    fun fetchAllLogos() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Runs on IO and posts with postValue, which can be called off the main thread.
                // Each file whose name starts with prefix becomes one LogoItem.
                logos.postValue(getAllFiles().map { LogoItem(Uri.fromFile(it), it.absolutePath) })
            }
        }
    }

    enum class Shape {
        CIRCLE, RECTANGLE, RECTANGLE_ROUNDED, DEF_RATIO
    }

    fun clip(width: Int, height: Int, matrix: Matrix, shape: Shape, opacity: Float, progress: MutableLiveData<Boolean>) {
        // Renders `image` through `matrix` into a bitmap clipped to `shape`, saves it as PNG
        // and posts the resulting file path to `logoGenerated`.
        progress.postValue(true)
       // viewModelScope launches on its default dispatcher, so the drawing runs there and only the
       // PNG write moves to IO.
       viewModelScope.launch {
            val bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val cnv = Canvas(bm)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            // opacity is a percentage, 0..100.
            paint.alpha = (opacity * 255f / 100f).toInt().coerceIn(0, 255)
            val path = Path()
            when(shape){
                Shape.DEF_RATIO, Shape.RECTANGLE->{
                    path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
                }
                Shape.CIRCLE->{
                    // The radius is half the smaller side, so the circle fits inside the bitmap: a
                    // 400 by 300 bitmap gets a circle of radius 150 centred at (200, 150).
                    path.addCircle(width/2f, height/2f, min(width/2f, height/2f), Path.Direction.CW)
                }
                Shape.RECTANGLE_ROUNDED->{
                    path.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), 100f, 100f, Path.Direction.CW)
                }

            }
            cnv.withClip(path) {
                // The !! throws if no photo has been loaded into image yet.
                drawBitmap(image.value!!, matrix, paint)
            }
            val savedPath = saveBitmap(bm)
            // Recycling waits until saveBitmap returns, because that call suspends until
            // compression has finished.
            bm.recycle()
            progress.postValue(false)
            logoGenerated.postValue(savedPath)
        }
    }

    private fun getFileForWrite() = File(
        getApplication<Application>().filesDir,
        "${prefix}_${UUID.randomUUID()}.png"
    )

    suspend fun saveBitmap(b: Bitmap): String {
        val outputFile = getFileForWrite()

        withContext(Dispatchers.IO) {
            outputFile.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }

        return outputFile.absolutePath
    }

    data class LogoItem(val uri: Uri, val path: String)

    internal fun getAllFiles() =
        getApplication<Application>().filesDir
            .listFiles { _, name -> name.startsWith(prefix) }.toList()

}
