/*
 * Exports the input video to outPath with the current editor stage burned in on top. The stage is
 * drawn once into a bitmap and added as a static overlay, so edits made after run starts don't
 * reach the output.
 */
package com.garlero.watermark.ui.editor

import android.net.Uri

import androidx.media3.common.MediaItem
import androidx.media3.effect.BitmapOverlay
import androidx.media3.effect.OverlayEffect
import androidx.media3.effect.TextureOverlay
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.Effects

import com.google.common.collect.ImmutableList
import com.garlero.engine.scene.drawStageToHardwareAcceleratedBitmap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TransformAction(
    val inputVideoUri: Uri,
    private val editor: ToMarkEditorVM,
    private val outPath: String
) {

    suspend fun run() {
        val mediaItem = MediaItem.fromUri(inputVideoUri)
        val overlayEffectBuilder = ImmutableList.builder<TextureOverlay>()
        // Bitmap size is taken from the editor's aspect ratio w and h at call time.
        val watermarkBitmap = drawStageToHardwareAcceleratedBitmap(editor.stage_.value, editor.aspectRatio.value.w, editor.aspectRatio.value.h)
        val bitmapOverlay = BitmapOverlay.createStaticBitmapOverlay(watermarkBitmap)
        overlayEffectBuilder.add(bitmapOverlay)
        val overlayEffect = OverlayEffect(overlayEffectBuilder.build())
        // No audio effects; the overlay is the only video effect.
        val videoEffects = Effects(listOf(), listOf(overlayEffect))
        val editedMediaItem = EditedMediaItem.Builder(mediaItem)
            .setEffects(
                videoEffects
            )
            .build()

        // Media3 Transformer calls must be made on its application looper thread.
        withContext(Dispatchers.Main) {
            // With no transformer set, nothing starts and run returns without error.
            editor.transformer?.start(editedMediaItem, outPath)
        }
    }

}
