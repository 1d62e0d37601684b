/*
 * Shows the editor's templates tab. A tab choice held locally picks between a horizontal row of
 * template cards and an empty filler. The row takes the template list and the current selection
 * from the view-model UI state and draws each card with the caller's getStage. A tap sends a
 * TemplateSelected event through uiState.eventSink. The row's scroll position follows the
 * selection once, either from the start or when a selection first arrives.
 */
package com.garlero.watermark.ui.editor.templates

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garlero.engine.scene.Stage
import com.garlero.watermark.ui.editor.ToMarkEditorVM
import com.garlero.watermark.ui.main.ToMarkTemplateMolecule
import com.garlero.watermark.ui.main.templates.ToMarkTemplate
import com.garlero.watermark.ui.theme.TomarkTheme
import com.ixnerex.commonandroid.ui.components.CenteredLazyRow

@Composable
fun ToMarkEditorTemplates(modifier: Modifier = Modifier, getStage: (ToMarkTemplate) -> Stage, uiState: ToMarkEditorVM.UIState) {

    // The tab choice lives only in this composition, so it starts again at TEMPLATES whenever this
    // composable re-enters the composition.
    var data: TemplatesTabData by remember { mutableStateOf(TemplatesTabData.TEMPLATES) }

    Column(
        modifier = modifier
    ) {

        when (data) {
            TemplatesTabData.TEMPLATES -> {
                ToMarkEditorTemplatesRow(
                    modifier = Modifier.fillMaxSize(),
                    getStage = getStage,
                    templates = uiState.templates,
                    selectedTemplate = uiState.selectedTemplate,
                    onTemplateSelected = { uiState.eventSink(ToMarkEditorVM.EditorEvent.TemplateSelected(it)) }
                )
            }
            TemplatesTabData.MY_TEMPLATES -> {
                // Inside a Column, weight(1f) takes all the remaining height, so this tab shows
                // nothing but keeps the column filled.
                Spacer(Modifier.weight(1f))
            }
        }
    }
}

@Composable
private fun ToMarkEditorTemplatesRow(
    modifier: Modifier = Modifier,
    getStage: (ToMarkTemplate) -> Stage,
    templates: List<ToMarkTemplate>,
    selectedTemplate: ToMarkTemplate? = null,
    onTemplateSelected: (ToMarkTemplate) -> Unit
) {
    // indexOf gives -1 when the selection is null or not in the list, and coerceAtLeast turns that
    // into 0; for example, a null selection starts the row at its first card.
    val state = rememberLazyListState(
        initialFirstVisibleItemIndex = templates.indexOf(selectedTemplate).coerceAtLeast(0)
    )

    // Если шаблон выбран сразу, позиция уже задана через
    // initialFirstVisibleItemIndex. Иначе прокручиваем к нему один раз,
    // когда выбор появится.
    var scrolledToInitial by remember { mutableStateOf(selectedTemplate != null) }
    // Keying on both the selection and the list reruns the effect when either one arrives later,
    // for example a selection that is set before the templates load.
    LaunchedEffect(selectedTemplate, templates) {
        if (scrolledToInitial || selectedTemplate == null) return@LaunchedEffect
        // The flag is set before the index check, so if the selected template is missing from the
        // list, no later run retries the scroll.
        scrolledToInitial = true
        val index = templates.indexOf(selectedTemplate)
        if (index >= 0) {
            state.scrollToItem(index)
        }
    }

    CenteredLazyRow(
        modifier = modifier,
        listState = state,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        contentPadding = 60.dp
    ) {
        items(templates.size) {
            val template = templates[it]
            // Each cell stacks the card above its name, centered.
            Column (
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // Plain equality on ToMarkTemplate decides which card gets the 2 dp
                // primary-colored border.
                val selected = selectedTemplate == template
                ToMarkTemplateMolecule(
                    modifier = Modifier
                        .aspectRatio(3f / 4f)
                        .weight(1f)
                        .let { base ->
                            if (selected) base.border(width = 2.dp, color = MaterialTheme.colorScheme.primary) else base
                        },
                    template = template,
                    getStage = getStage,
                    onClick = { onTemplateSelected(template) }
                )

                Spacer(modifier = Modifier.height(4.dp))

                Text(
                    text = template.name,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}


/**
 * The preview renders only the theme, with empty content.
 */
@Preview
@Composable
private fun TemplatesPreview() {

    TomarkTheme {

    }
}
