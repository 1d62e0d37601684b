/*
 * Drives BuyNowViewModel directly, without any screen, through CaltaliaWrapperImpl and the paywall
 * converter. Its BillingConfig differs from the all-off one only in the promo after the main
 * paywall. The test counts showPromoDialogEvent emissions and keeps buyNowState collected. It then
 * waits for the main state, closes it, expects one promo dialog, accepts it and checks the promo
 * state's type and prices.
 */
package com.garlero.apphudbuy

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.garlero.apphudbuy.apphudwrapper.impl.CaltaliaWrapperImpl
import com.garlero.apphudbuy.buynow.BuyNowState
import com.garlero.apphudbuy.buynow.BuyNowViewModel
import com.garlero.apphudbuy.buynow.PromoBuyNowType
import com.garlero.apphudbuy.buynow.promo.BuyNowPromoStore
import com.garlero.apphudbuy.domain.converter.impl.CaltaliaPaywalltoPaywallDataConverterImpl
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J14's promo close path: closing the main paywall offers the promo paywall (when remote config
 * turns it on), with the promo placement's discounted product.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PromoPaywallTest {
    /**
     * The baseline config: no paywall after onboarding, every promo flag off,
     * generalPromoAfterMainMaxTimes at 3, the GENERAL promo type and no hardcoded premium.
     */
    private val promoOff = object : BillingConfig {
        override fun showBuyNowAfterOnboarding() = flowOf(false)
        override fun isPromoAfterOnboardingEnabled() = flowOf(false)
        override fun isPromoAfterMainBuyNowEnabled() = flowOf(false)
        override fun generalPromoAfterMainMaxTimes() = flowOf(3L)
        override fun promoBuyNowType() = flowOf(PromoBuyNowType.GENERAL)
        override fun isUserHardcodedPremium() = false
    }

    /**
     * Delegates every member to promoOff except this one flag, so only the promo-after-main path
     * is switched on.
     */
    private val promoAfterMain = object : BillingConfig by promoOff {
        override fun isPromoAfterMainBuyNowEnabled() = flowOf(true)
    }

    /**
     * Runs the queued main-looper work and checks the condition up to 200 times, sleeping 25 ms
     * between tries (about 5 s of wall time). It then returns without failing, which leaves the
     * verdict to the assertions that follow.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun closingTheMainPaywallOffersThePromoPaywallOnce() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val wrapper = CaltaliaWrapperImpl(app)
        wrapper.init(app, "test-key", false)
        val vm = BuyNowViewModel(
            app, wrapper, CaltaliaPaywalltoPaywallDataConverterImpl(), promoAfterMain, BuyNowPromoStore(app), SavedStateHandle(),
        )
        var promoDialogs = 0
        vm.viewModelScope.launch { vm.showPromoDialogEvent.asFlow().collect { promoDialogs++ } }
        // An empty collector keeps buyNowState subscribed for the whole test, so its value follows
        // upstream changes while the test reads it.
        vm.viewModelScope.launch { vm.buyNowState.collect {} }
        // Polls because the main state arrives through main-looper work after construction, not in
        // the constructor.
        idleUntil { vm.buyNowState.value is BuyNowState.MainBuyNowState }

        (vm.buyNowState.value as BuyNowState.MainBuyNowState).onClose()
        idleUntil { promoDialogs == 1 }
        assertEquals(1, promoDialogs)

        // Accepting the dialog is what moves the state from main to promo. The wait below returns
        // as soon as the promo state shows up.
        vm.onPromoDialogAccepted()
        idleUntil { vm.buyNowState.value is BuyNowState.PromoBuyNowState }
        val promo = vm.buyNowState.value as BuyNowState.PromoBuyNowState
        assertEquals(PromoBuyNowType.GENERAL, promo.promoBuyNowType)
        // The promo paywall's own yearly product, crossed against the main paywall's yearly price.
        assertTrue(promo.price, promo.price.contains("14.99"))
        // contains checks only the number, so the currency sign and formatting can vary. The
        // message argument prints the actual string when the check fails.
        assertTrue(promo.priceBeforeDiscount, promo.priceBeforeDiscount.contains("29.99"))
    }
}
