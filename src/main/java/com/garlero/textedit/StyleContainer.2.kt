package com.garlero.textedit

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import com.garlero.colorlist.ColorState
import com.garlero.engine.model.GradientColor
import com.ixnerex.commonandroid.ui.components.ShadowState

// Draws one text style template as a boxed item; clicking it applies the template's values
// to the editing states.
@Composable
private fun LazyItemScope.StyleTemplateItemContent(
    template: TextStyleTemplate,
    backgroundState: ColorState,
    strokeState: ColorState,
    strokeWidthState: MutableState<Float>,
    shadowState: ColorState,
    shadowEffectState: ShadowState,
    fontState: ColorState,
    noColorState: ColorState
) {
    Box(
        contentAlignment = Alignment.TopStart
    ) {

        // The click lambda is remembered against the template and every state object, so it is
        // rebuilt only when one of those objects is replaced, not when their values change.
        TextStyleTemplateItem(
            this,
            Modifier.size(40.dp),
            template,
            // The item is selected when every editing state matches the template
            (backgroundState.color == template.backgroundColor.color &&
                    (strokeState.color == template.strokeColor.color) &&
                    (strokeWidthState.value == template.strokeWidth) &&
                    shadowState.color == template.shadowColor.color &&
                    (shadowState.opacity == template.shadowColor.opacity) &&
                    (shadowEffectState.blurRadius == template.shadowBlur) &&
                    (shadowEffectState.angle == template.shadowAngle) &&
                    shadowEffectState.distance == template.shadowDistance &&
                    (fontState.color == template.fontColor.color)
                    &&
                    noColorState.color == GradientColor.noColor),
            remember(
                fontState,
                template,
                backgroundState,
                strokeState,
                strokeWidthState,
                shadowState,
                shadowEffectState,
                noColorState
            ) {
                {
                    // A template with no font color sets the font to white rather than no color,
                    // so the font state never takes no color from this handler.
                    fontState.color = if (template.fontColor.color == GradientColor.noColor) {
                        GradientColor(Color.White.toArgb())
                    } else {
                        template.fontColor.color
                    }
                    backgroundState.color = template.backgroundColor.color
                    strokeState.color = template.strokeColor.color
                    strokeWidthState.value = template.strokeWidth
                    shadowState.color = template.shadowColor.color
                    // Opacity is copied separately from the color because the selection check
                    // compares both.
                    shadowState.opacity = template.shadowColor.opacity
                    shadowEffectState.apply {
                        blurRadius = template.shadowBlur
                        angle = template.shadowAngle
                        distance = template.shadowDistance
                    }
                    // Reset so the last clause of the selection check can hold after a click.
                    noColorState.color = GradientColor.noColor
                }
            })
    }
}
