/*
 * Closed set of setting kinds, so a when over them can be exhaustive; every kind but App is a
 * singleton object.
 */
package com.garlero.settings.data

sealed class SettingType {

    /**
     * Plain class, not a data class, so two App values with the same package name are unequal.
     */
    class App(val packageName: String) : SettingType()

    object Instagram : SettingType()

    object TikTok : SettingType()

    object DevPage : SettingType()

    object HelpCenter : SettingType()

    object Privacy : SettingType()

    object Eula : SettingType()

    object RateUs : SettingType()

    object ManageSbscr : SettingType()

    object Support : SettingType()

    object Watermark : SettingType()

    object Premium : SettingType()

    object SubscriptionCenter : SettingType()
}
