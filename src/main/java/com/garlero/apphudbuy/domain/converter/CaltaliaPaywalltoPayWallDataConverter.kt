/*
 * Maps an SDK paywall to the app's PayWallData; convert simply delegates to toPaywallData.
 */
package com.garlero.apphudbuy.domain.converter

import com.caltalia.sdk.domain.CaltaliaPaywall
import com.garlero.apphudbuy.domain.PayWallData

interface CaltaliaPaywalltoPayWallDataConverter {
    fun toPaywallData(caltaliaPaywall: CaltaliaPaywall): PayWallData
    fun convert(caltaliaPaywall: CaltaliaPaywall): PayWallData = toPaywallData(caltaliaPaywall)
}
