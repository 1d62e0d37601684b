/*
 * Drives the app from the editor to its result screen and checks both ways out of it. EditorJobs
 * provides the compose rule and the rule chain that prepares the activity, and its waitUntil lets
 * the app run until a condition holds. exportToResult reaches the result screen, which is
 * recognized by its "Download" text. The test first closes that screen, then exports again and
 * taps home, expecting the editor's exit dialog.
 */
package com.garlero.watermark.ui.result

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.garlero.watermark.run.EditorJobs
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * J39: from the result screen, back returns to the editor as it was; home asks the editor to exit,
 * and the editor runs its exit flow (an unsaved project: the exit dialog).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class LeaveResultTest {
    private val jobs = EditorJobs()
    private val rule get() = jobs.rule

    @get:Rule
    val chain = jobs.chain

    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun dialogShows() = rule.onAllNodes(isDialog()).fetchSemanticsNodes().isNotEmpty()

    /** The top bar's render button (on the Add tab) → the result screen. */
    private fun exportToResult() {
        rule.onNodeWithText("Add").performClick()
        val density = rule.activity.resources.displayMetrics.density
        // The render button is found by position, not text: the tap lands 36dp from the right edge
        // and 32dp from the top, scaled by density (xhdpi gives 2, so 72px and 64px in).
        rule.onRoot().performTouchInput { click(Offset(width - 36 * density, 32 * density)) }
        jobs.waitUntil { shows("Download") }
    }

    @Test
    fun backReturnsToTheEditor_homeRunsTheEditorsExitFlow() {
        jobs.openEditorOnPhoto()
        val stage = jobs.stage()
        exportToResult()
        rule.onNodeWithContentDescription("close Btn").performClick()
        jobs.waitUntil { shows("Templates") }
        assertFalse(shows("Download"))
        assertFalse(dialogShows())
        // Checks identity, not equality: the editor still holds the same stage object instead of
        // rebuilding it.
        assertTrue(stage === jobs.stage())

        exportToResult()
        rule.onNodeWithContentDescription("home").performClick()
        jobs.waitUntil(::dialogShows)
        jobs.screenshot("result-j39")
        assertTrue(dialogShows())
        // The exit dialog shows over the editor, so the editor's "Templates" tab is still in the
        // tree.
        assertTrue(shows("Templates"))
        assertFalse(shows("Download"))
    }
}
