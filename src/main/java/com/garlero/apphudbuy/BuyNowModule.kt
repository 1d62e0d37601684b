/*
 * Dagger module binding the billing wrapper and paywall converter interfaces to their injected
 * implementations.
 */
package com.garlero.apphudbuy

import com.garlero.apphudbuy.apphudwrapper.CaltaliaWrapper
import com.garlero.apphudbuy.apphudwrapper.impl.CaltaliaWrapperImpl
import com.garlero.apphudbuy.domain.converter.CaltaliaPaywalltoPayWallDataConverter
import com.garlero.apphudbuy.domain.converter.impl.CaltaliaPaywalltoPaywallDataConverterImpl
import dagger.Module
import dagger.Provides

@Module
class BuyNowModule {
    /**
     * Each binding returns the injected instance unchanged, so scoping is whatever the
     * implementation declares.
     */
    @Provides
    fun getWrapper(impl: CaltaliaWrapperImpl): CaltaliaWrapper = impl

    @Provides
    fun getConverter(impl: CaltaliaPaywalltoPaywallDataConverterImpl): CaltaliaPaywalltoPayWallDataConverter = impl
}
