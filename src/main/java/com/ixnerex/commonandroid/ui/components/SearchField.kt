/*
 * Renders a single-line search text field whose text lives in a caller-owned MutableState<String>,
 * so the caller both supplies and observes the query. Each keystroke writes straight into that
 * state, and a trailing icon resets it to an empty string. The keyboard's Done action only hides
 * the soft keyboard and leaves the text unchanged.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnerex.commonandroid.R

@Composable
fun SearchField(
    modifier: Modifier = Modifier,
    searchFieldState: MutableState<String>,
) {
    // The controller can be null when no soft keyboard controller is available, which is why the
    // Done handler reaches hide() through ?.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Starts from the theme's titleLarge style and overrides only size and weight, so the font
    // family and other properties still follow the theme.
    val textFieldStyle: TextStyle = MaterialTheme.typography.titleLarge.copy(
        fontSize = 17.sp,
        fontWeight = FontWeight.Medium,
    )

    // Both value and onValueChange go through searchFieldState, so on each recomposition the field
    // shows whatever the state holds. A write made elsewhere, such as clearing the query from
    // outside, therefore shows up at once.
    TextField(
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp),
        value = searchFieldState.value,
        onValueChange = { searchFieldState.value = it },
        textStyle = textFieldStyle,
        placeholder = {
            Text(text = "Search")
        },
        leadingIcon = {
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = null
            )
        },
        trailingIcon = {
            if (searchFieldState.value.isNotEmpty()) {
                // Shown only while the query is non-empty; clicking it sets the state to an empty
                // string, which recomposes the field and removes this icon again. Text and this
                // icon use the theme's background color, drawn against a fixed white container.
                Icon(
                    modifier = Modifier.clickable { searchFieldState.value = "" },
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = "clear icon",
                    tint = MaterialTheme.colorScheme.background
                )
            }
        },
        colors = TextFieldDefaults.colors(
            unfocusedTextColor = MaterialTheme.colorScheme.background,
            focusedTextColor = MaterialTheme.colorScheme.background,
            unfocusedContainerColor = Color.White,
            focusedContainerColor = Color.White,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            unfocusedPlaceholderColor = MaterialTheme.colorScheme.background.copy(alpha = 0.5f),
            focusedPlaceholderColor = MaterialTheme.colorScheme.background.copy(alpha = 0.5f),
        ),
        shape = RoundedCornerShape(6.dp),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(
            onDone = {
                keyboardController?.hide()
            }
        ),
        singleLine = true
    )
}
