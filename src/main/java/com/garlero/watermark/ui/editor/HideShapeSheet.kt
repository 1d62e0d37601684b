/*
 * Closes the bottom sheet tied to the given data by delegating to its hideDialog extension.
 */
package com.garlero.watermark.ui.editor

import com.ixnerex.commonandroid.ui.bottomsheet.m3.BottomSheetDataM3
import com.ixnerex.commonandroid.ui.bottomsheet.m3.hideDialog

fun hideShapeSheet(bottomSheetData: BottomSheetDataM3) = bottomSheetData.hideDialog()
