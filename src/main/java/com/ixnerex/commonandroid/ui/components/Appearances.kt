package com.ixnerex.commonandroid.ui.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Colours of [ValueSlider], provided through LocalSliderAppearance.
 */
@Immutable
data class SliderAppearance(
    val sliderActiveColor: Color = Color(0xFF5A5A66),
    val sliderBackgroundColor: Color = Color(0xFF2A2A33),
    val sliderBorderColor: Color = Color(0xFF717185),
    val sliderContentColor: Color = Color.White
)

/**
 * Colours of [RoundedTab]: container and content for the selected and unselected states, and
 * optional borders (null draws none).
 */
@Immutable
data class RoundedTabAppearance(
    val tabInactiveColor: Color = Color(0xFF2B2B33),
    val tabActiveColor: Color = Color.White,
    val tabContentColor: Color = Color.Black,
    val tabContentInactiveColor: Color = Color.White,
    val tabBorderColor: Color? = null,
    val tabBorderInactiveColor: Color? = null
)

/**
 * Colours of [GoodSlider]: the centre marker and the ticks.
 */
@Immutable
data class GoodSliderColors(
    val mainColor: Color,
    val tickColor: Color
)

object GoodSliderDefaults {
    @Composable
    fun colors(
        mainColor: Color = MaterialTheme.colorScheme.primary,
        tickColor: Color = MaterialTheme.colorScheme.onBackground
    ) = GoodSliderColors(mainColor, tickColor)
}
