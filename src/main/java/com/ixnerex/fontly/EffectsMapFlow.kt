/*
 * Wraps a flow of effect rows so each collector receives EffectsWrapper values, every upstream
 * list mapped through EffectsMapCollector.
 */
package com.ixnerex.fontly

import com.ixnerex.commonandroid.ui.effects.EffectsWrapper
import com.ixnerex.fontly.data.db.effect.EffectDbEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EffectsMapFlow(private val upstream: Flow<List<EffectDbEntity>>) :
    Flow<EffectsWrapper> {
    override suspend fun collect(collector: FlowCollector<EffectsWrapper>) {
        // Nothing is read from upstream until collect is called.
        upstream.collect(EffectsMapCollector(collector))
    }
}
