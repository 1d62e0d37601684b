/*
 * Renders the inline editors for one group of widget params and reports each edit as a param id
 * with its new WidgetValue. ParamGroupContent reads every current value from the values map and
 * picks an editor by the param's subtype; fractions go straight to a slider. The text and colour
 * editors keep their own state, remembered per param id and seeded from the value only on first
 * composition, and push edits outward. The choice, icon, bool and fraction editors redraw from the
 * value passed in, so they show a change only once the caller feeds it back.
 */
package com.garlero.widgeteditor.ui.params

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.garlero.colorlist.ColorListContainer
import com.garlero.colorlist.ColorState
import com.garlero.engine.model.GradientColor
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.widget.ParamGroup
import com.garlero.engine.scene.widget.WidgetParam
import com.garlero.engine.scene.widget.WidgetType
import com.garlero.engine.scene.widget.WidgetValue
import com.garlero.engine.scene.widget.bool
import com.garlero.engine.scene.widget.choice
import com.garlero.engine.scene.widget.color
import com.garlero.engine.scene.widget.fraction
import com.garlero.engine.scene.widget.text
import com.garlero.widgeteditor.WidgetDefaults
import com.garlero.widgeteditor.stringRes
import com.ixnerex.commonandroid.ui.components.GoodSlider
import kotlinx.coroutines.flow.drop

/**
 * The editors of the visible params of [group]. Date and time params are edited in their picker
 * dialogs (see [pickerParam]), so they have no inline editor.
 */
@Composable
fun ParamGroupContent(
  group: ParamGroup,
  type: WidgetType,
  values: Map<String, WidgetValue>,
  onChanged: (String, WidgetValue) -> Unit,
  modifier: Modifier = Modifier,
) {
  // Chosen when the group opens; later edits do not move the focus.
  val focused = remember(group) { group.autoFocusedParam(values) }
  Column(
    modifier.verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
    verticalArrangement = Arrangement.spacedBy(8.dp),
  ) {
    // The visible list is recomputed from values on every recomposition, so params can appear or
    // vanish; key(param.id) keeps each editor's remembered state with its own param instead of
    // handing it to whichever param now sits in that position.
    for (param in group.visibleParams(values)) key(param.id) {
      val onValue: (WidgetValue) -> Unit = { onChanged(param.id, it) }
      // Fraction values fall back to the param's default, step by 0.01 and are clamped into the
      // param's range before being reported, so a slider value of 1.2 on a 0..1 range is sent as
      // 1.0.
      when (param) {
        is WidgetParam.Text -> TextParam(param, type, values.text(param.id), param === focused, onValue)
        is WidgetParam.Color -> ColorParam(param, values.color(param.id), onValue)
        is WidgetParam.Choice -> ChoiceParam(param, values.choice(param.id), onValue)
        is WidgetParam.Icon -> IconParam(param, values.choice(param.id), onValue)
        is WidgetParam.Bool -> BoolParam(param, values.bool(param.id), onValue)
        is WidgetParam.Fraction -> GoodSlider(
          Modifier.fillMaxWidth(), param.range.start, param.range.endInclusive, 0.01f,
          values.fraction(param.id, param.default),
        ) { onValue(WidgetValue.Fraction(it.coerceIn(param.range))) }
        is WidgetParam.Date, is WidgetParam.Time -> Unit
      }
    }
  }
}

/**
 * The field keeps its own TextFieldValue so cursor and selection survive typing; value only seeds
 * it when the param id first appears, so a later outside change to the value is not shown.
 */
@Composable
private fun TextParam(
  param: WidgetParam.Text,
  type: WidgetType,
  value: String,
  autoFocus: Boolean,
  onChanged: (WidgetValue) -> Unit,
) {
  val resources = LocalContext.current.resources
  var field by remember(param.id) {
    mutableStateOf(TextFieldValue(value, initialTextSelection(value, WidgetDefaults.textOf(resources, type, param))))
  }
  val focusRequester = remember { FocusRequester() }
  // Example with maxLength 10: pasting 14 characters keeps the first 10 in the field and reports
  // those same 10, so the caller never receives the longer text.
  OutlinedTextField(
    value = field,
    onValueChange = {
      // Longer input is cut at the param's limit rather than refused.
      field = if (it.text.length > param.maxLength) it.copy(text = it.text.take(param.maxLength)) else it
      onChanged(WidgetValue.Text(field.text))
    },
    modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
    label = { Text(stringResource(param.label.stringRes())) },
    singleLine = param.maxLines == 1,
    maxLines = param.maxLines,
  )
  // Keyed on param.id, so focus is requested once when the effect enters composition, not on every
  // recomposition.
  if (autoFocus) LaunchedEffect(param.id) { focusRequester.requestFocus() }
}

@Composable
private fun ColorParam(param: WidgetParam.Color, value: ElementColorModel, onChanged: (WidgetValue) -> Unit) {
  // Seeded once per param id, so a new value from the caller does not reset it; what the editors
  // show is this state, not value.
  val state = remember(param.id) { ColorState(GradientColor(value.color, value.toColor), value.opacity) }
  // The collector below lives as long as state, so it calls the newest callback through this
  // rather than the one captured when it started.
  val onColor by rememberUpdatedState(onChanged)
  // A pick from the list or the picker dialog, and the opacity slider, all land in the state.
  LaunchedEffect(state) {
    // The flow emits the current colour first; drop(1) skips that emission so merely opening the
    // editor does not report the seed back as an edit.
    snapshotFlow { ElementColorModel(state.color.color, state.color.toColor, state.opacity) }
      .drop(1)
      .collect { onColor(WidgetValue.Color(it)) }
  }
  ColorListContainer(colorState = state, disableGradient = !param.allowGradient)
  if (param.allowOpacity) {
    // The slider only writes the state; the flow above is what reports the change.
    GoodSlider(Modifier.fillMaxWidth(), 0f, 1f, 0.01f, state.opacity) { state.opacity = it.coerceIn(0f, 1f) }
  }
}

@Composable
private fun ChoiceParam(param: WidgetParam.Choice, value: String, onChanged: (WidgetValue) -> Unit) {
  Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
    for (option in param.options) {
      FilterChip(
        selected = option.key == value,
        onClick = { onChanged(WidgetValue.Choice(option.key)) },
        label = { Text(stringResource(option.label.stringRes())) },
      )
    }
  }
}

@Composable
private fun IconParam(param: WidgetParam.Icon, value: String, onChanged: (WidgetValue) -> Unit) {
  val onIdChanged: (String) -> Unit = remember(onChanged) { { onChanged(WidgetValue.Choice(it)) } }
  val icons = param.icons
  LazyRow {
    // Items are keyed by icon id, so per-item state follows its icon if the list changes.
    items(icons.size, key = { icons[it].id }) { index ->
      IconItemContent(icons, index, value, onIdChanged)
    }
  }
}

@Composable
private fun BoolParam(param: WidgetParam.Bool, value: Boolean, onChanged: (WidgetValue) -> Unit) {
  Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
    // The label takes the remaining width, which pushes the switch to the end of the row.
    Text(stringResource(param.label.stringRes()), Modifier.weight(1f))
    Switch(checked = value, onCheckedChange = { onChanged(WidgetValue.Bool(it)) })
  }
}
