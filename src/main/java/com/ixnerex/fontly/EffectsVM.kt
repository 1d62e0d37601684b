/*
 * Exposes the repository's effects as a StateFlow for the UI: rows from EffectsRepo pass through
 * EffectsMapFlow and are held in viewModelScope, starting from an empty wrapper.
 */
package com.ixnerex.fontly

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ixnerex.commonandroid.ui.effects.EffectsWrapper
import com.ixnerex.fontly.data.db.effect.EffectDbEntity
import com.ixnerex.fontly.data.repo.EffectsRepo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class EffectsVM @Inject constructor(
    @ApplicationContext context: Context,
    private val effectRepo: EffectsRepo
) : AndroidViewModel(context.applicationContext as Application) {

    private val allEffects: Flow<List<EffectDbEntity>> = effectRepo.getAllEffects()

    val effects: StateFlow<EffectsWrapper> = EffectsMapFlow(allEffects)
        .stateIn(viewModelScope, SharingStarted.Eagerly, EffectsWrapper(emptyList()))
}
