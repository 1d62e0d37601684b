/*
 * Exercises WidgetEditorVM without a UI: a widget is opened, touches are fed straight to vm.stage,
 * and the view model's state flows are read back. tapPart converts a named part's box from
 * widget-local to stage coordinates, so the touch lands on that part. The tests cover
 * tap-to-select, edits that reach result(), and a date group that opens a picker instead of
 * changing the selection.
 */
package com.garlero.widgeteditor.ui.editor

import android.app.Application
import android.graphics.RectF
import android.os.SystemClock
import android.view.MotionEvent
import com.garlero.engine.scene.widget.WidgetRegistry
import com.garlero.engine.scene.widget.WidgetStageElement
import com.garlero.engine.scene.widget.WidgetType
import com.garlero.engine.scene.widget.WidgetValue
import com.garlero.engine.scene.widget.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetEditorVMTest {

    /** Taps the stage at the centre of [part] of the open widget, in stage coordinates. */
    private fun tapPart(vm: WidgetEditorVM, widget: WidgetStageElement, part: String) {
        val bounds = RectF().also { widget.getBounds(it) }
        // Each part's box from measure is offset from the top-left of the untransformed bounds.
        // getValue throws if the type has no part with that name.
        val box = WidgetRegistry.painter(widget.type).measure(widget.type, widget.values).parts.getValue(part)
        val p = floatArrayOf(bounds.left + box.centerX(), bounds.top + box.centerY())
        // Maps the point through the widget's transform in place, so the touch still hits the part
        // if the widget has been moved or scaled.
        widget.transformationMatrix.mapPoints(p)
        val t = SystemClock.uptimeMillis()
        // A down and an up at the same point 50 ms apart make a tap rather than a drag.
        vm.stage.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0))
        vm.stage.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p[0], p[1], 0))
    }

    @Test
    fun tappingAPartSelectsItsGroupAndEditsGoToTheResult() {
        val vm = WidgetEditorVM()
        // The values map is empty, yet the question group is selected as soon as the widget opens.
        val widget = WidgetStageElement(WidgetType.SURVEY, emptyMap())
        vm.open(widget)
        assertEquals("question", vm.selectedGroupId.value)

        // The widget is transform-locked in the editor, yet a tap on its second answer still
        // selects that group.
        tapPart(vm, widget, "answer2")
        assertEquals("answer2", vm.selectedGroupId.value)
        // The tapped part also becomes the only highlighted part of the widget.
        assertEquals(setOf("answer2"), widget.highlightedParts)

        vm.update("answer2", WidgetValue.Text("Maybe"))
        val result = vm.result()!!
        assertEquals("Maybe", result.values.text("answer2"))
        assertEquals(WidgetType.SURVEY, result.type)
    }

    @Test
    fun aDateGroupOpensItsPickerInsteadOfBeingSelected() {
        val vm = WidgetEditorVM()
        vm.open(WidgetStageElement(WidgetType.CALENDAR_MONTH, emptyMap()))
        val selected = vm.selectedGroupId.value

        vm.onGroupClicked("date")
        assertEquals("date", vm.pickerParamId.value)
        // The selection stays as it was before the click.
        assertEquals(selected, vm.selectedGroupId.value)

        vm.dismissPicker()
        // Dismissing the picker sets its id back to null.
        assertNull(vm.pickerParamId.value)
    }
}
