package com.garlero.watermark.ui.editor.settings

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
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
 * J21 from the app's start on a gallery photo: Settings → Colors lists the palette the content
 * stand-in serves; a swatch tap colours the watermark, the opacity scale sets its alpha.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class WatermarkColorTest {
    private val jobs = EditorJobs()
    private val rule get() = jobs.rule

    @get:Rule
    val chain = jobs.chain

    /** The colour row below the stage, left to right: gradient switch, picker, then the palette. */
    private fun colourRow() = jobs.clickables()
        .filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.boundsInRoot.top > 1100f }

    /** The colour a user sees in the middle of [node]. */
    private fun shownColour(node: SemanticsNode): Int {
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val c = node.boundsInWindow.center
        return bitmap.getPixel(c.x.toInt(), c.y.toInt())
    }

    /** The editor on a gallery photo → Settings → Colors, until the served palette shows. */
    private fun openColours() {
        jobs.openEditorOnPhoto()
        rule.onNodeWithText("Settings").performClick()
        rule.onNodeWithText("Colors").performClick()
        jobs.waitUntil { colourRow().size == 5 }
    }

    private fun touch(node: SemanticsNode) {
        rule.onRoot().performTouchInput { click(node.boundsInRoot.center) }
        rule.waitForIdle()
    }

    @Test
    fun j21_servedPaletteColoursTheWatermark_opacitySliderSetsItsAlpha() {
        // The served palette (three solid colours, three gradients) replaces the built-in one.
        openColours()
        val row = colourRow()
        assertEquals(listOf(0xFFE74C3C, 0xFFF1C40F, 0xFF2ECC71).map { it.toInt() }, row.drop(2).map(::shownColour))
        jobs.screenshot("editor-j21-served-palette")

        touch(row[2])
        assertEquals("#FFE74C3C", jobs.elements()[0].getJSONObject("color").getString("color"))
        touch(row[4])
        assertEquals("#FF2ECC71", jobs.elements()[0].getJSONObject("color").getString("color"))

        // Dragging the scale to the right lowers the opacity; the label shows what the watermark has.
        val label = rule.onNodeWithText("Opacity: ", substring = true).fetchSemanticsNode().boundsInRoot
        rule.onRoot().performTouchInput { swipe(Offset(300f, label.top - 40f), Offset(500f, label.top - 40f), 300) }
        rule.waitForIdle()
        val colour = jobs.elements()[0].getJSONObject("color")
        val opacity = colour.getDouble("opacity")
        assertEquals("#FF2ECC71", colour.getString("color"))
        assertTrue("$opacity", opacity in 0.5..0.95)
        rule.onNodeWithText("Opacity: ${(opacity.toFloat() * 100).toInt()}%").assertExists()
        jobs.screenshot("editor-j21-green-opacity")
    }

    /**
     * The picker dialog runs on the test's own clock: its wrap-content window measures the content at two
     * widths on each pass, so the wheel's size state (radius 272/284 px) changes every time and an idle
     * wait never ends. Typed "#34x98db": the field keeps hex digits only; Done submits the colour.
     */
    @Test
    fun j21_pickerHexFieldDropsNonHexCharacters_confirmedColourReachesTheWatermark() {
        openColours()
        rule.mainClock.autoAdvance = false
        fun step() = repeat(10) { rule.mainClock.advanceTimeBy(100); TomarkRun.settle(100) }
        rule.onRoot().performTouchInput { click(colourRow()[1].boundsInRoot.center) }
        step()
        val hex = rule.onNode(hasSetTextAction())
        hex.performTextReplacement("#34x98db")
        step()
        hex.assertTextEquals("#3498DB")
        hex.performImeAction()
        step()
        assertEquals("#FF3498DB", jobs.elements()[0].getJSONObject("color").getString("color"))
    }
}
