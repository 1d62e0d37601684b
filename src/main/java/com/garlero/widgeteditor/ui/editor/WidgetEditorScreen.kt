/*
 * Compose screen driven by four StateFlows of WidgetEditorVM. The widget type sets the title and,
 * through WidgetRegistry.spec, the parameter groups. The values feed the group editor and the
 * pickers. The selected group id highlights a tab and chooses its editor, and the picker param id
 * opens a date or time dialog. Every edit goes back through VM calls (onGroupClicked, update,
 * dismissPicker), so apart from the remembered icon list the screen holds no state.
 */
package com.garlero.widgeteditor.ui.editor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garlero.engine.scene.widget.WidgetParam
import com.garlero.engine.scene.widget.WidgetRegistry
import com.garlero.engine.scene.widget.epochDay
import com.garlero.engine.scene.widget.minuteOfDay
import com.garlero.widgeteditor.groupIcons
import com.garlero.widgeteditor.nameRes
import com.garlero.widgeteditor.stringRes
import com.garlero.widgeteditor.ui.params.DateParamDialog
import com.garlero.widgeteditor.ui.params.ParamGroupContent
import com.garlero.widgeteditor.ui.params.TimeParamDialog
import com.ixnerex.commonandroid.ui.components.StageFragment

/**
 * The widget editor: the widget live on [WidgetEditorVM.stage] over a checkerboard, its parameter
 * groups below, and the editors of the selected group. Close calls [onBack], the check [onDone].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WidgetEditorScreen(
    vm: WidgetEditorVM,
    onBack: () -> Unit,
    onDone: () -> Unit,
) {
    // Null until the VM has a widget. The dialogs at the end return early on null as well, not
    // only the lower panel.
    val type by vm.type.collectAsState()
    val values by vm.values.collectAsState()
    val selectedGroupId by vm.selectedGroupId.collectAsState()
    // A dialog opens only when this names a Date or Time param of the current spec.
    val pickerParamId by vm.pickerParamId.collectAsState()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { type?.let { Text(stringResource(it.nameRes())) } },
                navigationIcon = {
                    IconButton(onClick = onBack, content = `ComposableSingletons$WidgetEditorScreenKt`.`lambda$-1823720061`)
                },
                actions = {
                    IconButton(onClick = onDone, content = `ComposableSingletons$WidgetEditorScreenKt`.`lambda$1671113068`)
                },
            )
        },
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            // weight(1f) gives the preview only the height left after the tab row and the 200 dp
            // editor. The controls stay on screen and the preview shrinks instead.
            Box(Modifier.fillMaxWidth().weight(1f).padding(16.dp)) {
                // aspectRatio(1f) keeps the checkerboard and the stage in one centered square
                // inside that area.
                Box(Modifier.aspectRatio(1f).align(Alignment.Center)) {
                    CheckerboardBackground(Modifier.matchParentSize())
                    // Editable, so a tap on a part reaches the stage and selects its group; the widget
                    // itself is transform-locked by the VM.
                    StageFragment(modifier = Modifier.matchParentSize(), stage = vm.stage, editable = true, autoScale = true)
                }
            }
            // Nothing below shows until open() has given the VM its widget.
            val spec = type?.let { WidgetRegistry.spec(it) } ?: return@Column
            // Rebuilt only when the spec changes. icons is read by the group's index, so
            // groupIcons must give at least one icon per group, in the same order.
            val icons = remember(spec) { spec.groupIcons() }
            LazyRow(Modifier.fillMaxWidth()) {
                itemsIndexed(spec.groups) { index, group ->
                    val color = if (group.id == selectedGroupId) MaterialTheme.colorScheme.primary
                    else MaterialTheme.colorScheme.onBackground
                    // clickable comes before padding, so taps on the padding also select the
                    // group.
                    Column(
                        Modifier.clickable { vm.onGroupClicked(group.id) }.padding(horizontal = 12.dp, vertical = 8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Icon(painterResource(icons[index]), null, Modifier.size(24.dp), tint = color)
                        Text(stringResource(group.label.stringRes()), color = color, style = MaterialTheme.typography.labelSmall)
                    }
                }
            }
            // With no selected id, or an id that matches no group, no editor shows. vm::update
            // lets the editor write values straight to the VM.
            spec.groups.firstOrNull { it.id == selectedGroupId }?.let { group ->
                ParamGroupContent(group, spec.type, values, vm::update, Modifier.fillMaxWidth().height(200.dp))
            }
        }
    }
    // Recomputed here because the return@Column above only leaves the Column lambda. This return
    // ends the screen function before the dialogs.
    val spec = type?.let { WidgetRegistry.spec(it) } ?: return
    // A null picker id, or a param that is neither Date nor Time, falls to else and shows no
    // dialog.
    when (val param = pickerParamId?.let { spec.param(it) }) {
        is WidgetParam.Date ->
            DateParamDialog(values.epochDay(param.id), { vm.update(param.id, it) }, vm::dismissPicker)
        is WidgetParam.Time ->
            TimeParamDialog(values.minuteOfDay(param.id), { vm.update(param.id, it) }, vm::dismissPicker)
        else -> Unit
    }
}
