/*
 * Holds one app's display name, package id and icon drawable resource.
 */
package com.garlero.settings.data

data class AppInfo(val name: String, val packageName: String, val iconResId: Int)
