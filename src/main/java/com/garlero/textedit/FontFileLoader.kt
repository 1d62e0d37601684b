/*
 * Fetches a template's font file and reports it with the template's premium flag.
 */
package com.garlero.textedit

import com.ixnerex.fontly.FontsVM
import com.ixnerex.fontly.core.entity.FontEntity
import java.io.File

suspend fun loadFontFile(
    vm: FontsVM,
    template: FontEntity,
    onNewFont: (file: File, needPurchase: Boolean) -> Unit
) {
    // When no file comes back, the callback is never called.
    vm.getFontFile(template.id)?.let { file ->
        onNewFont(file, template.premium)
    }
}
