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
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)
    }

    @Test
    fun theSheetHandsTheTappedTypeToItsCaller() {
        val added = mutableListOf<WidgetType>()
        show {
            AddWidgetsSheetContent(Modifier.testTag("sheet")) { added += it }
        }
        compose.onNodeWithText("Add widgets").assertExists()
        compose.onNodeWithText("Hashtag").performClick()
        compose.onNodeWithText("Location").performClick()
        assertEquals(listOf(WidgetType.HASHTAG, WidgetType.LOCATION), added)
    }
}
