/*
 * Provides a static composition local that defaults to a new BottomSheetDataM3, with extensions to
 * show or hide the sheet.
 */
@file:JvmName("BottomSheetDataM3Kt")

package com.ixnerex.commonandroid.ui.bottomsheet.m3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf

val LocalBottomSheetDataM3 = staticCompositionLocalOf { BottomSheetDataM3() }

fun BottomSheetDataM3.show(onDismiss: () -> Unit = {}, content: @Composable () -> Unit = {}) {
    this.onDismiss = onDismiss
    this.content.value = content
    this.visibleState.value = true
}

/**
 * Only clears visibility: content and onDismiss stay set, and onDismiss is not called.
 */
fun BottomSheetDataM3.hideDialog() {
    this.visibleState.value = false
}
