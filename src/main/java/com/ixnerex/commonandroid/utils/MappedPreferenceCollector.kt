/*
 * Wraps a downstream collector so that each preferences snapshot is emitted as NotEmpty holding
 * the key's value, or as Empty when the key is absent.
 */
package com.ixnerex.commonandroid.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class MappedPreferenceCollector(
    private val collector: FlowCollector<PreferenceEntry>,
    private val key: Preferences.Key<Any>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(
            value[key]?.let { PreferenceEntry.NotEmpty(it) } ?: PreferenceEntry.Empty
        )
    }
}
