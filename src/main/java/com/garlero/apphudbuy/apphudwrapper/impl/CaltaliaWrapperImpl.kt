/*
 * Provides the Hilt-injected singleton wrapper, built with the application context. Paywall
 * logging and the product-details callback are no-ops here, so only the base class's state-flow
 * handling has any effect.
 */
package com.garlero.apphudbuy.apphudwrapper.impl

import android.content.Context

import com.android.billingclient.api.ProductDetails
import com.caltalia.sdk.domain.CaltaliaPaywall
import com.garlero.apphudbuy.apphudwrapper.CaltaliaWrapper

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CaltaliaWrapperImpl @Inject constructor(
    @ApplicationContext context: Context,
) : CaltaliaWrapper(context) {
    override fun caltaliaFetchProductDetails(details: List<ProductDetails>) {

    }

    override fun logPaywalls(paywalls: List<CaltaliaPaywall>) {

    }

}
