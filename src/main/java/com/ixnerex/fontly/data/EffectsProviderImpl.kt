/*
 * Serves effect images to the engine. It parses the effect id and picks the square or story
 * variant. On a background coroutine it fetches that file from the effects repository, then has
 * the software sticker loader decode it and hand the bitmap to the callback. Failures are logged
 * and never thrown to the caller.
 */
package com.ixnerex.fontly.data

import android.graphics.Bitmap
import android.util.Log

import com.garlero.engine.effects.EffectsProvider
import com.garlero.engine.scene.sticker.StickerLoader
import com.ixnerex.fontly.data.repo.EffectFileType
import com.ixnerex.fontly.data.repo.EffectsRepo

import java.util.concurrent.CancellationException

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Singleton
class EffectsProviderImpl @Inject constructor(
    private val effectsRepo: EffectsRepo,
    @Named("software") private val stickerLoader: StickerLoader
): EffectsProvider {
    private val scope = CoroutineScope(Dispatchers.Default)

    companion object {
        private const val TAG = "EffectsProviderImpl"
    }

    override fun getEffectBitmapById(
        id: String,
        preferSquare: Boolean,
        onEffectLoaded: (Bitmap?) -> Unit
    ) {
        // Ids that aren't integers are ignored and onEffectLoaded is never called; e.g. "12" loads
        // effect 12, while "abc" does nothing.
        id.toIntOrNull()?.let { numericId ->
            scope.launch {
                try {
                    val type = if (preferSquare) EffectFileType.SQUARE else EffectFileType.STORY
                    // A missing file ends the coroutine quietly, without calling onEffectLoaded.
                    val image = effectsRepo.getEffectFile(numericId, type) ?: return@launch
                    stickerLoader.load(image.absolutePath, { reason ->
                        Log.e(TAG, "getEffectBitmapById: $id failed to load: $reason")
                    }, onEffectLoaded)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the general catch below doesn't swallow it and
                    // stop the coroutine from cancelling.
                    throw e
                } catch (e: Exception) {
                    Log.e(TAG, "getEffectBitmapById: $id", e)
                }
            }
        }
    }
}
