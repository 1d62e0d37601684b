/*
 * Hands entered text to the view model, which stores only non-empty text.
 */
package com.garlero.textedit

internal suspend fun handleLastText(vm: TextEditVM, s: String) {
    vm.saveLastText(s)
}
