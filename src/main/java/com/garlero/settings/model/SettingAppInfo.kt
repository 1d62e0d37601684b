package com.garlero.settings.model

import kotlinx.serialization.Serializable

/**
 * One of "our apps" as the drawer shows it: name and icon url from the app's store page, kept
 * with the config version it was fetched for.
 */
@Serializable
data class SettingAppInfo(
    val name: String,
    val image: String,
    val packageName: String,
    val version: Int,
)
