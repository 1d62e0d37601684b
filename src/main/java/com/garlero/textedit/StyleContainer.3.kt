package com.garlero.textedit

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import com.garlero.colorlist.colorValue
import com.garlero.engine.model.GradientColor
import com.garlero.textedit.compositionlocal.LocalTextEditorColors

/**
 * Preview tile that draws a bold "A" styled by the template's font, shadow and stroke colors.
 */
@Composable
private fun BoxScope.TextStyleTemplateItem(
    modifier: Modifier = Modifier,
    template: TextStyleTemplate,
    selected: Boolean = false,
    onClick: () -> Unit,
) {
    // The border is drawn before the clip, and clip comes before background and clickable, so the
    // fill and the click ripple stay inside the rounded corners. A template without a background
    // color falls back to the theme's surfaceContainer.
    Box(
        modifier = modifier
            .padding(4.dp)
            .border(width = 1.dp, color = LocalTextEditorColors.current.textStylesBorderColor, shape = RoundedCornerShape(10.dp))
            .clip(RoundedCornerShape(10.dp))
            .background(
                color = template.backgroundColor.takeUnless { it.color == GradientColor.noColor }
                    ?.colorValue()
                    ?.let(::Color) ?: MaterialTheme.colorScheme.surfaceContainer
            )
            .clickable(onClick = onClick)
    ) {
        // A template without a font color shows the cancel icon instead of the sample glyph, so
        // its shadow and stroke are never previewed.
        if (template.fontColor.color == GradientColor.noColor) {
            Image(
                painter = painterResource(R.drawable.ic_cancel),
                contentDescription = "no color",
                modifier = Modifier.align(Alignment.Center)
            )
        } else {
            // Remembered without keys, so the offset comes from the template this item had when it
            // first entered composition.
            val shadowOffset by remember {
                derivedStateOf {
                    calculateShadowOffset(
                        distance = template.shadowDistance,
                        angle = template.shadowAngle
                    )
                }
            }
            Text(
                text = "A",
                modifier = Modifier.align(Alignment.Center),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                style = TextStyle.Default
                    .copy(
                        color = Color(template.fontColor.colorValue()),
                        shadow = template.shadowColor.color
                            .takeUnless { it == GradientColor.noColor }
                            ?.let {
                                Shadow(
                                    color = Color(it.color),
                                    offset = shadowOffset,
                                    blurRadius = template.shadowBlur
                                )
                            }
                    )
            )
            // Outline drawn on top of the filled glyph
            template.strokeColor.color
                .takeUnless { it == GradientColor.noColor }
                ?.color
                ?.let(::Color)
                ?.let { strokeColor ->
                    Text(
                        text = "A",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .zIndex(1f)
                        ,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        style = LocalTextStyle.current
                            .copy(
                                color = strokeColor,
                                drawStyle = Stroke(
                                    width = template.strokeWidth,
                                    miter = 0f,
                                    cap = StrokeCap.Round,
                                    join = StrokeJoin.Miter,
                                    pathEffect = PathEffect.cornerPathEffect(0f)
                                )
                            )
                    )
                }
        }
    }
    // The badge is a sibling of the tile in the caller's BoxScope, so it aligns to the parent's
    // top-end corner outside the 4dp padding and draws over the tile.
    if (selected)
        Image(
            painter = painterResource(R.drawable.ic_selected_item),
            modifier = Modifier.align(Alignment.TopEnd),
            contentDescription = ""
        )
}

/**
 * A 36dp button with 8dp padding on each side leaves 20dp for the icon (36 - 2 × 8).
 */
@Composable
private fun alignButton(iconRes: Int, selected: Boolean = false, onClick: () -> Unit = {}) {
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.size(36.dp),
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = Color.Transparent,
            contentColor = Color.Transparent
        ),
        contentPadding = PaddingValues(8.dp),
    ) {
        // Selection is shown only on the icon, at full opacity with the primary tint, against half
        // opacity with onBackground. The button's own container and content colors stay
        // transparent.
        Icon(
            painter = painterResource(iconRes),
            modifier = Modifier.then(if (selected) Modifier.alpha(1f) else Modifier.alpha(.5f)),
            contentDescription = "",
            tint = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground
        )
    }
}
