/*
 * Draws a large primary button whose fill comes from the brush in LocalBuyNowPrimaryButtonBrush.
 * When a brush is present, the outer Box paints it clipped to the button shape, and the Material3
 * Button on top keeps a transparent container. When it is null, the Box paints nothing and the
 * Button uses its default colors.
 */
package com.garlero.apphudbuy.buynow.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.apphudbuy.provider.LocalBuyNowPrimaryButtonBrush

@Composable
fun PrimaryButtonLarge(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Shape: default Material3 button shape
    val shape = ButtonDefaults.shape
    // A null value here selects the plain Material3 path in both the Box modifier and the Button
    // colors.
    val brush = LocalBuyNowPrimaryButtonBrush.current
    // The empty Modifier leaves the Box unpainted, so only the Button's own container shows.
    val gradientModifier = if (brush != null) Modifier.background(brush) else Modifier

    // Gradient applied to Box so it moves together with rounded corners (clip)
    Box(
        modifier = modifier
            .height(56.dp)
            .clip(shape)
            .then(gradientModifier),
        contentAlignment = Alignment.TopStart,
    ) {
        // fillMaxSize stretches the Button over the Box's fixed 56 dp height and the width the
        // caller gives, so the painted area and the clickable area match.
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxSize(),
            shape = shape,
            // Transparent colors so Box gradient shows through.
            // If brush is null, use standard M3 colors.
            colors = if (brush != null) {
                ButtonDefaults.buttonColors(containerColor = Color.Transparent)
            } else {
                ButtonDefaults.buttonColors()
            },
        ) {
            Text(
                text = text,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
