/*
 * Closes the given bottom sheet through its hideDialog extension.
 */
package com.garlero.watermark.ui.editor

import com.ixnerex.commonandroid.ui.bottomsheet.m3.BottomSheetDataM3
import com.ixnerex.commonandroid.ui.bottomsheet.m3.hideDialog

private fun hideBottomSheet(bottomSheetData: BottomSheetDataM3) {
    bottomSheetData.hideDialog()
}
