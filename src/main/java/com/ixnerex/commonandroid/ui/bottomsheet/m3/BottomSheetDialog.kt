package com.ixnerex.commonandroid.ui.bottomsheet.m3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * Material design modal bottom sheet
 *
 * @param modifier the [Modifier] to be applied to this modal bottom sheet layout
 * @param bottomSheetData the [BottomSheetDataM3] that will define the content of this modal bottom sheet
 * @param bottomSheetState the [SheetState] that will define the behavior of this modal bottom sheet
 * @param containerColor the color that must be used to draw a background for the modal bottom sheet
 * @param contentColor the color that must be applied to the text content of the modal bottom sheet
 * @param scrimColor the color of the modal bottom sheet background protection scrim
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetModalLayoutM3(
    modifier: Modifier = Modifier,
    bottomSheetData: BottomSheetDataM3,
    bottomSheetState: SheetState,
    containerColor: Color = BottomSheetDefaults.ContainerColor,
    contentColor: Color = contentColorFor(containerColor),
    scrimColor: Color = BottomSheetDefaults.ScrimColor,
) {
    // Keeps the sheet in composition while its hide animation plays, so it lags behind visible
    // when the sheet closes.
    var addBottomSheet by remember { mutableStateOf(false) }


    val visible = bottomSheetData.visibleState.value

    // Keyed on visible, so each change restarts this effect and cancels the previous run.
    LaunchedEffect(visible) {
        if (visible) {
            addBottomSheet = true
        } else {
            // The sheet leaves composition only after hide() finishes. The completion handler also
            // runs if the hide is cancelled.
            launch { bottomSheetState.hide() }.invokeOnCompletion {
                addBottomSheet = false
                // visibleState may have turned true again during the hide, so content is cleared
                // only while the sheet is still meant to be hidden.
                if (!bottomSheetData.visibleState.value) {
                    bottomSheetData.content.value = {}
                }
            }
        }
    }

    if (addBottomSheet) {
        ModalBottomSheet(
            onDismissRequest = remember(bottomSheetData) {
                {
                    // The caller's onDismiss runs before hideDialog.
                    bottomSheetData.onDismiss()
                    bottomSheetData.hideDialog()
                }
            },
            sheetState = bottomSheetState,
            shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
            containerColor = containerColor,
            contentColor = contentColor,
            tonalElevation = 0.dp,
            scrimColor = scrimColor
        ) {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                bottomSheetData.content.value()
            }
        }
    }

}
