/*
 * Shows a placeholder screen: an icon in a ring, a centered caption and, if asked, a downward
 * arrow near the bottom. One Column stacks these pieces, and two weighted spacers share its free
 * height so the icon and text sit a little above center. The preview draws the default call inside
 * a Surface.
 */
package com.garlero.rolly.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garlero.resources.R
import com.garlero.rolly.designsystem.PreviewPixel

@Composable
fun EmptyScreen(
    modifier: Modifier = Modifier,
    @DrawableRes iconResId: Int = R.drawable.ic_tab_ai_image,
    text: String = "Empty screen",
    tinColor: Color = MaterialTheme.colorScheme.primary,
    showArrowDown: Boolean = true,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Weights 2f here and 1.5f below split the Column's free height 2:1.5. For example, 350dp
        // of free space gives 200dp above the icon and 150dp under the text. The caller's modifier
        // decides how much height there is to share.
        Spacer(modifier = Modifier.weight(2f))
        // The border is applied before the padding, so the 3dp circle traces the full 64dp box.
        // The drawn glyph shrinks to 64 - 2×16 = 32dp inside it. tinColor colors both the ring and
        // the glyph.
        Icon(
            painter = painterResource(id = iconResId),
            contentDescription = "empty screen icon",
            modifier = Modifier
                .size(64.dp)
                .border(
                    width = 3.dp,
                    color = tinColor,
                    shape = CircleShape
                )
                .padding(16.dp),
            tint = tinColor
        )
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = text,
            textAlign = TextAlign.Center,
            fontSize = 16.sp
        )

        Spacer(modifier = Modifier.weight(1.5f))
        // When this is false, the arrow and its 24dp bottom gap are left out, so the 1.5f spacer
        // reaches the Column's bottom edge.
        if(showArrowDown) {
            Icon(
                painter = painterResource(id = R.drawable.arrow_long_vertical),
                contentDescription = "arrow",
                tint = MaterialTheme.colorScheme.onBackground
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * The preview uses every default, including the arrow, inside a Surface that supplies themed
 * background and content colors.
 */
@PreviewPixel
@Composable
private fun PreviewEmptyScreen() {
    Surface {
        EmptyScreen()
    }
}
