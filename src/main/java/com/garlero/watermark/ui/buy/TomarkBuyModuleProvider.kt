/*
 * Fixed paywall content: resource ids for strings, icons and avatars, a literal app name and user
 * count, and three URLs. The URLs are taken from the LegalUrls passed in, which defaults to a new
 * LegalUrls().
 */
package com.garlero.watermark.ui.buy

import com.garlero.apphudbuy.provider.BenefitItem
import com.garlero.apphudbuy.provider.BuyModuleProvider
import com.garlero.apphudbuy.provider.FeedbackItem
import com.garlero.settings.ui.LegalUrls
import com.garlero.watermark.R
import java.time.LocalDate
import com.ixnerex.localize.R as L

/**
 * What Tomark's paywall shows: its benefits, user reviews and legal pages (those of the drawer).
 */
class TomarkBuyModuleProvider(private val legalUrls: LegalUrls = LegalUrls()) : BuyModuleProvider {
    override val appName = "Tomark"
    /**
     * L is the localize module's R, so these string ids live in that module and not in the app's
     * own resources.
     */
    override val buyNowHeader = L.string.buy_now_v2_title
    override val happyUsersCount = "100K+"
    /**
     * Each benefit pairs an app drawable with a title string id and a description string id. The
     * list order is the order handed to the consumer.
     */
    override val benefitItems = listOf(
        BenefitItem(R.drawable.ic_benefit_without_limits, L.string.tomark_benefit_without_limits_title, L.string.tomark_benefit_without_limits_desc),
        BenefitItem(R.drawable.ic_benefit_watermark_maker, L.string.tomark_benefit_watermark_maker_title, L.string.tomark_benefit_watermark_maker_desc),
        BenefitItem(R.drawable.ic_benefit_trending_templates, L.string.tomark_benefit_trending_templates_title, L.string.tomark_benefit_trending_templates_desc),
        BenefitItem(R.drawable.ic_benefit_own_templates, L.string.tomark_benefit_own_templates_title, L.string.tomark_benefit_own_templates_desc),
        BenefitItem(R.drawable.ic_benefit_customize_style, L.string.tomark_benefit_customize_style_title, L.string.tomark_benefit_customize_style_desc),
        BenefitItem(R.drawable.ic_benefit_new_features, L.string.tomark_benefit_new_features_title, L.string.tomark_benefit_new_features_desc),
    )
    /**
     * Each review holds an avatar drawable, name and text string ids, and a fixed LocalDate, so
     * the shown dates never move with the current day.
     */
    override val feedbackItems = listOf(
        FeedbackItem(R.drawable.avatar_caleb_negere, L.string.tomark_review_caleb_negere_name, L.string.tomark_review_caleb_negere_text, LocalDate.of(2024, 3, 12)),
        FeedbackItem(R.drawable.avatar_ibiang_omini, L.string.tomark_review_ibiang_omini_name, L.string.tomark_review_ibiang_omini_text, LocalDate.of(2024, 5, 4)),
        FeedbackItem(R.drawable.avatar_mehtab_singh, L.string.tomark_review_mehtab_singh_name, L.string.tomark_review_mehtab_singh_text, LocalDate.of(2024, 7, 21)),
        FeedbackItem(R.drawable.avatar_seresity_driper, L.string.tomark_review_seresity_driper_name, L.string.tomark_review_seresity_driper_text, LocalDate.of(2024, 9, 2)),
    )
    /**
     * Read once when the provider is built, so a later change inside legalUrls does not reach
     * these values.
     */
    override val privacyPolicyUrl = legalUrls.privacy
    override val termsOfServiceUrl = legalUrls.terms
    override val helpCenterUrl = legalUrls.helpCenter
}
