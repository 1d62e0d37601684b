package com.garlero.widgeteditor.ui.params

import androidx.compose.ui.text.TextRange
import com.garlero.engine.scene.widget.ParamGroup
import com.garlero.engine.scene.widget.WidgetParam
import com.garlero.engine.scene.widget.WidgetValue

/**
 * The single param that can open a picker dialog (date or time), or null if the group isn't a
 * single such param.
 */
internal fun ParamGroup.pickerParam(): WidgetParam? {
  // singleOrNull gives null both for an empty group and for a group with two or more params.
  val param = params.singleOrNull()
  // Any other single param, such as a Text param, also yields null.
  return param?.takeIf { it is WidgetParam.Date || it is WidgetParam.Time }
}

/**
 * The first text-editable visible param, the one that receives focus when the group opens, or null
 * if there isn't one.
 */
internal fun ParamGroup.autoFocusedParam(values: Map<String, WidgetValue>): WidgetParam.Text? =
  visibleParams(values).filterIsInstance<WidgetParam.Text>().firstOrNull()

/**
 * The initial selection for a text field. A value still equal to the default is fully selected so
 * it can be replaced in one keystroke; any other value lands the cursor at the end.
 */
internal fun initialTextSelection(value: String, defaultText: String): TextRange =
  if (value == defaultText) TextRange(0, value.length) else TextRange(value.length)
