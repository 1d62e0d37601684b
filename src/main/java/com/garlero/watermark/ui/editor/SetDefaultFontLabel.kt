/*
 * Clears the editor's target label, then creates a new label from the default font file and opens
 * the text editor on it.
 */
package com.garlero.watermark.ui.editor

import com.garlero.textedit.TextEditVM
import com.garlero.textedit.TextEditorState
import java.io.File

private suspend fun setDefaultFontLabel(
    editorVM: ToMarkEditorVM,
    textVM: TextEditVM,
    getDefaultFontFile: suspend () -> File,
    textState: TextEditorState
) {
    editorVM.targetLabel = null
    val file = getDefaultFontFile()
    textVM.createLabelAndSetTarget(file, null, true)
    textState.show()
}
