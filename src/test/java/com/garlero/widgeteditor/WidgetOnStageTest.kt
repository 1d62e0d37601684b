/*
 * Drives the whole editor through EditorJobs: it opens the editor on a photo, adds a Hashtag
 * widget from the Widgets tool, types into the widget editor, then reopens the placed widget with
 * the Edit panel and types again. After each step TomarkRun.settle lets the UI catch up, and the
 * stage from jobs.stage() is checked directly: there is one WidgetStageElement of type HASHTAG,
 * centred within 3 units, and it is still the only one after the edit. The println calls only log
 * the visible texts and values.
 */
package com.garlero.widgeteditor

import android.graphics.RectF
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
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

import com.garlero.engine.scene.widget.WidgetStageElement
import com.garlero.engine.scene.widget.WidgetType
import com.garlero.engine.scene.widget.text

/** J28: Adding → Widgets → a survey, edited in the widget editor; then Edit on the selected widget. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class WidgetOnStageTest {
    private val jobs = EditorJobs()
    /**
     * A getter, so each use reads the rule that jobs holds at that moment.
     */
    private val rule get() = jobs.rule

    /**
     * Only the chain is registered with JUnit; rule is reached through it and carries no
     * annotation of its own.
     */
    @get:Rule
    val chain = jobs.chain

    @Test
    fun aWidgetIsAddedFromTheEditorThenEditedInPlace() {
        jobs.openEditorOnPhoto()
        jobs.addTool("Widgets")
        println("J28 sheet: ${jobs.texts()}")
        // The click runs the node's semantics action rather than a simulated touch, so it does not
        // depend on where the sheet entry is laid out.
        rule.onNodeWithText("Hashtag").performSemanticsAction(SemanticsActions.OnClick)
        TomarkRun.settle(2000)
        println("J28 editor: ${jobs.texts()}")
        // Index 0 is the first editable field in the widget editor; its whole text is replaced.
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("tomark")
        rule.onNodeWithContentDescription("Done").performClick()
        TomarkRun.settle(2000)
        println("J28 after add: ${jobs.texts()}")
        // single() fails the test if adding created no widget or more than one.
        val widget = jobs.stage().elements.filterIsInstance<WidgetStageElement>().single()
        println("J28 values: ${widget.values}")
        assertEquals(WidgetType.HASHTAG, widget.type)
        // It lands centred on the stage, as the editor's other additions do.
        val bounds = RectF().also { widget.getBoundsTransformed(it) }
        // A delta of 3 means the centre of the transformed bounds must fall within 3 units of the
        // viewport's middle, for example 540 ± 3 on a 1080-wide viewport.
        assertEquals(jobs.stage().viewPortWidth / 2f, bounds.centerX(), 3f)
        assertEquals(jobs.stage().viewPortHeight / 2f, bounds.centerY(), 3f)
        jobs.screenshot("editor-j28")
        jobs.panel("Edit")
        println("J28 edit: ${jobs.texts()}")
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("watermark")
        rule.onNodeWithContentDescription("Done").performClick()
        TomarkRun.settle(2000)
        println("J28 values after edit: ${widget.values}")
        // The list must still hold exactly one widget, equal to the one found after the add, so
        // the edit did not add a second widget.
        assertEquals(listOf(widget), jobs.stage().elements.filterIsInstance<WidgetStageElement>())
    }
}
