/*
 * Renders the widget screens in a bare ComponentActivity and drives them with the compose rule.
 * The first test checks that AddWidgetsSheetContent passes each tapped type to its callback in tap
 * order. The second opens a SURVEY in WidgetEditorVM, edits it through WidgetEditorScreen, and
 * reads the effects back from the view model's values, selectedGroupId and result().
 * createEmptyComposeRule launches no activity, so each test must call show before it looks up any
 * node.
 */
package com.garlero.widgeteditor.ui

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.Modifier
import com.garlero.engine.scene.widget.WidgetType
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.garlero.engine.scene.widget.WidgetParam
import com.garlero.engine.scene.widget.WidgetStageElement
import com.garlero.engine.scene.widget.text
import com.garlero.widgeteditor.WidgetDefaults
import com.garlero.widgeteditor.ui.editor.WidgetEditorScreen
import com.garlero.widgeteditor.ui.editor.WidgetEditorVM
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The manifest registers no test activity, so one is built directly and shown. */
    private fun show(content: @androidx.compose.runtime.Composable () -> Unit) {
        // setup() takes the activity through its creation lifecycle before setContent attaches the
        // composable, and the compose rule then finds that content.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)
    }

    @Test
    fun theSheetHandsTheTappedTypeToItsCaller() {
        // Types are collected in call order, so the assertion below also checks that order.
        val added = mutableListOf<WidgetType>()
        show {
            AddWidgetsSheetContent(Modifier.testTag("sheet")) { added += it }
        }
        compose.onNodeWithText("Add widgets").assertExists()
        compose.onNodeWithText("Hashtag").performClick()
        compose.onNodeWithText("Location").performClick()
        assertEquals(listOf(WidgetType.HASHTAG, WidgetType.LOCATION), added)
    }

    @Test
    fun theEditorEditsTheOpenWidgetAndReportsDone() {
        val resources = ApplicationProvider.getApplicationContext<Application>().resources
        val vm = WidgetEditorVM()
        // The widget starts with the localized defaults, which is why the field below can be found
        // by its default text.
        vm.open(WidgetStageElement(WidgetType.SURVEY, WidgetDefaults.localized(resources, WidgetType.SURVEY)))
        var done = 0
        show { WidgetEditorScreen(vm, onBack = {}, onDone = { done++ }) }

        compose.onNodeWithText("Survey").assertExists()
        // The question group opens first, its field holding the localized default.
        compose.onNodeWithText("Coffee or tea?").performTextReplacement("Cats or dogs?")
        // Each edit goes straight into vm.values, before Done is pressed.
        assertEquals("Cats or dogs?", vm.values.value.text("question"))

        compose.onNodeWithText("Answer 2").performClick()
        // Clicking a group label selects that group by its id.
        assertEquals("answer2", vm.selectedGroupId.value)
        // An answer longer than its limit is cut, not refused.
        val limit = (vm.result()!!.spec.param("answer2") as WidgetParam.Text).maxLength
        // For example, with a limit of 40, 45 characters are typed and exactly 40 are kept.
        compose.onNodeWithText("Tea").performTextReplacement("x".repeat(limit + 5))
        assertEquals(limit, vm.values.value.text("answer2").length)

        compose.onNodeWithContentDescription("Done").performClick()
        assertEquals(1, done)
        // result() still carries the edited question after Done has been handled.
        assertEquals("Cats or dogs?", vm.result()!!.values.text("question"))
    }
}
