/*
 * Drives the editor through EditorJobs' compose rule: it opens on a photo, adds Brush, draws a
 * swipe and closes, then draws again and applies. After closing, no DOODLE sticker may be on the
 * stage. After applying, there must be exactly one, whose file lies in the app's files and decodes
 * as a bitmap.
 */
package com.garlero.editorvm

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.geometry.Offset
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

import android.graphics.BitmapFactory
import androidx.core.net.toUri
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.type
import com.garlero.engine.scene.sticker.StickerType
import java.io.File

/** J29: Adding → Brush, a stroke over the photo, apply: a PNG in the app's files, on the stage as a sticker. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class DoodleOnStageTest {
    private val jobs = EditorJobs()
    /**
     * EditorJobs owns the compose rule, and this getter only forwards to it.
     */
    private val rule get() = jobs.rule

    /**
     * JUnit runs the rule chain that EditorJobs supplies.
     */
    @get:Rule
    val chain = jobs.chain

    /**
     * The swipe goes from 30%,30% to 70%,40% of the root in 300 ms, followed by a 500 ms settle.
     */
    private fun stroke() {
        rule.onRoot().performTouchInput {
            swipe(Offset(width * 0.3f, height * 0.3f), Offset(width * 0.7f, height * 0.4f), 300)
        }
        TomarkRun.settle(500)
    }

    /** The close and apply buttons of the doodle panel: the last row of clickables. */
    private fun closeAndApply() = jobs.clickables().let { all ->
        val row = all.last().boundsInRoot.top
        // The top of the last clickable marks the bottom row, and clickables within 40 px of it
        // are sorted left to right. The leftmost is close and the rightmost is apply.
        all.filter { Math.abs(it.boundsInRoot.top - row) < 40 }.sortedBy { it.boundsInRoot.left }.let { it.first() to it.last() }
    }

    @Test
    fun aStrokeIsSavedAsAPngAndAddedAsASticker_cancelAddsNothing() {
        jobs.openEditorOnPhoto()
        jobs.addTool("Brush")
        stroke()
        // Tapping close must leave no doodle on the stage.
        jobs.tap(closeAndApply().first)
        assertEquals(0, jobs.stage().elements.filterIsInstance<StageSticker>().count { it.type == StickerType.DOODLE })
        jobs.addTool("Brush")
        stroke()
        // Apply is given three seconds for the PNG to be saved and the sticker added.
        jobs.tap(closeAndApply().second, 3000)
        jobs.screenshot("editor-j29")
        // single fails unless exactly one DOODLE sticker exists.
        val doodle = jobs.stage().elements.filterIsInstance<StageSticker>().single { it.type == StickerType.DOODLE }
        // The sticker path is a URI string, so its path part gives the file.
        val file = File(doodle.currentStickerPath!!.toUri().path!!)
        println("J29 file: $file")
        // File.startsWith compares path components, which shows the PNG is under filesDir.
        assertTrue(file.startsWith(jobs.app.filesDir))
        val png = BitmapFactory.decodeFile(file.path)
        // decodeFile returns null on an unreadable file, so this line also fails when the PNG is
        // missing or broken.
        assertTrue(png.width > 0)
    }
}
