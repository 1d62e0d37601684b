package com.garlero.watermark.ui.editor

import android.media.MediaMetadataRetriever
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.media3.exoplayer.ExoPlayer
import com.garlero.watermark.run.EditorJobs
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/**
 * J36: a project on the gallery's video clip (stubs/media-data/Camera/CLIP_0001.mp4, 160x120 with
 * an AAC sound track); the top bar's speaker mutes and unmutes the preview player.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class MuteVideoTest {
    private val jobs = EditorJobs()

    @get:Rule
    val chain = jobs.chain

    /** The editor's UI state, as the screen collects it. */
    @Suppress("UNCHECKED_CAST")
    private fun state(): ToMarkEditorVM.UIState = ToMarkEditorVM::class.java.getDeclaredField("uiState_")
        .apply { isAccessible = true }.get(jobs.editorVm()).let { (it as StateFlow<ToMarkEditorVM.UIState>).value }

    /** The preview's player, reached through the TextureView it renders into. */
    private fun player(): ExoPlayer {
        fun find(v: View): TextureView? = v as? TextureView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val listener = find(jobs.rule.activity.window.decorView)!!.surfaceTextureListener!!
        return listener.javaClass.getDeclaredField("this$0").apply { isAccessible = true }.get(listener) as ExoPlayer
    }

    @Test
    fun theSpeakerMutesAndUnmutesTheVideoPreview() {
        // Robolectric decodes no media: its retriever answers what the clip's header says, as a phone's would.
        val clip = "content://media/external/video/media/1"
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160")
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120")
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes")
        // "My project" → the gallery's oldest item, the clip.
        jobs.openEditorOnPhoto(index = 4)
        assertEquals(ToMarkEditorVM.MediaType.VIDEO to clip, state().mediaType to state().videoPath)
        assertEquals(true to false, state().hasAudio to state().isMuted)
        assertEquals(1f, player().volume)
        jobs.screenshot("editor-j36")
        // The top bar: back, the speaker, the next step.
        val speaker = { jobs.clickables().filter { it.positionOnScreen.y < 200 }[1] }
        jobs.tap(speaker())
        jobs.rule.waitForIdle()
        assertEquals(true, state().isMuted)
        assertEquals(0f, player().volume)
        jobs.tap(speaker())
        jobs.rule.waitForIdle()
        assertEquals(false, state().isMuted)
        assertEquals(1f, player().volume)
    }
}
