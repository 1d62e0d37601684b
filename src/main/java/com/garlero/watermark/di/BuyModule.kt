/*
 * Dagger module that exposes the app's own ads and billing configuration classes as the library
 * interfaces FreeFeatureUsageConfig and BillingConfig. Library code then depends only on those
 * interfaces, and each binding is cached as a singleton.
 */
package com.garlero.watermark.di

import com.garlero.apphudbuy.BillingConfig
import com.garlero.apphudbuy.FreeFeatureUsageConfig
import com.garlero.watermark.ui.buy.TomakAdsConfig
import com.garlero.watermark.ui.buy.TomakBillingConfig
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class BuyModule {
    @Provides
    @Singleton
    fun provideAdsConfig(
        tomakAdsConfig: TomakAdsConfig
    ): FreeFeatureUsageConfig {
        return tomakAdsConfig
    }

    @Provides
    @Singleton
    fun provideBillingConfig(
        tomakBillingConfig: TomakBillingConfig
    ): BillingConfig {
        return tomakBillingConfig
    }
}
