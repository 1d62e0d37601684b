/*
 * Binds interfaces to their implementations. Each provider receives an injected implementation and
 * returns it unchanged as the interface type, so code asking for the interface gets one shared
 * implementation instance.
 */
package com.ixnerex.fontly.data.di

import com.garlero.engine.effects.EffectsProvider
import com.garlero.engine.filters.FiltersProvider
import com.ixnerex.fontly.core.repo.FontsContentRepo
import com.ixnerex.fontly.data.EffectsProviderImpl
import com.ixnerex.fontly.data.FiltersProviderImpl
import com.ixnerex.fontly.data.repo.FontsContentRepoImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RepoModule {

    @Provides
    @Singleton
    fun getFontsRepo(fontsRepoImpl: FontsContentRepoImpl): FontsContentRepo = fontsRepoImpl

    @Provides
    @Singleton
    fun getFilterProvider(filtersProvider: FiltersProviderImpl): FiltersProvider = filtersProvider

    @Provides
    @Singleton
    fun getEffectsProvider(effectsProvider: EffectsProviderImpl): EffectsProvider = effectsProvider
}
