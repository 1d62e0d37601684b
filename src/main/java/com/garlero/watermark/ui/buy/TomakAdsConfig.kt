package com.garlero.watermark.ui.buy

import com.garlero.apphudbuy.FreeFeatureUsageConfig
import com.garlero.remoteconfig.GarleroRemoteConfig
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Tomark's free uses of premium features, as remote config sets them.
 */
@Singleton
class TomakAdsConfig @Inject constructor(
    remoteConfig: GarleroRemoteConfig,
) : FreeFeatureUsageConfig(remoteConfig)
