/*
 * Hides the bottom sheet, fetches the default font file, makes a watermark from it with the type's
 * icon, then opens the text editor.
 */
package com.garlero.watermark.ui.editor

import com.garlero.textedit.TextEditVM
import com.garlero.textedit.TextEditorState
import com.garlero.watermark.WatermarkType
import com.garlero.watermark.iconRes
import com.ixnerex.commonandroid.ui.bottomsheet.m3.BottomSheetDataM3
import com.ixnerex.commonandroid.ui.bottomsheet.m3.hideDialog
import java.io.File

private suspend fun createWatermarkFromFont(
    bottomSheetData: BottomSheetDataM3,
    textVM: TextEditVM,
    getDefaultFontFile: suspend () -> File,
    watermarkType: WatermarkType,
    textState: TextEditorState
) {
    // Done before the suspending font lookup, so the sheet closes without waiting for it.
    bottomSheetData.hideDialog()
    val file = getDefaultFontFile()
    textVM.createWaterMarkAndSetTarget(file, watermarkType.iconRes())
    textState.show()
}
