/*
 * ViewModel for the watermark list screen: it exposes stored watermarks as a Flow and forwards
 * saves, updates, deletes and renames to the repository, each in its own coroutine on
 * viewModelScope. On creation it launches the repository's checkOrInject with the application
 * context. Stored elements are turned back into live stage elements with the injected sticker
 * loader.
 */
package com.garlero.watermarkeditor.ui

import android.content.Context
import android.graphics.RectF
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garlero.engine.model.Resolution
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.LayoutParams
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.serialization.BasicStageElementJsonEntity
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.watermarkeditor.data.WatermarkRepo
import com.garlero.watermarkeditor.data.db.WatermarkDbEntity
import com.ixnerex.commonandroid.content.ProjectNumberProvider

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WatermarksVM @Inject constructor(
    private val watermarksRepo: WatermarkRepo,
    private val projectNumberProvider: ProjectNumberProvider,
    @Named("software") private val stickerLoader: StickerLoader,
    @ApplicationContext context: Context,
) : ViewModel() {


    // Функция для получения всех водяных знаков
    fun getAllWatermarks(): Flow<List<WatermarkDbEntity>> {
        return watermarksRepo.getAllWatermarks()
    }

    init {
        // Launched without waiting, so other calls on this ViewModel may run before checkOrInject
        // finishes.
        viewModelScope.launch {
            watermarksRepo.checkOrInject(context)
        }
    }

    fun saveWatermark(watermark: BasicStageElementJsonEntity) {
        viewModelScope.launch {
            // NonCancellable lets number allocation and saving run to the end even if
            // viewModelScope is cancelled when the ViewModel is cleared.
            withContext(NonCancellable) {
                // The title comes from this counter, so a returned number of 3 gives "Watermark
                // 3".
                val number = projectNumberProvider.getNewProjectNumber("watermarks_key")
                val data = WatermarkDbEntity(
                    title = "Watermark $number",
                    modifyTimeStamp = System.currentTimeMillis(),
                    element = watermark,
                )
                watermarksRepo.save(data)
                Log.d("WatermarksVM", "saveWatermark: ${watermark}")
            }
        }
    }

    fun updateWatermark(id: String, watermark: BasicStageElementJsonEntity) {
        viewModelScope.launch {
            // Also NonCancellable, unlike delete and rename, which stop if the scope is cancelled.
            withContext(NonCancellable) {
                watermarksRepo.update(id, watermark)
            }
        }
    }

    fun deleteWatermark(id: String) {
        viewModelScope.launch {
            watermarksRepo.deleteWatermark(id)
        }
    }

    fun renameWatermark(id: String, newName: String) {
        viewModelScope.launch {
            watermarksRepo.renameWatermark(id, newName)
        }
    }

    fun getStageForWatermark(watermark: WatermarkDbEntity): Stage {
        return Stage().apply {
            val element = watermark.element?.deserialize(stickerLoader)
            // With no stored element, or if deserialization yields null, an empty Stage with its
            // default resolution is returned.
            if (element != null) {
                val rect = RectF()
                element.getBoundsTransformed(rect)
                // square stage with 20% margin around the element's larger side
                val size = (kotlin.math.max(rect.width(), rect.height()) * 1.2f).toInt()
                resolution = Resolution(size, size)
                addElement(element, LayoutParams(17), false)
            }
        }
    }

    suspend fun getWatermarkElementById(id: String): BasicStageElement? {
        // Reads only the first emission of the flow; the result is null if none arrives, or if the
        // entity or its element is null.
        return watermarksRepo.getWatermarkById(id).firstOrNull()?.element?.deserialize(stickerLoader)
    }
}
