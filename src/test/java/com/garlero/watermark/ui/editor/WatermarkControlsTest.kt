package com.garlero.watermark.ui.editor

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import com.garlero.watermark.run.EditorJobs
import com.garlero.watermark.run.TomarkRun
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The watermark's own controls from the app's start on a gallery photo: J4 a template card on the
 * main screen's Templates tab, J19 the Watermark tab's Horizontal/Vertical, J20 Settings → Controls
 * sliders. What changed is read from the stage's JSON (the watermark is its first element; fields at
 * their defaults are left out of it: margin 10, rotation 0, logoScale 1, NO_GRID, SIMPLE_CENTER).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class WatermarkControlsTest {
    private val jobs = EditorJobs()
    private val rule get() = jobs.rule

    @get:Rule
    val chain = jobs.chain

    private fun watermark() = JSONObject(jobs.stage().saveJson()).getJSONArray("elements").getJSONObject(0)
    private fun JSONObject.margin() = optDouble("margin", 10.0)
    private fun JSONObject.rotation() = optDouble("rotation", 0.0)
    private fun JSONObject.logoScale() = optDouble("logoScale", 1.0)

    /** Drags the Controls slider (above its "[title] value" label) by [dx] pixels (20 px a step). */
    private fun drag(title: String, dx: Float, fromX: Float? = null) {
        val label = rule.onNodeWithText("$title ", substring = true).fetchSemanticsNode().boundsInRoot
        val y = label.top - 40f
        val x = fromX ?: label.center.x
        rule.onRoot().performTouchInput { swipe(Offset(x, y), Offset(x + dx, y), 400) }
        // The fling ends; the watermark takes the slider's last value after the 50 ms throttle.
        rule.waitForIdle()
        TomarkRun.settle(300)
        rule.mainClock.advanceTimeBy(200)
        rule.waitForIdle()
    }

    /** The editor once the stage holds the photo's watermark. */
    private fun awaitWatermark() = repeat(40) {
        if (runCatching { watermark() }.isSuccess) return
        TomarkRun.settle(250)
        rule.waitForIdle()
    }

    @Test
    fun j19_j20_orientationButtonsAndControlSlidersChangeTheWatermark() {
        jobs.openEditorOnPhoto()
        awaitWatermark()
        val start = watermark()
        // Template 1 ("C1"): the X cross grid, the logo upright at margin 40.
        assertEquals("CROSS_X_GRID", start.getString("gridType"))
        assertEquals(40.0, start.margin(), 0.0)
        assertEquals(0.0, start.rotation(), 0.0)

        rule.onNodeWithText("Watermark").performClick()
        rule.waitForIdle()
        rule.onNodeWithContentDescription("Vertical").performClick()
        rule.waitForIdle()
        assertEquals(-90.0, watermark().rotation(), 0.0)
        jobs.screenshot("editor-j19-vertical")
        rule.onNodeWithContentDescription("Horizontal").performClick()
        rule.waitForIdle()
        assertEquals(0.0, watermark().rotation(), 0.0)
        rule.onNodeWithContentDescription("Vertical").performClick()
        rule.waitForIdle()

        rule.onNodeWithText("Settings").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Controls").performClick()
        TomarkRun.settle(300)
        rule.waitForIdle()
        // Scale: the slider starts at the watermark's scale; a drag to the left raises it, and the
        // label and the watermark agree.
        val scale0 = watermark().logoScale()
        rule.onNodeWithText("Scale %.1f".format(scale0)).assertExists()
        drag("Scale", -200f)
        val scale1 = watermark().logoScale()
        assertTrue("$scale0 → $scale1", scale1 > scale0 + 0.2)
        rule.onNodeWithText("Scale %.1f".format(scale1)).assertExists()

        // Rotation starts where Vertical left it; a drag to the right turns it further back.
        rule.onNodeWithText("Rotate").performClick()
        rule.waitForIdle()
        assertTrue("${jobs.texts()} ${watermark()}", "Rotate -90.0" in jobs.texts())
        drag("Rotate", 200f)
        val rotation = watermark().rotation()
        assertTrue("$rotation", rotation < -95.0 && rotation >= -180.0)
        assertTrue("$rotation ${jobs.texts()}", "Rotate %.1f".format(rotation) in jobs.texts())

        // Margin: a drag far past the low end (40 → below 10) stops at the slider's minimum, 10.
        rule.onNodeWithText("Margin").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Margin 40.0").assertExists()
        drag("Margin", 400f)
        val margin = watermark().margin()
        assertTrue("$margin", margin < 30.0 && margin > 10.0)
        drag("Margin", 650f, fromX = 20f)
        drag("Margin", 650f, fromX = 20f)
        assertEquals(10.0, watermark().margin(), 0.0)
        rule.onNodeWithText("Margin 10.0").assertExists()
        jobs.screenshot("editor-j20-controls")
        // The other fields kept what the earlier sliders set.
        assertEquals(scale1, watermark().logoScale(), 1e-6)
        assertEquals(rotation, watermark().rotation(), 1e-6)
    }

    @Test
    fun j4_templateCardOpensTheEditorWithThatTemplatesWatermark() {
        TomarkRun.settle(2000)
        rule.onNodeWithText("Templates").performClick()
        TomarkRun.settle(1000)
        // Template 3 ("S1"): many logos at -45°, margin 100, no grid. The card lies under its name.
        val name = rule.onNodeWithText("S1").performScrollTo().fetchSemanticsNode().boundsInRoot
        rule.onRoot().performTouchInput { click(Offset(name.center.x, name.top - 60f)) }
        TomarkRun.settle(2000)
        rule.onAllNodes(hasContentDescription("data"))[3].performClick()
        repeat(20) {
            TomarkRun.settle(500)
            rule.waitForIdle()
            if (runCatching { jobs.editorVm() }.isSuccess) return@repeat
        }
        awaitWatermark()
        jobs.screenshot("editor-j4-template-s1")
        val mark = watermark()
        assertEquals("MULTIPLE", mark.getString("logoType"))
        assertTrue(mark.toString(), !mark.has("gridType") || mark.getString("gridType") == "NO_GRID")
        assertEquals(-45.0, mark.rotation(), 0.0)
        assertEquals(100.0, mark.margin(), 0.0)
    }
}
