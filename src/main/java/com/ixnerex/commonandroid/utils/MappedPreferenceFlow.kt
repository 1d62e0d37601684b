package com.ixnerex.commonandroid.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each preferences snapshot to the entry stored under the given key.
internal class MappedPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: Preferences.Key<Any>
) : Flow<PreferenceEntry> {
    override suspend fun collect(collector: FlowCollector<PreferenceEntry>) {
        // Each collect subscribes upstream anew and emits one entry per preferences snapshot,
        // including unchanged ones.
        flow.collect(MappedPreferenceCollector(collector, key))
    }
}
