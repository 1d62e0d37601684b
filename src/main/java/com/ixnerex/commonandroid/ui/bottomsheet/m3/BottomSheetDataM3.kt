/*
 * Holds bottom sheet state: visibility and content are Compose state so readers recompose when
 * they change, while onDismiss is a plain callback.
 */
package com.ixnerex.commonandroid.ui.bottomsheet.m3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class BottomSheetDataM3(
    val visibleState: MutableState<Boolean> = mutableStateOf(value = false),
    var content: MutableState<@Composable () -> Unit> = mutableStateOf(value = {}),
    var onDismiss: () -> Unit = {},
)
