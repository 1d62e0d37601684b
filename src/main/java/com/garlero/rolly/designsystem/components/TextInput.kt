/*
 * Provides Compose text inputs in two layers. The MutableState overloads read and write the
 * caller's state through property delegation and forward a value and callback pair.
 * SingleLineTextField pins both line limits to 1 and hands off to MultilineTextField. The value
 * and callback MultilineTextField is the only one here that draws the field: a BasicTextField
 * inside a frame with an optional title and a hint overlay. MessageInput takes a separate route
 * through CompactTextField, using the shared default colors and shape.
 */
package com.garlero.rolly.designsystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garlero.rolly.designsystem.CompactTextField
import com.garlero.rolly.designsystem.PreviewPixel
import com.garlero.rolly.designsystem.defaultTextFieldColors
import com.garlero.rolly.designsystem.defaultTextFiledShape
import com.garlero.rolly.designsystem.textColor

/**
 * Every edit is written straight back into textFieldValue, and nothing here is remembered, so the
 * caller owns that state. The placeholder uses a fixed 15 sp size and line height at half the
 * alpha of colors.textColor(true, false, false), while typed text uses bodyLarge.
 */
@Composable
fun MessageInput(
    modifier: Modifier = Modifier,
    hint: String = "",
    textFieldValue: MutableState<TextFieldValue>,
) {
    // Computed once so the placeholder tint and the field colors come from the same object.
    val colors = defaultTextFieldColors()
    // Reading through the delegate during composition makes changes made elsewhere recompose the
    // field, and the setter in onValueChange writes into the same state.
    var value by textFieldValue
    CompactTextField(
        value = value,
        onValueChange = { value = it },
        modifier = modifier,
        textStyle = MaterialTheme.typography.bodyLarge,
        placeholder = {
            Text(
                hint,
                style = MaterialTheme.typography.headlineMedium.copy(
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 15.sp,
                    color = colors.textColor(true, false, false).copy(0.5f),
                ),
            )
        },
        shape = defaultTextFiledShape,
        colors = colors,
    )
}

/**
 * Stateful single-line variant that fixes minLines and maxLines at 1 so the field is one line
 * tall. frameColor is not exposed, so the default from the value overload always applies.
 */
@Composable
fun SingleLineTextField(
    modifier: Modifier = Modifier,
    textFieldValue: MutableState<TextFieldValue>,
    title: String = "",
    hint: String = "",
    textStyle: TextStyle = LocalTextStyle.current,
    textColor: Color = MaterialTheme.colorScheme.onPrimaryContainer,
) {
    MultilineTextField(
        modifier = modifier,
        textFieldValue = textFieldValue,
        title = title,
        hint = hint,
        minLines = 1,
        maxLines = 1,
        textStyle = textStyle,
        textColor = textColor,
    )
}

/**
 * For hoisted state: the field shows only the textFieldValue passed in, so if
 * onTextFieldValueChange does not feed the new value back, typing has no visible effect.
 */
@Composable
fun SingleLineTextField(
    modifier: Modifier = Modifier,
    textFieldValue: TextFieldValue,
    onTextFieldValueChange: (TextFieldValue) -> Unit,
    title: String = "",
    hint: String = "",
    textStyle: TextStyle = LocalTextStyle.current,
    textColor: Color = MaterialTheme.colorScheme.onPrimaryContainer,
) {
    MultilineTextField(
        modifier = modifier,
        textFieldValue = textFieldValue,
        onTextFieldValueChange = onTextFieldValueChange,
        title = title,
        hint = hint,
        minLines = 1,
        maxLines = 1,
        textStyle = textStyle,
        textColor = textColor,
    )
}

/**
 * With the defaults of minLines 3 and maxLines unbounded, the field starts three lines tall and
 * grows with its content.
 */
@Composable
fun MultilineTextField(
    modifier: Modifier = Modifier,
    textFieldValue: MutableState<TextFieldValue>,
    title: String = "",
    hint: String = "",
    minLines: Int = 3,
    maxLines: Int = Int.MAX_VALUE,
    textStyle: TextStyle = LocalTextStyle.current,
    textColor: Color = MaterialTheme.colorScheme.onPrimaryContainer,
) {
    // The setter lambda below closes over this delegate, so each change replaces the whole
    // TextFieldValue, including the selection, in the caller's state.
    var value by textFieldValue
    MultilineTextField(
        modifier = modifier,
        textFieldValue = value,
        onTextFieldValueChange = { value = it },
        title = title,
        hint = hint,
        minLines = minLines,
        maxLines = maxLines,
        textStyle = textStyle,
        textColor = textColor,
    )
}

@Composable
fun MultilineTextField(
    modifier: Modifier = Modifier,
    textFieldValue: TextFieldValue,
    onTextFieldValueChange: (TextFieldValue) -> Unit,
    title: String = "",
    hint: String = "",
    minLines: Int = 3,
    maxLines: Int = Int.MAX_VALUE,
    textStyle: TextStyle = LocalTextStyle.current,
    textColor: Color = MaterialTheme.colorScheme.onPrimaryContainer,
    frameColor: Color = MaterialTheme.colorScheme.primaryContainer,
) {
    // textColor is merged over textStyle, overriding any color it carries, and is also the cursor
    // brush, so text and cursor always match.
    BasicTextField(
        value = textFieldValue,
        onValueChange = onTextFieldValueChange,
        modifier = modifier,
        textStyle = textStyle.merge(TextStyle(color = textColor)),
        maxLines = maxLines,
        minLines = minLines,
        cursorBrush = SolidColor(textColor),
        decorationBox = { innerTextField ->
            Box(
                Modifier
                    .flatFrame(color = frameColor)
                    .padding(top = 2.dp, bottom = 8.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A title of only spaces counts as absent and drops both spacers too, so the
                    // frame adds 6 dp plus the 12 sp title plus 4 dp only when a real title
                    // exists.
                    if (title.isNotBlank()) {
                        Spacer(Modifier.height(6.dp))
                        Text(
                            text = title,
                            fontWeight = FontWeight.Medium,
                            fontSize = 12.sp,
                        )
                        Spacer(Modifier.height(4.dp))
                    }
                    // Stacking the hint and the inner field in one top-start Box puts the hint
                    // where the first character would appear.
                    Box(contentAlignment = Alignment.TopStart) {
                        innerTextField()
                        // Hint is drawn over the empty field
                        if (hint.isNotBlank() && textFieldValue.text.isBlank()) {
                            // Same style as the input at half the alpha of textColor; the check
                            // uses isBlank, so a field holding only spaces still shows the hint.
                            Text(hint, style = textStyle.merge(TextStyle(color = textColor.copy(alpha = 0.5f))))
                        }
                    }
                }
            }
        },
    )
}

/**
 * Three independent previews, each with its own remembered state: empty with no hint, empty with a
 * hint, and prefilled text that hides the placeholder.
 */
@PreviewPixel
@Composable
private fun MessageInputPreview() {
    Surface {
        Column {
            MessageInput(
                textFieldValue = remember { mutableStateOf(TextFieldValue("")) },
            )
            MessageInput(
                textFieldValue = remember { mutableStateOf(TextFieldValue("")) },
                hint = "20 секунд",
            )
            MessageInput(
                textFieldValue = remember { mutableStateOf(TextFieldValue("Текст тут")) },
            )
        }
    }
}
