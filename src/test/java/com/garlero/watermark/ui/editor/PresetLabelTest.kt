package com.garlero.watermark.ui.editor

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.garlero.watermark.run.EditorJobs
import com.garlero.watermark.run.TomarkRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * J24 from the app's start on a gallery photo: Add → Nickname → a social preset opens the text
 * editor on the preset's icon in the default font; Done with the icon alone is ignored, a typed
 * handle lands on the stage as an icon + label watermark.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class PresetLabelTest {
    private val jobs = EditorJobs()
    private val rule get() = jobs.rule

    @get:Rule
    val chain = jobs.chain

    @Test
    fun j24_presetIconLabelWithTypedHandle_iconAloneIsNotApplied() {
        jobs.openEditorOnPhoto()
        jobs.addTool("Nickname")
        jobs.waitUntil { rule.onAllNodesWithText("Telegram").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Telegram").performClick()
        // The text editor is up once its close and Done buttons show.
        jobs.waitUntil { rule.onAllNodesWithContentDescription("top button").fetchSemanticsNodes().size == 2 }
        // Done with the icon and no text yet: the editor stays open and nothing is added.
        val done = rule.onAllNodesWithContentDescription("top button")[1]
        done.performClick()
        rule.waitForIdle()
        assertTrue(rule.onAllNodesWithText("FONTS").fetchSemanticsNodes().isNotEmpty())
        assertEquals(1, jobs.elements().size)

        rule.onNode(hasSetTextAction()).performTextInput("@tomark")
        // The typed text is laid out (a frame) before the next tap.
        TomarkRun.settle(300)
        done.performClick()
        jobs.waitUntil { rule.onAllNodesWithText("FONTS").fetchSemanticsNodes().isEmpty() }
        jobs.screenshot("editor-j24")
        // The preset: the Telegram icon beside a label in the default font (Lato, bundled).
        val preset = jobs.elements().drop(1).single()
        assertEquals("watermarkTemplate", preset.getString("type"))
        assertTrue(preset.getString("iconResName").endsWith("drawable/ic_telegram"))
        val parts = preset.getJSONArray("elements").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        assertEquals(listOf("stageSticker", "stageLabel"), parts.map { it.getString("type") })
        assertEquals("@tomark", parts[1].getString("text"))
        assertTrue(parts[1].getString("fontPath").endsWith("font_272.ttf"))
    }
}
