package com.garlero.watermark.ui.editor

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.garlero.watermark.TomarkMainActivity
import com.garlero.watermark.run.EditorJobs
import com.garlero.watermark.run.TomarkRun
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * J23: Adding → Text opens the text editor on the default font (Lato, bundled); Done on an empty
 * text is ignored; a typed text in Mono Slant, a served font picked from the fonts, lands on the stage
 * as a label. Started again with the content server gone, the app still lists the served fonts.
 * (TomarkApp starts inside the rules, after the content server's address is set.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class AddTextLabelTest {
    private val jobs = EditorJobs()
    private val rule get() = jobs.rule

    @get:Rule
    val chain = jobs.chain

    private fun fontCards() = rule.onAllNodesWithContentDescription("template image").fetchSemanticsNodes().size

    private fun openText() {
        rule.onNodeWithText("Add").performClick()
        rule.onNodeWithContentDescription("Text").performClick()
        jobs.waitUntil(::editorOpen)
    }

    private fun editorOpen() = rule.onAllNodesWithText("FONTS").fetchSemanticsNodes().isNotEmpty()

    /** The stage's own labels, as its JSON holds them. */
    private fun labels() = JSONObject(jobs.stage().saveJson()).getJSONArray("elements").let { a ->
        (0 until a.length()).map { a.getJSONObject(it) }.filter { it.getString("type") == "stageLabel" }
    }

    @Test
    fun typedTextInAServedFontLandsOnTheStage_emptyTextIsNotApplied_fontsStayWithoutTheServer() {
        jobs.openEditorOnPhoto()
        openText()
        assertTrue(labels().single().getString("fontPath").endsWith("font_272.ttf"))
        // The top corners: close, then Done.
        val done = rule.onAllNodesWithContentDescription("top button")[1]
        done.performClick()
        assertTrue(editorOpen())
        rule.onNode(hasSetTextAction()).performTextInput("Tomark 2025")
        rule.onNodeWithText("FONTS").performClick()
        // The font cards, bundled and served: Lato (selected), Mono Slant, Garden, Typewriter, Code.
        jobs.waitUntil { fontCards() == 5 }
        rule.onAllNodesWithContentDescription("template image")[1].performClick()
        jobs.waitUntil { labels().single().getString("fontPath").endsWith("font_301.ttf") }
        done.performClick()
        jobs.waitUntil { !editorOpen() }
        jobs.screenshot("editor-j23")
        val label = labels().single()
        assertEquals("Tomark 2025", label.getString("text"))
        // The served font file, downloaded to app files.
        val served = File("stubs/content-data/files/fonts/dejavu_sans_mono_oblique.ttf").readBytes()
        assertTrue(File(label.getString("fontPath")).readBytes().contentEquals(served))
        assertFalse(editorOpen())

        // The server stops; the app starts again and opens the text editor: the fonts come from its cache.
        jobs.server.close()
        rule.activityRule.scenario.close()
        ActivityScenario.launch(TomarkMainActivity::class.java).use { scenario ->
            lateinit var activity: TomarkMainActivity
            scenario.onActivity { activity = it }
            jobs.openEditorOnPhoto { activity }
            openText()
            rule.onNodeWithText("FONTS").performClick()
            jobs.waitUntil { fontCards() == 5 }
            TomarkRun.screenshot(activity.window.decorView, File("target/run/editor-j23-offline.png"))
            assertEquals(5, fontCards())
        }
    }
}
