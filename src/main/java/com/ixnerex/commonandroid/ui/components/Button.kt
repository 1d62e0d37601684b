/*
 * Wraps Material 3 Button in three presets that fix shape, padding, colors and elevation, so
 * callers pass only an icon or content and a click handler. TemplateItemButton and TopCircleButton
 * each draw a single drawable icon. GradientButton paints its own background behind a transparent
 * Button and hosts any row content. None of them keeps state: every value comes from the
 * parameters or the current MaterialTheme.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun TemplateItemButton(
    modifier: Modifier = Modifier,
    @DrawableRes imgResId: Int,
    onClick: () -> Unit = {}
) {
    // The button is sized to 30 by 22 dp after the caller's modifier. Zero content padding leaves
    // room for the 18 dp icon, and the container uses the theme background at half alpha.
    Button(
        onClick = onClick,
        modifier = modifier.size(width = 30.dp, height = 22.dp),
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.background.copy(alpha = 0.5f)
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        // Padding after size keeps the icon box at 18 dp and leaves 14 dp for the drawn glyph
        // inside it.
        val iconModifier = Modifier
            .size(18.dp)
            .padding(2.dp)

        Icon(
            painter = painterResource(imgResId),
            contentDescription = "TemplateItemButton",
            modifier = iconModifier,
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}

@Composable
fun TopCircleButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconResId: Int = android.R.drawable.ic_menu_preferences,
    buttonColors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = Color.Gray.copy(alpha = 0.6f)
    ),
    tintColor: Color = MaterialTheme.colorScheme.primary,
    onClick: () -> Unit = {},
    enabled : Boolean = true
) {
    // Every elevation state is set to 0 dp so the circle stays flat, even when pressed or
    // disabled. The 6 dp padding surrounds the icon on all sides.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = CircleShape,
        colors = buttonColors,
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            focusedElevation = 0.dp,
            hoveredElevation = 0.dp,
            disabledElevation = 0.dp
        ),
        contentPadding = PaddingValues(6.dp)
    ) {
        Icon(
            painter = painterResource(iconResId),
            contentDescription = "top button",
            tint = tintColor
        )
    }
}

@Composable
fun GradientButton(
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.small,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    onClick: () -> Unit = {},
    gradientColors: List<Color>,
    enabled: Boolean = true,
    gradientDegrees: Float,
    content: @Composable RowScope.() -> Unit
) {
    // Clipping before the background makes the painted color or gradient follow the same shape the
    // Button uses, rather than filling its full rectangle.
    val clipped = Modifier.clip(shape)
    // gradientColors must hold at least one color. With one color a solid fill is used, and with
    // two or more the list and the angle go to angledGradientBackground. An empty list fails at
    // gradientColors[0].
    val backgroundModifier = modifier.then(
        if (gradientColors.size > 1) {
            clipped.angledGradientBackground(
                gradientColors,
                gradientDegrees
            )
        } else {
            clipped.background(gradientColors[0])
        }
    )
    // Default Material elevation applies only to a real gradient, so a single-color button stays
    // flat in every state.
    val elevation = if(gradientColors.size > 1) ButtonDefaults.buttonElevation() else {
        ButtonDefaults.buttonElevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            focusedElevation = 0.dp,
            hoveredElevation = 0.dp,
            disabledElevation = 0.dp
        )
    }

    // The transparent container lets the modifier's background show through. When the button is
    // disabled, a 30% white layer is drawn over that background instead.
    val colors = ButtonDefaults.buttonColors(
        containerColor = Color.Transparent,
        disabledContainerColor = Color.White.copy(alpha = 0.3f)
    )

    Button(
        onClick = { onClick() },
        modifier = backgroundModifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        contentPadding = contentPadding
    ) {
        content()
    }
}
