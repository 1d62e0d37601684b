package com.garlero.elementsedit

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.watermark.run.EditorJobs
import com.garlero.watermark.run.TomarkRun
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * J33: a gallery photo added on the stage (Adding → Media), then the panel's tools that change it:
 * shadow, flip, opacity, colour, border, corner radius and the served filters; then the tools of the
 * other elements' panels: replace, shapes and frame on a photo, replace and photo on a shape, a
 * collage's cells, spacing, background and layout, replace on a served sticker.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
// The photo's tools first: after another app run in this JVM the served filters are not listed in time.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class ElementToolsTest {
    private val jobs = EditorJobs()
    private val rule get() = jobs.rule

    @get:Rule
    val chain = jobs.chain

    /** The selected photo's entry in the stage's JSON. */
    private fun sticker(): JSONObject {
        val elements = JSONObject(jobs.stage().saveJson()).getJSONArray("elements")
        return (0 until elements.length()).map { elements.getJSONObject(it) }.single { it.optString("stickerUrl").isNotEmpty() }
    }

    /** The number the panel shows under its slider, in the text that [format] matches. */
    private fun shown(format: String): Float =
        jobs.texts().firstNotNullOf { Regex(format).matchEntire(it)?.groupValues?.get(1) }.toFloat()

    /** A finger drags the panel's slider (the one just above the text starting with [label]) by [dx] pixels. */
    private fun slide(label: String, dx: Float) {
        val text = rule.onAllNodes(SemanticsMatcher("starts with $label") { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.startsWith(label) }
        }).fetchSemanticsNodes().first().boundsInRoot
        val y = text.top - 15 * rule.density.density
        rule.onRoot().performTouchInput { swipe(Offset(text.center.x, y), Offset(text.center.x + dx, y), 400) }
        TomarkRun.settle(800)
        rule.waitForIdle()
    }

    /** The colour swatches of the panel (buttons without text in the screen's lower half), left to right. */
    private fun swatches() = rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button), useUnmergedTree = true)
        .fetchSemanticsNodes().filter {
            it.config.getOrNull(SemanticsProperties.Text) == null && it.positionInRoot.y > rule.activity.window.decorView.height / 2
        }.sortedBy { it.positionInRoot.x }

    /** The selected photo as the stage draws it, on a canvas of the stage's size. */
    private fun drawn(): IntArray {
        val stage = jobs.stage()
        val photo = stage.elements.filterIsInstance<StageSticker>().single()
        val w = stage.resolution.w
        val h = stage.resolution.h
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { photo.draw(Canvas(it), 0L) }
        return IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
    }

    /** How many pixels of [a] and [b] differ by more than a little in some channel. */
    private fun differing(a: IntArray, b: IntArray) = a.indices.count { i ->
        listOf(16, 8, 0).any { Math.abs((a[i] shr it and 0xff) - (b[i] shr it and 0xff)) > 8 }
    }

    /** The panel's tool [title], then the frame the phone draws next (the tools bind to the element as they compose). */
    private fun panel(title: String) {
        jobs.panel(title)
        rule.waitForIdle()
    }

    private fun tap(node: SemanticsNode) {
        jobs.tap(node)
        rule.waitForIdle()
    }

    @Test
    fun theToolsChangeTheSelectedPhoto() {
        jobs.openEditorOnPhoto()
        jobs.addTool("Media")
        rule.onAllNodes(hasContentDescription("data"))[2].performSemanticsAction(SemanticsActions.OnClick)
        TomarkRun.settle(3000)
        val start = sticker()
        assertEquals(listOf(false, false, false, false), listOf("fillColor", "shadowConfig", "borderWidth", "filterId").map(start::has))

        // Shadow: a first colour gives the shadow the code's defaults (blur 25, distance 20 at 40°).
        panel("Shadow")
        tap(swatches()[1])
        val shadow = sticker().getJSONObject("shadowConfig")
        assertEquals(25.0, shadow.getDouble("radius"), 0.01)
        assertEquals(20.0, Math.hypot(shadow.getDouble("dx"), shadow.getDouble("dy")), 0.01)
        assertTrue(shadow.getInt("color") != 0)

        // Horizontal: the photo is drawn flipped (its offset shadow moves).
        // (The flip lives in the element's drawing matrix only; its JSON has no field for it.)
        val unflipped = drawn()
        panel("Horizontal")
        assertTrue(differing(unflipped, drawn()) > 500)

        // Opacity: the slider's value lands in the photo's fill opacity.
        panel("Opacity")
        slide("100%", 200f)
        val opacity = shown("(\\d+)%")
        assertTrue(opacity < 100f)
        assertEquals(opacity, 100 * sticker().getJSONObject("fillColor").getDouble("opacity").toFloat(), 1f)

        // Color: a palette swatch tints the photo.
        panel("Color")
        tap(swatches()[3])
        assertTrue(sticker().getJSONObject("fillColor").getString("color") != "#00000000")

        // Border: the width slider sets the photo's border width.
        panel("Border")
        slide("Stroke width", -200f)
        val width = shown("Stroke width: ([\\d.]+) px")
        assertTrue(width > 0f)
        assertEquals(width, sticker().getDouble("borderWidth").toFloat(), 0.05f)

        // Radius: the corner slider sets the clip radius.
        panel("Radius")
        slide("0px", -200f)
        val radius = shown("(\\d+)px")
        assertTrue(radius > 0f)
        assertEquals(radius, sticker().getDouble("clipRadius").toFloat(), 1f)

        // Filter: the served filters are listed; "Warm" is applied, "No Filter" takes it off (the id of no filter).
        panel("Filter")
        // The served filters come from the content stand-in.
        for (i in 1..60) if ("Warm" !in jobs.texts()) TomarkRun.settle(300)
        jobs.screenshot("editor-j33-filter")
        assertTrue(jobs.texts().toString(), jobs.texts().containsAll(listOf("No Filter", "Mono", "Fade", "Warm", "Cool")))
        rule.onNodeWithText("Warm").performSemanticsAction(SemanticsActions.OnClick)
        TomarkRun.settle(2000)
        rule.waitForIdle()
        assertEquals("remote_21", sticker().getString("filterId"))
        rule.onNodeWithText("No Filter").performSemanticsAction(SemanticsActions.OnClick)
        TomarkRun.settle(1000)
        rule.waitForIdle()
        assertEquals("nofilter", sticker().getString("filterId"))
        jobs.screenshot("editor-j33-tools")
    }

    /** The stage's elements after the watermark, as its JSON holds them. */
    private fun added() = JSONObject(jobs.stage().saveJson()).getJSONArray("elements").let { a ->
        (1 until a.length()).map { a.getJSONObject(it) }
    }

    /** Picks the gallery photo at [index] (newest first: poster.png is media 5) in an open chooser. */
    private fun pickPhoto(index: Int) {
        TomarkRun.settle(1000)
        rule.onAllNodes(hasContentDescription("data"))[index].performSemanticsAction(SemanticsActions.OnClick)
        TomarkRun.settle(3000)
        rule.waitForIdle()
    }

    private fun close() {
        rule.onNodeWithContentDescription("Close").performClick()
        TomarkRun.settle(500)
    }

    @Test
    fun toolsOfAPhoto_replaceShapesFrame_andOfAShape_replacePhoto() {
        jobs.openEditorOnPhoto()
        jobs.addTool("Media")
        pickPhoto(2)
        assertEquals("content://media/external/images/media/2", sticker().getString("stickerUrl"))

        // Replace: the chooser's newest photo takes the place of the old one in the same element.
        val id = sticker().getString("id")
        panel("Replace")
        pickPhoto(0)
        assertEquals(listOf(id, "content://media/external/images/media/5"), listOf("id", "stickerUrl").map(sticker()::getString))

        // Shapes: the star (after None and the circle) clips the photo.
        panel("Shapes")
        tap(jobs.gridItemsBelow("Figures")[2])
        assertEquals(STAR, sticker().getString("clipSvg"))

        // Frame: the first listed frame frames the photo.
        assertFalse(sticker().has("frameId"))
        panel("Frame")
        // The General frames, after None.
        tap(jobs.gridItemsBelow("General").first { it.positionInRoot.x > 70 * rule.density.density })
        assertEquals("general_polaroid", sticker().getString("frameId"))
        close()

        // A star shape: Replace opens the shapes sheet, whose heart replaces the star's outline.
        jobs.addTool("Shapes")
        jobs.tap(jobs.gridItemsBelow("Figures")[1])
        val shape = added().single { it.getString("type") == "shapeStageElement" }
        assertEquals(STAR, shape.getString("svg"))
        panel("Replace")
        tap(jobs.gridItemsBelow("Figures")[2])
        val heart = added().single { it.getString("type") == "shapeStageElement" }.getString("svg")
        assertTrue(heart != STAR && heart.startsWith("M50 95"))
        // Photo: the shape becomes a photo clipped to its outline.
        panel("Photo")
        pickPhoto(1)
        jobs.screenshot("editor-j33-shape-photo")
        assertEquals(listOf("stageSticker", "stageSticker"), added().map { it.getString("type") })
        val clipped = added().last()
        assertEquals(listOf("content://media/external/images/media/3", heart), listOf("stickerUrl", "clipSvg").map(clipped::getString))
    }

    @Test
    fun toolsOfACollage_replaceSpacingBackgroundLayout_andOfASticker_replace() {
        jobs.openEditorOnPhoto()
        // Collage of three cells: Replace fills the empty cells from the chooser.
        jobs.addTool("Collage")
        jobs.tap(jobs.gridItemsBelow("Add collage")[4])
        fun collage() = added().single { it.getString("type") == "collageElement" }
        fun cells() = collage().getJSONArray("drawers").let { d -> (0 until d.length()).map { d.getJSONObject(it).optString("imgPath") } }
        panel("Replace")
        TomarkRun.settle(1000)
        val photos = rule.onAllNodes(hasContentDescription("data"))
        (0..2).forEach { photos[it].performClick() }
        rule.onNodeWithContentDescription("Done").performClick()
        TomarkRun.settle(3000)
        rule.waitForIdle()
        assertEquals(listOf(2L, 3L, 5L).map { "content://media/external/images/media/$it" }, cells().sorted())
        // Spacing: the slider's value lands in the collage's border width.
        panel("Spacing")
        slide("Spacing", 200f)
        val spacing = shown("Spacing: ([\\d.]+) px")
        assertTrue(spacing > 0f)
        assertEquals(spacing, collage().getDouble("borderWidth").toFloat(), 0.05f)
        // Background → Color: a swatch colours the collage's background (white before).
        assertEquals("#FFFFFFFF", collage().getJSONObject("backgroundColor").getString("color"))
        panel("Background")
        tap(swatches()[3])
        assertTrue(collage().getJSONObject("backgroundColor").getString("color") != "#FFFFFFFF")
        // Layout: another layout of the library is laid over the same cells.
        val layout = collage().getJSONObject("layout").getString("data")
        panel("Layout")
        tap(swatches()[1])
        assertTrue(collage().getJSONObject("layout").getString("data") != layout)
        jobs.screenshot("editor-j33-collage")
        close()

        // A served sticker: Replace opens the sticker chooser; another category's sticker takes its place.
        jobs.addTool("Stickers")
        fun waitFor(text: String) = repeat(30) { if (rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()) TomarkRun.settle(300) }
        fun stickers() = rule.onAllNodesWithContentDescription("sticker")
        waitFor("Dots")
        rule.onNodeWithText("Dots").performClick()
        repeat(30) { if (stickers().fetchSemanticsNodes().size < 3) TomarkRun.settle(300) }
        stickers()[1].performClick()
        TomarkRun.settle(2000)
        fun served() = added().single { it.getString("type") == "stageSticker" && it.getString("stickerUrl").startsWith("http") }
        val stickerId = served().getString("id")
        assertTrue(served().getString("stickerUrl").endsWith("/files/stickers/1002.png"))
        panel("Replace")
        waitFor("Night dots")
        rule.onNodeWithText("Night dots").performClick()
        repeat(30) { if (stickers().fetchSemanticsNodes().size < 3) TomarkRun.settle(300) }
        stickers()[2].performClick()
        TomarkRun.settle(2000)
        rule.waitForIdle()
        assertEquals(stickerId, served().getString("id"))
        assertTrue(served().getString("stickerUrl").endsWith("/files/stickers/2003.png"))
    }

    private companion object {
        const val STAR = "M50 0 L61 35 L98 35 L68 57 L79 91 L50 70 L21 91 L32 57 L2 35 L39 35 Z"
    }
}
