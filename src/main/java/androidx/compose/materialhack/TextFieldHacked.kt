/*
 * Wraps BasicTextField in Material 3's filled-field decoration, so the caller gets Material colors
 * and focus styling while still receiving each text layout and choosing the cursor color. Focus
 * comes from one interaction source that both the inner field and the decoration box read, so the
 * text color and the decoration's focus indicator always agree.
 */
package androidx.compose.materialhack

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

/**
 * Material's filled text field with two more hooks: the text layout of each pass goes to
 * [onTextLayout], and the cursor takes [cursorColor]. It has no inner padding: callers size it to
 * the text's own width.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TextFieldHacked(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: TextFieldColors = TextFieldDefaults.colors(),
    onTextLayout: (TextLayoutResult) -> Unit = {},
    cursorColor: Color = colors.cursorColor,
) {
    // Collected as state so the field recomposes when focus changes, which swaps the fallback text
    // color below.
    val focused by interactionSource.collectIsFocusedAsState()
    // An explicit color in textStyle wins; only an unspecified color falls back to the focused or
    // unfocused color from colors.
    val textColor = textStyle.color.takeOrElse {
        if (focused) colors.focusedTextColor else colors.unfocusedTextColor
    }
    // The decoration is fixed to enabled, multi-line, untransformed text with zero content
    // padding, and it gets the same text and interaction source as the inner field so its state
    // matches what is typed.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = textStyle.merge(TextStyle(color = textColor)),
        interactionSource = interactionSource,
        onTextLayout = onTextLayout,
        cursorBrush = SolidColor(cursorColor),
        decorationBox = { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = value.text,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = false,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                colors = colors,
                contentPadding = PaddingValues(0.dp),
            )
        }
    )
}
