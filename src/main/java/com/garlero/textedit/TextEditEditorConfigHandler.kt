/*
 * Forwards an editor config to the view model for persistence.
 */
package com.garlero.textedit

internal suspend fun handleEditorConfig(vm: TextEditVM, config: TextEditorConfig) {
    vm.saveEditorConfig(config)
}
