/*
 * Renders a single-line search field built on CompactTextField, with a search icon on the left
 * and, on the right, a clear button plus an optional caller-supplied view. The caller holds the
 * text: the field shows value and reports every edit, including the clear button's reset, through
 * onValueChange. A search can start from a hardware Enter key down or from the soft keyboard's
 * search action, and both call onSearch and then drop focus. A preview shows the bar with empty
 * text and an empty trailing view.
 */
package com.garlero.rolly.designsystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garlero.resources.R
import com.garlero.rolly.designsystem.CompactTextField
import com.garlero.rolly.designsystem.PreviewPixel
import com.garlero.rolly.designsystem.defaultTextFieldColors
import com.garlero.rolly.designsystem.defaultTextFiledShape
import com.garlero.rolly.designsystem.textColor

/**
 * The default focusRequester is remembered within this composition, so a caller who wants to move
 * focus into the bar must pass its own and call requestFocus on it.
 */
@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    searchHint: String,
    onSearch: () -> Unit = {},
    focusRequester: FocusRequester = remember { FocusRequester() },
    trailingView: @Composable (() -> Unit)? = null,
    colors: TextFieldColors = defaultTextFieldColors()
) {
    // The controller can be null, which is why the soft-keyboard search action hides it through a
    // safe call; the hardware Enter path below never touches it.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    CompactTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .onKeyEvent { keyEvent ->
                if (keyEvent.key == Key.Enter && keyEvent.type == KeyEventType.KeyDown) {
                    // Matching only KeyDown keeps one Enter press from searching twice, once on
                    // press and once on release; returning true consumes the event.
                    onSearch()
                    focusManager.clearFocus()
                    true
                } else if (keyEvent.key == Key.Escape && keyEvent.type == KeyEventType.KeyDown) {
                    // Escape drops focus without searching, and the event is consumed as well.
                    focusManager.clearFocus()
                    true
                } else {
                    // Every other key is passed on so normal typing still reaches the field.
                    false
                }
            },
        textStyle = MaterialTheme.typography.bodyLarge,
        placeholder = {
            Text(
                text = searchHint,
                style = MaterialTheme.typography.headlineMedium.copy(
                    color = colors.textColor(true, isError = false, readOnly = false),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W500,
                    lineHeight = 15.sp,
                )
            )
        },
        leadingIcon = {
            Icon(
                painter = painterResource(R.drawable.ic_search),
                contentDescription = "",
                tint = colors.focusedLeadingIconColor,
            )
        },
        trailingIcon = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(1.dp)
            ) {
                // The button appears only while there is text, so it is never shown on an empty
                // field; the fresh TextFieldValue empties the text and also resets the cursor and
                // selection.
                if (value.text.isNotEmpty()) {
                    IconButton(onClick = { onValueChange(TextFieldValue("")) }) {
                        Icon(
                            painter = painterResource(R.drawable.ic_close),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(5.dp)
                                .size(14.dp),
                            tint = colors.focusedTrailingIconColor
                        )
                    }
                }
                if (trailingView != null) {
                    // The divider separates the clear button from the caller's view and is drawn
                    // only when a trailing view is supplied.
                    VerticalDivider(modifier = Modifier.height(24.dp))
                    trailingView()
                }
            }
        },
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 6.dp),
        shape = defaultTextFiledShape,
        keyboardOptions = KeyboardOptions(
            imeAction = ImeAction.Search
        ),
        keyboardActions = KeyboardActions(
            onSearch = {
                onSearch()
                keyboardController?.hide()
                focusManager.clearFocus()
            }
        ),
        singleLine = true,
        colors = colors
    )
}

@Composable
@PreviewPixel
private fun SearchBarPreview() {
    // Empty text hides the clear button, while the empty trailingView lambda is still non-null, so
    // the divider shows.
    SearchBar(
        value = TextFieldValue(""),
        onValueChange = {},
        searchHint = "hint",
        modifier = Modifier.padding(16.dp),
        trailingView = {

        }
    )
}
