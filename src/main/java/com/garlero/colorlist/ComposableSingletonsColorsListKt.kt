/*
 * Holds the color list's composable lambdas as fields of one object, each built once when the
 * object initializes and handed out by a matching getter, so every call returns the same lambda
 * instance. The lambdas cover the slot content used by the color list: icons, a section divider, a
 * gradient slider track, two empty box bodies and preview content. Fields initialize top to
 * bottom, so pickColorDialogPreviewContent must stay declared above pickColorDialogPreview, which
 * reads it; moving it below would make that read see an uninitialized field.
 */
package com.garlero.colorlist

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.github.skydoves.colorpicker.compose.rememberColorPickerController
import com.garlero.engine.model.GradientColor
import com.garlero.resources.R

/**
 * Composable lambdas shared by the color list UI in `ColorsList.kt`.
 */
internal object ComposableSingletonsColorsListKt {

    /** top button check icon */
    @JvmField
    val topButtonTickIcon: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_tick),
            contentDescription = "top button",
            modifier = Modifier.size(26.dp),
        )
    }

    /** vertical divider between sections of the color row */
    @JvmField
    val sectionDivider: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.width(4.dp))
        VerticalDivider(
            modifier = Modifier.height(28.dp),
            thickness = 1.dp,
            color =
                MaterialTheme.colorScheme
                    .onSurface
                    .copy(alpha = 0.3f),
        )
        Spacer(modifier = Modifier.width(4.dp))
    }

    /** empty box content */
    @JvmField
    val secondEmptyBoxContent: @Composable BoxScope.() -> Unit = {}

    /** "no color" icon */
    @JvmField
    val noColorIcon: @Composable BoxScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_nocolor),
            contentDescription = "",
            modifier = Modifier.align(Alignment.Center),
        )
    }

    /** color picker icon */
    @JvmField
    val colorPickerIcon: @Composable BoxScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_color_picker),
            contentDescription = "",
            modifier =
                Modifier
                    .size(21.dp)
                    .align(Alignment.Center),
        )
    }

    /** empty box content */
    @JvmField
    val emptyBoxContent: @Composable BoxScope.() -> Unit = {}

    /** PickColorDialog preview content */
    @JvmField
    val pickColorDialogPreviewContent: @Composable () -> Unit = {
        val isOpen = remember { mutableStateOf(true) }
        PickColorDialog(
            isOpen,
            rememberColorPickerController(),
            rememberColorState(),
        )
    }

    /** ColorListContainer preview */
    @JvmField
    val colorListContainerPreview: @Composable () -> Unit = {
        ColorListContainer(
            colorState = rememberColorState(GradientColor.noColor),
        )
    }

    /** slider track with a black-to-purple gradient */
    @JvmField
    val sliderTrack: @Composable (Modifier) -> Unit = { trackModifier ->
        Box(
            modifier =
                trackModifier
                    .clip(
                        RoundedCornerShape(SliderCornerRadius),
                    ).background(
                        Brush.horizontalGradient(
                            colors =
                                listOf(
                                    Color.Black,
                                    Color(0xFF6B1EFF),
                                ),
                        ),
                    ),
        )
    }

    /** PickColorDialog preview wrapped in a Surface */
    @JvmField
    val pickColorDialogPreview: @Composable () -> Unit = {
        Surface(content = pickColorDialogPreviewContent)
    }

    /**
     * Returns the stored lambda. Its Icon is centered with align, which is why it needs a BoxScope
     * receiver; its content description is left empty.
     */
    internal fun getNoColorIcon(): @Composable BoxScope.() -> Unit = noColorIcon

    /**
     * The Surface receives pickColorDialogPreviewContent as its content, so this preview depends
     * on that field being set first.
     */
    internal fun getPickColorDialogPreview(): @Composable () -> Unit = pickColorDialogPreview

    /**
     * Returns the 26 dp tick icon; the RowScope receiver lets it fill a Row-based button content
     * slot.
     */
    internal fun getTopButtonTickIcon(): @Composable RowScope.() -> Unit = topButtonTickIcon

    /**
     * The caller's modifier comes first, then clip, then background, so the black-to-purple
     * gradient is drawn inside the rounded shape; putting background before clip would paint
     * square corners.
     */
    internal fun getSliderTrack(): @Composable (Modifier) -> Unit = sliderTrack

    /**
     * The preview container starts from GradientColor.noColor rather than a palette color.
     */
    internal fun getColorListContainerPreview(): @Composable () -> Unit = colorListContainerPreview

    internal fun getSectionDivider(): @Composable LazyItemScope.() -> Unit = sectionDivider

    /**
     * Returns the picker Image, drawn at 21 dp and centered in its Box.
     */
    internal fun getColorPickerIcon(): @Composable BoxScope.() -> Unit = colorPickerIcon

    /**
     * Returns a Box body that draws nothing.
     */
    internal fun getEmptyBoxContent(): @Composable BoxScope.() -> Unit = emptyBoxContent

    /**
     * Holds the same empty body as emptyBoxContent but is a separate field, so the two getters
     * return different instances.
     */
    internal fun getSecondEmptyBoxContent(): @Composable BoxScope.() -> Unit = secondEmptyBoxContent

    /**
     * The isOpen state is kept in remember and starts as true, so the dialog shows at once in the
     * preview; the controller and color state are also created with remember-based helpers.
     */
    internal fun getPickColorDialogPreviewContent(): @Composable () -> Unit = pickColorDialogPreviewContent
}
