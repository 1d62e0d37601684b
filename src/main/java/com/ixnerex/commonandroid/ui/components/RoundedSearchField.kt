package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixnerex.localize.R

/**
 * The standard height of [RoundedSearchField].
 */
val RoundedSearchFieldHeight = 56.dp
/**
 * This is the horizontal inset inside the pill, applied after the background, so the text and icon
 * keep clear of the rounded ends.
 */
private val PillHorizontalPadding = 20.dp
private val PillContentSpacing = 8.dp

/**
 * Search field with a fully rounded pill shape and hint text.
 *
 * Usage example:
 * ```
 * val searchState = remember { mutableStateOf("") }
 *
 * RoundedSearchField(
 *     searchFieldState = searchState,
 *     hint = "Search makes, models…",
 *     onQueryChange = { query -> /* trigger search */ },
 *     onSearch = { /* execute */ }
 * )
 * ```
 *
 * Parameters:
 *  - `modifier` — Modifier for the outer Row; fillMaxWidth, padding, height and background are applied after it.
 *  - `searchFieldState` — MutableState<String> holding the live search query text.
 *  - `imeAction` — IME keyboard action; default ImeAction.Done. Done and Search hide the keyboard and then call onSearch.
 *  - `height` — Container height; default RoundedSearchFieldHeight (56.dp).
 *  - `contentPadding` — Padding around the entire row; default PaddingValues(16.dp).
 *  - `hint` — Placeholder / hint text shown when query is empty; defaults to stringResource(R.string.search).
 *  - `onQueryChange` — Callback fired on every text change, including clearing, with the new query string.
 *  - `onSearch` — Callback fired when IME Done/Search is pressed (after keyboard dismiss).
 */
@Composable
fun RoundedSearchField(
    modifier: Modifier = Modifier,
    searchFieldState: MutableState<String>,
    imeAction: ImeAction = ImeAction.Done,
    height: Dp = RoundedSearchFieldHeight,
    contentPadding: PaddingValues = PaddingValues(16.dp),
    hint: String = stringResource(R.string.search),
    onQueryChange: (String) -> Unit = {},
    onSearch: () -> Unit = {},
) {
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    // The lambda is remembered per controller and onSearch so that both IME actions share one
    // instance. It is rebuilt only when either of these changes.
    val onDoneActionClicked = remember(
        softwareKeyboardController,
        onSearch,
    ) {
        {
            // The keyboard is hidden before onSearch runs, so the callback sees the keyboard
            // already dismissed. The controller can be null, and then only onSearch runs.
            softwareKeyboardController?.hide()
            onSearch()
        }
    }
    // Modifier order matters here: contentPadding sits outside the pill, so the row's outer height
    // is height plus the vertical padding (56dp + 2 × 16dp = 88dp by default), while the
    // background and the 20dp inner padding cover only the pill itself.
    Row(
        modifier.fillMaxWidth()
            .padding(contentPadding)
            .height(height)
            .background(
                color = MaterialTheme.colorScheme.surfaceContainerHigh,
                shape = CircleShape,
            )
            .padding(
                horizontal = PillHorizontalPadding,
                vertical = 0.dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(PillContentSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight makes the field take whatever width is left after the trailing icon and the
        // 8dp spacing.
        BasicTextField(
            value = searchFieldState.value,
            onValueChange = {
                searchFieldState.value = it
                onQueryChange(it)
            },
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            textStyle = MaterialTheme.typography.bodyLarge.copy(
                color = MaterialTheme.colorScheme.onSurface,
            ),
            keyboardOptions = KeyboardOptions(imeAction = imeAction),
            keyboardActions = KeyboardActions(
                onDone = { onDoneActionClicked() },
                onSearch = { onDoneActionClicked() },
            ),
            singleLine = true,
            cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier.fillMaxHeight(),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // The hint and the inner field share one Box. The hint is drawn first, so the
                    // cursor and the text render on top of it.
                    if (searchFieldState.value.isEmpty()) {
                        Text(
                            text = hint,
                            style = MaterialTheme.typography.bodyLarge,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                    // The decoration box has to call innerTextField, or no editable text is shown.
                    innerTextField()
                }
            },
        )
        // Search icon while the query is empty, clear icon once text is entered.
        if (searchFieldState.value.isEmpty()) {
            // This icon only decorates the field and has no click handler. Only the clear icon
            // reacts to taps.
            Icon(
                painter = painterResource(com.ixnerex.commonandroid.R.drawable.ic_search),
                contentDescription = "search icon",
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        } else {
            Icon(
                painter = painterResource(com.ixnerex.commonandroid.R.drawable.ic_close),
                contentDescription = "clear icon",
                modifier = Modifier.clickable {
                    // Clearing follows the same order as typing: the state is updated first, then
                    // onQueryChange gets the empty string.
                    searchFieldState.value = ""
                    onQueryChange("")
                },
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

@Composable
private fun RoundedSearchFieldPreviewTheme(content: @Composable () -> Unit) {
    // Previews render against the dark scheme so the surfaceContainerHigh pill shows up against
    // the background.
    MaterialTheme(colorScheme = darkColorScheme()) {
        Surface(color = MaterialTheme.colorScheme.background) {
            content()
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun RoundedSearchFieldPreview() {
    RoundedSearchFieldPreviewTheme {
        RoundedSearchField(
            searchFieldState = remember { mutableStateOf("") },
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun RoundedSearchFieldFilledPreview() {
    RoundedSearchFieldPreviewTheme {
        RoundedSearchField(
            searchFieldState = remember { mutableStateOf("Mustang") },
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun RoundedSearchFieldShortPreview() {
    RoundedSearchFieldPreviewTheme {
        RoundedSearchField(
            modifier = Modifier.height(48.dp),
            searchFieldState = remember { mutableStateOf("") },
            height = 48.dp,
        )
    }
}
