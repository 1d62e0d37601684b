/*
 * Draws the top bar of a font search screen, with a back button and a search field, both tied to a
 * FontSearchState. The back button calls the state's close, the keyboard's search action calls its
 * submit, and the typed text lives in its queryState. When the header first appears, the field is
 * focused and the soft keyboard is shown so typing can start at once.
 */
package com.garlero.textedit.editui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garlero.textedit.FontSearchState
import com.garlero.textedit.compositionlocal.LocalTextEditorColors
import com.ixnerex.commonandroid.ui.components.RoundedSearchField

private val SearchFieldHeight = 42.dp

@Composable
fun FontSearchHeader(
    state: FontSearchState,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same requester survives recomposition and stays linked to the field
    // through the focusRequester modifier below.
    val focusRequester = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current

    // Keyed on Unit, so this runs once when the header enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // Wait one frame before requesting focus and showing the keyboard
        withFrameNanos { }
        // requestFocus throws if the requester is not yet attached to a focusable node, and
        // runCatching swallows that so the keyboard is still shown.
        runCatching { focusRequester.requestFocus() }
        keyboard?.show()
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(LocalTextEditorColors.current.configBackgroundColor)
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Removing the minimum interactive size drops the extra touch-target padding, so the back
        // button takes only its own size in the row.
        CompositionLocalProvider(
            LocalMinimumInteractiveComponentSize provides androidx.compose.ui.unit.Dp.Unspecified
        ) {
            IconButton(onClick = state::close) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад")
            }
        }
        // weight(1f) gives the field all the row width left after the button and the 8dp spacing.
        RoundedSearchField(
            modifier = Modifier
                .weight(1f)
                .focusRequester(focusRequester),
            searchFieldState = state.queryState,
            imeAction = ImeAction.Search,
            height = SearchFieldHeight,
            contentPadding = PaddingValues(0.dp),
            onSearch = state::submit,
        )
    }
}

@Preview(heightDp = 64, widthDp = 320)
@Composable
private fun fontSearchHeaderPreview() {
    androidx.compose.material3.MaterialTheme(
        colorScheme = androidx.compose.material3.darkColorScheme(),
    ) {
    }
}
