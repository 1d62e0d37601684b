/*
 * Shows the text editor's options panel, choosing its content from the header mode: a font picker,
 * a style editor, or nothing. Every style value lives in state holders passed in by the caller and
 * is handed unchanged to StyleContainer, so the caller keeps ownership of the editing state. The
 * only state created here is the selected style sub-tab, which StyleContainer reads and changes.
 */
package com.garlero.textedit.editui

import android.graphics.Paint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garlero.colorlist.ColorState
import com.garlero.textedit.FontContainer
import com.garlero.textedit.FontSearchState
import com.garlero.textedit.ParamMode
import com.garlero.textedit.StyleContainer
import com.garlero.textedit.compositionlocal.LocalTextEditorColors
import com.ixnerex.commonandroid.compose.rememberSaveableAcrossLaunch
import com.ixnerex.commonandroid.ui.components.CanvasState
import com.ixnerex.commonandroid.ui.components.ShadowState
import com.ixnerex.fontly.core.entity.FontEntity
import java.io.File

internal val OPTIONS_CONTENT_HEIGHT = 280.dp

/**
 * Callbacks and font inputs go only to the FONTS branch and styling states only to the STYLE
 * branch, so each panel sees just the parameters it needs.
 */
@Composable
internal fun OptionsContent(
    modifier: Modifier = Modifier,
    mode: HeaderMode,
    fillColorState: ColorState,
    strokeColorState: ColorState,
    backgroundColorState: ColorState,
    canvasState: CanvasState,
    borderColorState: ColorState,
    borderWidthState: MutableState<Float>,
    shadowColorState: ColorState,
    shadowState: ShadowState,
    letterSpacingState: MutableState<Float>,
    lineIntervalState: MutableState<Int>,
    strokeWidthState: MutableState<Float>,
    alignState: MutableState<Paint.Align>,
    onNeedPremium: ((() -> Unit) -> Unit) = {},
    onNewFont: (File, Boolean) -> Unit,
    onOpenCustomFonts: () -> Unit = {},
    isCurrentFontColor: Boolean = false,
    currentFontEntity: FontEntity,
    isUserPremium: Boolean,
    bypassBuying: Boolean = false,
    enteredText: String = "",
    fontSearchState: FontSearchState,
) {
    // This is remembered outside the when and held by rememberSaveableAcrossLaunch under key
    // "mode", starting at ParamMode.COLORS. Because of this, switching to FONTS and back does not
    // reset the chosen style tab.
    val paramModeState = rememberSaveableAcrossLaunch("bodo", key = "mode") { mutableStateOf(ParamMode.COLORS) }
    // Only width is filled here; height comes from the caller's modifier or from the chosen
    // content. The background colour is read from LocalTextEditorColors.
    Box (
        modifier = modifier
            .fillMaxWidth()
            .background(LocalTextEditorColors.current.configBackgroundColor),
        contentAlignment = Alignment.TopStart
    ){
        when(mode){
            HeaderMode.FONTS -> {
                // The text the user entered is passed as desiredText, and the search state is
                // passed through from the caller.
                FontContainer(
                    modifier = Modifier.fillMaxWidth(),
                    currentFontEntity = currentFontEntity,
                    onNeedPremium = onNeedPremium,
                    onNewFont = onNewFont,
                    onOpenCustomFonts = onOpenCustomFonts,
                    isUserPremium = isUserPremium,
                    bypassBuying = bypassBuying,
                    desiredText = enteredText,
                    searchState = fontSearchState,
                )
            }
            HeaderMode.STYLE -> {
                // Only this branch receives isCurrentFontColor.
                StyleContainer(
                    modifier = Modifier.fillMaxWidth(),
                    mode = paramModeState,
                    fillColorState = fillColorState,
                    backGroundColorState = backgroundColorState,
                    canvasState = canvasState,
                    borderColorState = borderColorState,
                    borderWidthState = borderWidthState,
                    strokeColorState = strokeColorState,
                    strokeWidthState = strokeWidthState,
                    shadowColorState = shadowColorState,
                    shadowState = shadowState,
                    lineIntervalState = lineIntervalState,
                    letterSpacingState = letterSpacingState,
                    alignState = alignState,
                    isCurrentFontColor = isCurrentFontColor
                )
            }
            // Nothing is drawn here, so the Box shows only its background, at whatever height the
            // caller's modifier sets.
            HeaderMode.KEYBOARD -> { }
        }
    }
}
