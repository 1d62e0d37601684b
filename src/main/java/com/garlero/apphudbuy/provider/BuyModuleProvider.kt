package com.garlero.apphudbuy.provider

/**
 * Интерфейс провайдера данных для BuyModule
 * Хост-приложение должно реализовать этот интерфейс
 */
interface BuyModuleProvider {
    val appName: String
    val buyNowHeader: Int
    /**
     * A String, not a number, so any formatting comes from the host.
     */
    val happyUsersCount: String
    val benefitItems: List<BenefitItem>
    val feedbackItems: List<FeedbackItem>
    val privacyPolicyUrl: String
    val termsOfServiceUrl: String
    val helpCenterUrl: String
}
