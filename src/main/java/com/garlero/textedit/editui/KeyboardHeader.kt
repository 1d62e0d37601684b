/*
 * Draws a full-width row of three equally weighted tabs that switch the editor's header mode. Each
 * tab's highlight comes from the caller's MutableState<HeaderMode>, so any write to that state
 * re-highlights the row. A click writes its mode and then runs a callback: the keyboard tab calls
 * showClick, while the fonts and style tabs call hideClick.
 */
package com.garlero.textedit.editui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.garlero.textedit.R
import com.garlero.textedit.compositionlocal.LocalTextEditorColors
import com.ixnerex.commonandroid.ui.components.TabButton

@Composable
fun KeyboardHeader(
    modifier: Modifier = Modifier,
    state: MutableState<HeaderMode>,
    showClick: () -> Unit = {},
    hideClick: () -> Unit = {}
) {

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(LocalTextEditorColors.current.configBackgroundColor),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // Keyed on state and showClick, remember reuses one click lambda across recompositions and
        // builds a new one only when either key changes.
        TabButton(
            modifier = Modifier.weight(1f),
            icon = R.drawable.ic_keyboard,
            selected = state.value === HeaderMode.KEYBOARD,
            title = stringResource(id = com.ixnerex.localize.R.string.tab_keyboard),
            onClick = remember(state, showClick) {
                {
                    // The mode is written before the callback runs, so showClick already reads
                    // KEYBOARD from state.value.
                    state.value = HeaderMode.KEYBOARD
                    showClick()
                }
            }
        )

        TabButton(
            modifier = Modifier.weight(1f),
            icon = R.drawable.ic_fonts,
            selected =  state.value == HeaderMode.FONTS,
            title = stringResource(id = com.ixnerex.localize.R.string.tab_fonts),
            onClick = remember(state, hideClick) {
                {
                    state.value = HeaderMode.FONTS
                    hideClick()
                }
            }
        )

        // Style and fonts share hideClick, so that callback must read state.value to tell them
        // apart.
        TabButton(
            modifier = Modifier.weight(1f),
            icon = R.drawable.ic_tab_style,
            selected = state.value == HeaderMode.STYLE,
            title = stringResource(id = com.ixnerex.localize.R.string.style),
            onClick = remember(state, hideClick) {
                {
                    state.value = HeaderMode.STYLE
                    hideClick()
                }
            }
        )
    }

}
