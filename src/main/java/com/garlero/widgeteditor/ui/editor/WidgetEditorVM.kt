package com.garlero.widgeteditor.ui.editor

import android.graphics.Matrix
import android.graphics.RectF

import androidx.lifecycle.ViewModel

import com.garlero.engine.model.Resolution
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.StageElementEventListener
import com.garlero.engine.scene.widget.WidgetStageElement
import com.garlero.engine.scene.widget.WidgetType
import com.garlero.engine.scene.widget.WidgetValue
import com.garlero.widgeteditor.ui.params.pickerParam

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class WidgetEditorVM @Inject constructor() : ViewModel() {

    // Stage hosting the widget preview.
    val stage: Stage = Stage()

    /**
     * This is null until open or attach, and every editing call returns early while it is null.
     */
    private var widget: WidgetStageElement? = null

    /**
     * Whether [widget] is a live element on [stage]. Only while it is on the stage is a parameter
     * change followed by a [centreToFit]; before that nothing is on the stage to refit.
     */
    private var onStage: Boolean = false

    private val _type = MutableStateFlow<WidgetType?>(null)
    val type = _type.asStateFlow()
    private val _values = MutableStateFlow<Map<String, WidgetValue>>(emptyMap())
    val values = _values.asStateFlow()
    private val _selectedGroupId = MutableStateFlow<String?>(null)
    val selectedGroupId = _selectedGroupId.asStateFlow()

    /** The param id whose picker is open, or null when no picker is open. */
    private val _pickerParamId = MutableStateFlow<String?>(null)
    val pickerParamId = _pickerParamId.asStateFlow()

    init {
        // Square 1080x1080 preview stage.
        stage.resolution = Resolution(STAGE_SIZE, STAGE_SIZE)
        // Positioning helpers are hidden in the editor preview.
        stage.setShowPositioningHelpers(false)
        // Part taps in the preview are handled like clicking the part's group.
        stage.setElementEventListener(
            object : StageElementEventListener {
                override fun onWidgetPartTapped(widget: WidgetStageElement, paramId: String) {
                    this@WidgetEditorVM.onPartTapped(widget, paramId)
                }
            }
        )
    }

    /**
     * Opens [element] for editing: attaches it, places it on [stage] and fits it to the stage.
     * Does nothing if a widget is already open.
     */
    fun open(element: WidgetStageElement) {
        // A second call is ignored, even with a different element.
        if (widget != null) return
        attach(element)
        stage.addElement(element)
        onStage = true
        centreToFit(element)
    }

    /**
     * Scales [element] about its centre so it fits the square stage (width by
     * [WidgetType.stageWidthFraction], height by [PREVIEW_FILL]) and moves it to the stage centre.
     */
    private fun centreToFit(element: WidgetStageElement) {
        val bounds = RectF()
        element.getBounds(bounds)
        // A zero-width or zero-height element would divide by zero below, so it is left as it is.
        if (bounds.width() <= 0f || bounds.height() <= 0f) return
        val fit = WidgetStageElement.stageScale(
            STAGE_SIZE.toFloat(), bounds.width(), element.type.stageWidthFraction
        )
        val target = STAGE_SIZE.toFloat() * PREVIEW_FILL
        // The smaller scale wins, so the element fits both ways. With bounds 500x2000, the height
        // limit of 972px gives 0.486.
        val safeScale = minOf(fit, target / bounds.height())
        val scale = Matrix().apply { postScale(safeScale, safeScale, bounds.centerX(), bounds.centerY()) }
        val half = STAGE_SIZE.toFloat() / 2f
        // Scaling about the centre keeps the centre fixed, so one translation moves it to the
        // stage centre. A centre of (300, 200) moves by (240, 340).
        scale.postTranslate(half - bounds.centerX(), half - bounds.centerY())
        element.transformMatrix = scale
        element.refreshDrawingCallback?.invoke()
    }

    /** Binds the view-model to [element] without adding it to the stage. */
    fun attach(element: WidgetStageElement) {
        widget = element
        // Transforms are locked in the editor.
        element.isTransformLocked = true
        _type.value = element.type
        _values.value = element.values
        // Start on the first group that has no picker param.
        val defaultGroup = element.spec.groups.firstOrNull { it.pickerParam() == null }
        // If every group has a picker param, the selected group keeps its current value.
        if (defaultGroup != null) selectGroup(defaultGroup.id)
    }

    fun update(paramId: String, value: WidgetValue) {
        val current = widget ?: return
        // An unchanged value triggers no flow emission and no refit.
        if (current.values[paramId] == value) return
        current.setValue(paramId, value)
        _values.value = current.values
        // After attach alone, the element is not on the stage, so its transform is left untouched.
        if (onStage) centreToFit(current)
    }

    /** Drives the sidebar selection and the matching part highlight. */
    fun selectGroup(groupId: String) {
        val current = widget ?: return
        val group = current.spec.groups.firstOrNull { it.id == groupId } ?: return
        _selectedGroupId.value = group.id
        // Every param id of the group is highlighted, replacing any earlier highlight.
        current.highlightedParts = group.params.map { it.id }.toSet()
    }

    /**
     * Clicking a group: a group with a picker param opens that picker; any other group is
     * selected.
     */
    fun onGroupClicked(groupId: String) {
        val current = widget ?: return
        val spec = current.spec ?: return
        val group = spec.groups.firstOrNull { it.id == groupId } ?: return
        val color = group.pickerParam()
        // Opening a picker leaves the selected group unchanged.
        if (color != null) _pickerParamId.value = color.id else selectGroup(group.id)
    }

    /** Closes the picker without changing the selected group. */
    fun dismissPicker() {
        _pickerParamId.value = null
    }

    /** Tapping a part in the live preview acts like clicking its group. */
    fun onPartTapped(widget: WidgetStageElement, paramId: String) {
        // A param that belongs to no group is ignored.
        widget.spec.groupOf(paramId)?.let { onGroupClicked(it.id) }
    }

    /** A fresh element built from the edited widget's type and values, or null if none is open. */
    fun result(): WidgetStageElement? =
        widget?.let { WidgetStageElement(it.type, it.values) }

    companion object {
        /** Side of the square preview stage, in pixels. */
        const val STAGE_SIZE = 1080

        /** Share of the stage height a widget may fill in the editor preview. */
        private const val PREVIEW_FILL = 0.9f
    }
}
