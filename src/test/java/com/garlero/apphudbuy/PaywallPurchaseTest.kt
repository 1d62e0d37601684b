package com.garlero.apphudbuy

import android.app.Application
import android.view.WindowManager
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onSiblings
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.test.core.app.ApplicationProvider
import com.garlero.watermark.TomarkMainActivity
import com.garlero.watermark.run.TomarkRun
import com.ixnerex.commonandroid.utils.save
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * J13, J14: the crown on the main screen opens the paywall with the billing stand-in's products;
 * buying one ends unpaid, the user stays free and the crown stays.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class PaywallPurchaseTest {
    private val rule = createAndroidComposeRule<TomarkMainActivity>()

    /** What a phone has before the activity starts: its manifest's providers, onboarding seen. */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                TomarkRun.installManifestProviders()
                val app = ApplicationProvider.getApplicationContext<Application>()
                runBlocking { app.save(booleanPreferencesKey("onboardingShownKey"), true) }
                base.evaluate()
            }
        }
    }.around(rule)

    /** The activity's compose clock and main looper run together for about [millis] of app time. */
    private fun settle(millis: Long = 2000) = repeat((millis / 100).toInt()) {
        TomarkRun.settle(100)
        rule.mainClock.advanceTimeBy(100)
    }

    private fun texts() = TomarkRun.textsOnScreen(rule.activity.window.decorView)

    @Test
    fun crownOpensThePaywall_purchaseEndsUnpaid_crownStays() {
        settle()
        rule.onNodeWithContentDescription("icon premium").performClick()
        settle()
        // The main placement's products with their periods and prices; the yearly one, with its
        // free trial, is chosen first.
        assertTrue(texts().toString(), texts().containsAll(listOf("Weekly", "\$4.99", "Monthly", "\$9.99", "Yearly", "\$29.99", "Start free trial")))
        TomarkRun.screenshot(rule.activity.window.decorView, java.io.File("target/run/paywall.png"))

        rule.onNodeWithText("Monthly").performClick()
        settle(500)
        rule.onNodeWithText("Continue").performClick()
        settle(500)
        assertEquals("Purchase of premium_monthly failed: not paid", ShadowToast.getTextOfLatestToast())
        // The paywall stays open and the user stays free.
        assertTrue("Monthly" in texts())
        assertTrue(rule.activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)

        // Closing (the close button; promo paywalls are off in remote config) goes back to the
        // main screen, where the crown still shows.
        rule.onNodeWithText("Tomark").onSiblings()[0].performClick()
        settle()
        assertTrue(texts().toString(), texts().containsAll(listOf("My project", "[icon premium]")) && "Weekly" !in texts())
        rule.onNodeWithContentDescription("icon premium").performClick()
        settle()
        rule.activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertTrue(texts().toString(), texts().containsAll(listOf("My project", "[icon premium]")) && "Weekly" !in texts())
    }
}
