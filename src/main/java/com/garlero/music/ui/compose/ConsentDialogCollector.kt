/*
 * Collects booleans and sets the dialog flag on each true value; false never resets it, so that is
 * left to the flag's owner.
 */
package com.garlero.music.ui.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

private class ConsentDialogCollector(
    private val showConsentDialog: MutableState<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value)
            showConsentDialog.value = true
    }
}
