/*
 * Exposes a remotely configured count of free feature uses as a StateFlow collected eagerly on an
 * IO scope; it reads 0 until the remote value arrives.
 */
package com.garlero.apphudbuy

import com.garlero.remoteconfig.GarleroRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

abstract class FreeFeatureUsageConfig(remoteConfig: GarleroRemoteConfig) {
    private val scope = CoroutineScope(Job() + Dispatchers.IO)
    val freeNFeatureUse: StateFlow<Int> = remoteConfig.freeFirstFeatureUse()
        .stateIn(scope, SharingStarted.Eagerly, 0)

    /**
     * The feature argument is ignored, so every feature gets the same count.
     */
    fun freeFirstNUsesOfFeature(feature: PremiumFeature): Int {
        return freeNFeatureUse.value
    }
}
