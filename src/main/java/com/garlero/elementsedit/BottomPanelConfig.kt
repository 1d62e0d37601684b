/*
 * Holds the fixed set of flags, layout values and an optional composable slot that decide which
 * controls a bottom panel shows, which of them are enabled, and how the panel is aligned, padded,
 * coloured and resized. Being a data class, it compares by value and gives changed variants
 * through copy().
 */
package com.garlero.elementsedit

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

/**
 * Every Boolean defaults to false, so a caller switches on only what it needs. Visibility flags
 * such as addVisible are separate fields from enabled flags such as addEnabled. The resize spec
 * defaults to DefaultPanelResizeSpec but may be set to null, and extraContent stays null unless
 * supplied.
 */
data class BottomPanelConfig(
    val showDuration: Boolean = false,
    val showTopDivider: Boolean = false,
    val showHideButton: Boolean = false,
    val showSaveButton: Boolean = false,
    val showCopyButton: Boolean = false,
    val showDuplicateButton: Boolean = false,
    val hasBrushText: Boolean = false,
    val hasMaskText: Boolean = false,
    val verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    val panelBackground: Color = Color.Unspecified,
    val panelPaddingValues: PaddingValues = PaddingValues(0.dp, 0.dp),
    val buttonsHorizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    val contentAnimationSpec: FiniteAnimationSpec<IntSize>? = DefaultPanelResizeSpec,
    val addEnabled: Boolean = false,
    val editEnabled: Boolean = false,
    val deleteEnabled: Boolean = false,
    val layersEnabled: Boolean = false,
    val backgroundEnabled: Boolean = false,
    val addVisible: Boolean = false,
    val layersAndBackgroundVisible: Boolean = false,
    val extraContent: (@Composable () -> Unit)? = null
)
