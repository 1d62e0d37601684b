/*
 * Converts each emitted list of effect database rows into one EffectsWrapper of EffectData and
 * passes it downstream.
 */
package com.ixnerex.fontly

import com.ixnerex.commonandroid.ui.effects.EffectData
import com.ixnerex.commonandroid.ui.effects.EffectsWrapper
import com.ixnerex.fontly.data.db.effect.EffectDbEntity
import kotlinx.coroutines.flow.FlowCollector

class EffectsMapCollector(private val collector: FlowCollector<EffectsWrapper>) :
    FlowCollector<List<EffectDbEntity>> {

    override suspend fun emit(value: List<EffectDbEntity>) {
        // Ids are turned into strings with toString; list order and size are kept.
        collector.emit(EffectsWrapper(value.map { EffectData(it.id.toString(), it.title, it.storyImageUrl) }))
    }
}
