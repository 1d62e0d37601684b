/*
 * Shows the watermark editor's settings as a row of tabs over a content area. Each SettingsTabData
 * entry gets one tab. Clicking a tab sets a selection held only in this composable, and the
 * content area shows the panel for that tab. The controls and colors panels draw only while
 * uiState.waterMark is non-null. The additional tab's button sends ReplaceResource through
 * uiState.eventSink. Because the selection lives in remember, it goes back to CONTROLS whenever
 * this composable leaves composition.
 */
package com.garlero.watermark.ui.editor.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garlero.elementsedit.ColorableElementConfig
import com.garlero.elementsedit.components.TomarkToolButton
import com.garlero.resources.R
import com.garlero.watermark.ui.editor.ToMarkEditorVM
import com.garlero.watermark.ui.theme.TomarkTheme
import com.garlero.watermark.ui.utils.TomarkPrimaryGradient
import com.ixnerex.commonandroid.ui.components.EditorModeTab
import com.ixnerex.commonandroid.utils.stringResource
import com.ixnerex.localize.R.string as Localize

@Composable
fun ToMarkEditorSettings(modifier: Modifier = Modifier, uiState: ToMarkEditorVM.UIState) {
    val context = LocalContext.current
    // The selected tab is held with remember rather than rememberSaveable, so a configuration
    // change resets it to CONTROLS.
    var state by remember { mutableStateOf(SettingsTabData.CONTROLS) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.Companion.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(
                12.dp,
                alignment = Alignment.Companion.CenterHorizontally
            ),
            verticalAlignment = Alignment.Companion.Top
        ) {
            // Tabs follow enum declaration order. A click only reassigns state, and the
            // recomposition that follows both highlights the tab and swaps the panel below.
            SettingsTabData.entries.forEach { data ->
                EditorModeTab(
                    title = data.title(context),
                    selected = state == data,
                    selectedBrush = TomarkPrimaryGradient,
                    onClick = { state = data }
                )
            }
        }
        // weight(1f) gives this area all the height left below the tab row.
        Column(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            when (state) {
                SettingsTabData.CONTROLS -> {
                    // If there is no watermark, the tab still exists but its area stays empty.
                    uiState.waterMark?.let {
                        EditorControls(
                            Modifier.fillMaxWidth(),
                            it
                        )
                    }
                }

                SettingsTabData.COLORS -> {
                    uiState.waterMark?.let {
                        ColorableElementConfig(
                            Modifier.fillMaxWidth(),
                            it
                        )
                    }
                }

                SettingsTabData.ADDITIONAL -> {
                    Row(
                        modifier = Modifier.Companion.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Companion.Top
                    ) {
                        TomarkToolButton(
                            title = stringResource(Localize.btn_replace),
                            iconResId = R.drawable.ic_replace_media,
                            onClick = remember(uiState) { { uiState.eventSink(ToMarkEditorVM.EditorEvent.ReplaceResource) } }
                        )
                    }
                }

                else -> {}
            }
        }
    }
}

@Preview
@Composable
private fun EditorSettingsPreview() {
    TomarkTheme {
    }
}
