/*
 * Adds two stickers through the editor's Add → Stickers flow and checks what the stage then holds.
 * addSticker counts the stage's elements, opens the tool, waits for the category titles, taps one,
 * waits for its stickers and taps one by position. It then waits until the category list is gone
 * and the element count has grown. The test calls it twice, with Apply tapped between the two
 * adds.
 */
package com.garlero.watermark.ui.editor

import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.garlero.watermark.run.EditorJobs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * J30 from the app's start on a gallery photo: Add → Stickers lists the categories the content
 * stand-in serves, a category its stickers; a tapped sticker lands on the stage.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class AddStickerTest {
    private val jobs = EditorJobs()
    private val rule get() = jobs.rule

    @get:Rule
    val chain = jobs.chain

    /** Add → Stickers → the served category [title] → its sticker at [index]. */
    private fun addSticker(title: String, index: Int) {
        // The count is taken first so the last wait can tell that a new element arrived.
        val before = jobs.elements().size
        jobs.addTool("Stickers")
        jobs.waitUntil { rule.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(jobs.texts().containsAll(listOf("Dots", "Night dots")))
        rule.onNodeWithText(title).performClick()
        // Exactly three stickers must show, so index can only be 0, 1 or 2.
        jobs.waitUntil { rule.onAllNodesWithContentDescription("sticker").fetchSemanticsNodes().size == 3 }
        rule.onAllNodesWithContentDescription("sticker")[index].performClick()
        // Both conditions must hold: the category list has closed and the stage has gained an
        // element.
        jobs.waitUntil { rule.onAllNodesWithText("Night dots").fetchSemanticsNodes().isEmpty() && jobs.elements().size > before }
    }

    @Test
    fun j30_stickersFromTwoServedCategoriesLandOnTheStage() {
        jobs.openEditorOnPhoto()
        addSticker("Dots", 1)
        rule.onNodeWithContentDescription("Apply").performClick()
        addSticker("Night dots", 2)
        jobs.screenshot("editor-j30")
        // drop(1) skips the stage's first element and keeps only the added stickers.
        val stickers = jobs.elements().drop(1)
        assertEquals(listOf("stageSticker", "stageSticker"), stickers.map { it.getString("type") })
        assertEquals(
            listOf("files/stickers/1002.png", "files/stickers/2003.png"),
            stickers.map { it.getString("stickerUrl").substringAfter("127.0.0.1:").substringAfter("/") },
        )
    }
}
