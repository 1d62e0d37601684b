/*
 * Fetches the template's font file and hands it, with its premium flag, to onNewFont.
 */
package com.garlero.textedit

import com.ixnerex.fontly.FontsVM
import com.ixnerex.fontly.core.entity.FontEntity

import java.io.File

private suspend fun NotifyNewFont(
    fontVM: FontsVM,
    template: FontEntity,
    onNewFont: (File, Boolean) -> Unit
) {
    val file = fontVM.getFontFile(template.id)
    // No callback runs when no file is found.
    if (file != null) {
        onNewFont(file, template.premium)
    }
}
