package com.garlero.widgeteditor

import android.content.Context
import android.graphics.Typeface
import android.text.format.DateFormat
import android.util.Log
import com.garlero.engine.scene.widget.WidgetClock
import com.garlero.engine.scene.widget.WidgetFont
import com.garlero.engine.scene.widget.WidgetTypefaces
import com.ixnerex.fontly.core.repo.FontsContentRepo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Loads fonts from [FontsContentRepo] in background and installs them into [WidgetTypefaces].
 *
 * [preload] starts loading the fonts that are not installed yet, but it never makes the caller wait: a font that
 * cannot be loaded stays in the system fallback.
 */
@Singleton
class WidgetFontsLoader @Inject constructor(
    @ApplicationContext private val context: Context,
    private val fontsRepo: FontsContentRepo,
) {
    /**
     * SupervisorJob keeps one font's failure from cancelling the other loads, and the IO
     * dispatcher is used because the repository reads font files.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun preload() {
        // Clock widgets follow the device 24-hour preference
        WidgetClock.set24Hour(DateFormat.is24HourFormat(context))
        for (font in WidgetFont.entries) {
            if (WidgetTypefaces.isInstalled(font)) continue
            // Each font loads in its own coroutine, so preload returns before any of them finish.
            scope.launch { load(font) }
        }
    }

    private suspend fun load(font: WidgetFont) {
        try {
            val typeface = fontsRepo.getFontFile(font.fontId, false)?.let { file ->
                Typeface.Builder(file).build()
            }
            if (typeface == null) {
                // Font file is not available — stay in the system fallback
                Log.w(TAG, "Widget font ${font.name} (id ${font.fontId}) is not available, keeping the system fallback")
                return
            }
            // A font is installed only after a successful build, so a missing or broken file never
            // replaces the fallback.
            WidgetTypefaces.install(font, typeface)
        } catch (e: Exception) {
            // Failures are only logged: the system fallback stays in use
            Log.e(TAG, "Widget font ${font.name} (id ${font.fontId}) failed to load, keeping the system fallback", e)
        }
    }

    private companion object {
        const val TAG = "WidgetFontsLoader"
    }
}
