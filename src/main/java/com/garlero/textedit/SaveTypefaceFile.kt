/*
 * Stores the font file's absolute path through the view model.
 */
package com.garlero.textedit

import java.io.File

internal suspend fun saveTypefaceFile(vm: TextEditVM, font: File) {
    vm.saveTypefacePath(font.absolutePath)
}
