/*
 * Drives the editor's Compose UI under Robolectric through the EditorJobs helpers. It opens the
 * editor on a photo and adds a shape from the Shapes tool's Figures grid. It then presses the
 * element panel's Duplicate and Delete tools, counting the stage's ShapeStageElement instances
 * after each step.
 */
package com.garlero.elementsedit

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performClick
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

import com.garlero.engine.scene.shape.ShapeStageElement

/** J33: a shape on the stage, then the selected element's panel. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class ElementPanelTest {
    /**
     * One EditorJobs instance supplies both the test rule and the JUnit rule chain, so the helpers
     * act on the same composition the chain sets up.
     */
    private val jobs = EditorJobs()
    private val rule get() = jobs.rule

    @get:Rule
    val chain = jobs.chain

    @Test
    fun thePanelDuplicatesAndDeletesTheSelectedShape() {
        jobs.openEditorOnPhoto()
        jobs.addTool("Shapes")
        jobs.tap(jobs.gridItemsBelow("Figures")[0])
        // single() fails unless the tap added exactly one shape; the reference is kept for the
        // identity check at the end.
        val shape = jobs.stage().elements.filterIsInstance<ShapeStageElement>().single()
        jobs.screenshot("editor-j33")
        // The panel acts on the selected element, which here is the shape just added.
        jobs.panel("Duplicate")
        // Duplicate adds a second ShapeStageElement: 1 becomes 2.
        assertEquals(2, jobs.stage().elements.filterIsInstance<ShapeStageElement>().size)
        jobs.panel("Delete")
        // Delete removes the selected copy; the original stays.
        assertEquals(listOf(shape), jobs.stage().elements.filterIsInstance<ShapeStageElement>())
    }
}
