package com.garlero.settings.ui

/**
 * The pages the drawer's help, terms and privacy rows open.
 */
data class LegalUrls(
    val helpCenter: String = "https://company.example/help",
    val terms: String = "https://company.example/terms",
    val privacy: String = "https://company.example/privacy",
)
