/*
 * Shared text field styling: a 12dp rounded shape, a colour set on primaryContainer with every
 * indicator transparent, an extension that picks the text colour by state, and CompactTextField.
 * CompactTextField wraps BasicTextField in Material's DecorationBox so the caller sets the inner
 * padding. By default it takes its shape and colours from the first two and its text colour from
 * the extension.
 */
package com.garlero.rolly.designsystem

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

val defaultTextFiledShape: Shape = RoundedCornerShape(12.dp)

/**
 * Focused and unfocused text and container colours are the same, so focus does not change the
 * look, and the transparent indicators remove the underline. The remaining slots keep their
 * TextFieldDefaults values. It is composable because it reads MaterialTheme.
 */
@Composable
fun defaultTextFieldColors(): TextFieldColors = TextFieldDefaults.colors(
    focusedTextColor = MaterialTheme.colorScheme.onPrimaryContainer,
    unfocusedTextColor = MaterialTheme.colorScheme.onPrimaryContainer,
    focusedContainerColor = MaterialTheme.colorScheme.primaryContainer,
    unfocusedContainerColor = MaterialTheme.colorScheme.primaryContainer,
    focusedIndicatorColor = Color.Transparent,
    unfocusedIndicatorColor = Color.Transparent,
    disabledIndicatorColor = Color.Transparent,
    focusedLeadingIconColor = MaterialTheme.colorScheme.onPrimaryContainer,
    focusedTrailingIconColor = MaterialTheme.colorScheme.onPrimaryContainer,
)

/**
 * The colour the field's text takes in the given state.
 */
fun TextFieldColors.textColor(enabled: Boolean, isError: Boolean, readOnly: Boolean): Color = when {
    // Order decides ties: disabled beats error, and error beats read-only; for example,
    // enabled=false with isError=true gives disabledTextColor.
    !enabled -> disabledTextColor
    isError -> errorTextColor
    // Read-only text takes the unfocused colour and every other case the focused one; with
    // defaultTextFieldColors both are the same.
    readOnly -> unfocusedTextColor
    else -> focusedTextColor
}

/**
 * A Material text field whose inner padding is the given contentPadding instead of the fixed
 * Material one, so it can be lower than the standard 56dp.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CompactTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = MaterialTheme.typography.bodyLarge,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    contentPadding: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
    shape: Shape = defaultTextFiledShape,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    colors: TextFieldColors = defaultTextFieldColors(),
) {
    // Remembered so the same source survives recomposition. BasicTextField and DecorationBox share
    // it, so the decoration sees this field's focus and presses.
    val interactionSource = remember { MutableInteractionSource() }
    // Always enabled and untransformed: DecorationBox gets enabled=true and
    // VisualTransformation.None to match BasicTextField's defaults, and textColor(true, false,
    // false) gives focusedTextColor. Passing value.text lets the decoration show the placeholder
    // when the text is empty. defaultMinSize keeps the field at least 40dp tall.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.defaultMinSize(minHeight = 40.dp),
        textStyle = textStyle.merge(TextStyle(color = colors.textColor(true, false, false))),
        cursorBrush = SolidColor(colors.cursorColor),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = value.text,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = singleLine,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                placeholder = placeholder,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                shape = shape,
                colors = colors,
                contentPadding = contentPadding,
            )
        },
    )
}
