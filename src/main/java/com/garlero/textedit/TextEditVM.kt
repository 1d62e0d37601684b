/*
 * Builds the text label being edited and publishes it to observers through flows, along with an
 * optional watermark icon. Stored editor settings are loaded eagerly into a state flow and applied
 * to each newly created label. The saving methods write the entered text and the editor settings
 * back to preferences storage.
 */
package com.garlero.textedit

import android.content.Context

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.StageLabel

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn

class TextEditVM @Inject constructor(
    @ApplicationContext private val context: Context,
    @Named("software") private val stickerLoader: StickerLoader
) : ViewModel() {
    /**
     * The buffer keeps one replayed value and drops the oldest one, so tryEmit never fails and
     * late collectors still receive the current target label.
     */
    private val _targetStageLabel = MutableSharedFlow<StageLabel>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val targetStageLabel = _targetStageLabel.asSharedFlow()

    private val _icon = MutableStateFlow<Int?>(null)
    val icon = _icon.asStateFlow()


    /**
     * Flow of the stored text, which is an empty string when nothing was saved; this class never
     * collects it.
     */
    val lastEnteredText = getLastEnteredText(context)

    suspend fun saveLastText(s: String) {
        // Empty input is skipped, so the previously stored text survives.
        if (s.isNotEmpty()) {
            setLastEnteredText(context, s)
        }
    }

    /**
     * Collection starts at construction; until storage answers, the value stays null and new
     * labels keep their defaults.
     */
    private val lastConfig: StateFlow<TextEditorConfig?> =
        getLastConfig(context)
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun setTarget(
        label: StageLabel
    ) {
        _icon.value = null
        _targetStageLabel.tryEmit(label)
    }

    fun createLabelAndSetTarget(fontFile: File? = null, customTextSize: Float? = null, useLastConfig: Boolean = false) {
        _icon.value = null
        val label = StageLabel(0f, 0f, "", loader = stickerLoader).apply {
            val size = customTextSize
            if (size != null) {
                textSize = size
            }
            fillColor = ElementColorModel(Color.White.toArgb())
            backgroundColor = ElementColorModel(Color.Transparent.toArgb())
            if (fontFile != null) {
                typeFacePath = fontFile.absolutePath
            }
            val config = lastConfig.value
            if (config != null) {
                // An explicit font file keeps its path unless useLastConfig is set; otherwise a
                // stored non-null typeface replaces it.
                if (fontFile == null || useLastConfig) {
                    config.typefacePath?.let {
                        typeFacePath = it
                    }
                }
                // Stored values override customTextSize, so a watermark's 64f survives only when
                // no config is stored.
                textSize = config.textSize
                letterSpacing = config.letterSpacing
                lineinterval = config.lineSpacing
                strokeWidth = config.strokeWidth
            }
        }
        setTarget(label)
    }


    fun createWaterMarkAndSetTarget(fontFile: File? = null, icon: Int) {
        createLabelAndSetTarget(fontFile, 64f)
        // This must be set after the label call, because that call resets the icon to null.
        _icon.value = icon
    }

    /**
     * Replaces the whole stored config; the other fields take whatever defaults TextEditorConfig
     * declares.
     */
    suspend fun saveTypefacePath(path: String) {
        setLastConfig(context, TextEditorConfig(typefacePath = path))
    }

    internal suspend fun saveEditorConfig(editorConfig: TextEditorConfig) {
        setLastConfig(context, editorConfig)
    }
}
