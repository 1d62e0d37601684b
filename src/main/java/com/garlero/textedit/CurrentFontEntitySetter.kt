/*
 * Suspend callback that stores each received font entity, null included, in a Compose mutable
 * state for observers to read.
 */
package com.garlero.textedit

import androidx.compose.runtime.MutableState
import com.ixnerex.fontly.core.entity.FontEntity

internal class CurrentFontEntitySetter(
    private val currentFontEntity: MutableState<FontEntity?>,
) : suspend (FontEntity?) -> Unit {
    override suspend fun invoke(entity: FontEntity?) {
        currentFontEntity.value = entity
    }
}
