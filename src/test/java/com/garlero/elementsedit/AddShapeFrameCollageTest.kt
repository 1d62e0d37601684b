package com.garlero.elementsedit

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.onNodeWithContentDescription
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.shape.ShapeStageElement
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.type
import com.garlero.watermark.run.EditorJobs
import com.garlero.watermark.run.TomarkRun
import com.ixnerex.localize.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.json.JSONObject
import com.garlero.engine.scene.collage.node.ImageNodeDrawer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J25–J27: Adding → Shapes / Frame / Collage, from the editor opened on a gallery photo. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class AddShapeFrameCollageTest {
    private val jobs = EditorJobs()
    private val rule get() = jobs.rule

    @get:Rule
    val chain = jobs.chain

    @Test
    fun j25_aFigureShapeIsAddedToTheStage() {
        jobs.openEditorOnPhoto()
        jobs.addTool("Shapes")
        // Figures (the one-photo collage pack's SVG cells) show first: circle, star, heart.
        jobs.tap(jobs.gridItemsBelow("Figures")[1])
        val shape = jobs.stage().elements.filterIsInstance<ShapeStageElement>().single()
        assertEquals(STAR, shape.svg)
        jobs.screenshot("editor-j25")
    }

    private companion object {
        const val STAR = "M50 0 L61 35 L98 35 L68 57 L79 91 L50 70 L21 91 L32 57 L2 35 L39 35 Z"
    }

    @Test
    fun j26_aPhotoIsAddedInsideTheChosenFrame() {
        jobs.openEditorOnPhoto()
        jobs.addTool("Frame")
        println("J26 sheet: ${jobs.texts()}")
        rule.onNodeWithText("Old photo").performSemanticsAction(SemanticsActions.OnClick)
        TomarkRun.settle(1000)
        rule.onNodeWithContentDescription("old_photo_polaroid").performSemanticsAction(SemanticsActions.OnClick)
        TomarkRun.settle(2000)
        println("J26 chooser: ${jobs.texts()}")
        rule.onAllNodes(hasContentDescription("data"))[2].performSemanticsAction(SemanticsActions.OnClick)
        TomarkRun.settle(3000)
        jobs.screenshot("editor-j26")
        val stickers = jobs.stage().elements.filterIsInstance<StageSticker>()
        println("J26 stickers: ${stickers.map { it.type to it.frameId }}")
        assertEquals(listOf("old_photo_polaroid"), stickers.map { it.frameId })
    }

    @Test
    fun j27_aCollageIsAddedAndItsCellsFilledFromTheGallery() {
        jobs.openEditorOnPhoto()
        jobs.addTool("Collage")
        // The second layout has two cells, side by side.
        jobs.tap(jobs.gridItemsBelow("Add collage")[1])
        val collage = jobs.stage().elements.filterIsInstance<CollageElement>().single()
        assertEquals(listOf("", ""), cellPaths())
        // The phone draws the frame (the collage lays out its cells as it draws).
        jobs.screenshot("editor-j27-added")
        // Close the panel, then tap the collage's left cell on the preview: the chooser opens on photos.
        rule.onNodeWithContentDescription("Close").performClick()
        TomarkRun.settle(500)
        val preview = rule.onNodeWithContentDescription("image preview").fetchSemanticsNode().boundsInRoot
        val side = 0.6f * minOf(preview.width, preview.height)
        fun tapCell(dx: Float) {
            rule.onRoot().performTouchInput { click(Offset(preview.center.x + dx * side, preview.center.y)) }
            TomarkRun.settle(2000)
        }
        tapCell(-0.25f)
        val photos = rule.onAllNodes(hasContentDescription("data"))
        (0..2).forEach { photos[it].performClick() }
        // The third photo is one more than the cells: refused, and the chooser says why.
        assertTrue(jobs.app.getString(R.string.added_the_maximum_number_of_files) in jobs.texts())
        jobs.screenshot("chooser-j27-max")
        rule.onNodeWithContentDescription("Done").performClick()
        TomarkRun.settle(3000)
        rule.waitForIdle()
        jobs.screenshot("editor-j27-filled")
        // The two photos picked first (newest first: poster.png, IMG_0002.png) fill the two cells.
        val filled = cellPaths()
        assertEquals(listOf(5L, 3L).map { "content://media/external/images/media/$it" }.toSet(), filled.toSet())
        assertTrue(collage.getNodeDrawers().none { (it as ImageNodeDrawer).isEmpty() })
        // A tap on a filled cell opens no chooser and changes nothing.
        tapCell(0.25f)
        assertFalse("Select media" in jobs.texts())
        assertEquals(filled, cellPaths())
    }

    /** The image paths of the collage's cells, as the stage's JSON holds them. */
    private fun cellPaths(): List<String> {
        val json = JSONObject(jobs.stage().saveJson()).getJSONArray("elements")
        val collage = (0 until json.length()).map { json.getJSONObject(it) }.single { it.getString("type") == "collageElement" }
        println("J27 collage JSON: $collage")
        return Regex("\"imgPath\":(?:\"([^\"]*)\"|null)").findAll(collage.toString()).map { it.groupValues[1].replace("\\/", "/") }.toList()
    }
}
