/*
 * Holds one app-wide pair of filter and effect providers together with the application context,
 * and hands them to RenderCore only when initializeRenderCore is called.
 */
package com.ixnerex.fontly

import android.content.Context
import com.garlero.engine.RenderCore
import com.garlero.engine.effects.EffectsProvider
import com.garlero.engine.filters.FiltersProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ContentModulesProvider @Inject constructor(
    val filtersProvider: FiltersProvider,
    val effectsProvider: EffectsProvider,
    @ApplicationContext private val appContext: Context
) {
    /**
     * Constructing this class does not register anything; each call passes the same injected
     * instances to RenderCore.
     */
    fun initializeRenderCore() {
        RenderCore.setContentProviderModules(filtersProvider, effectsProvider, appContext)
    }
}
