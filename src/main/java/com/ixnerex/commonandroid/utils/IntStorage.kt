package com.ixnerex.commonandroid.utils

import android.content.Context

private const val INT_STORAGE_NAME = "common_int_storage"

/**
 * Reads synchronously, so non-suspending callers can use it; an absent key reads as 0.
 */
fun Context.readInt(key: String, defValue: Int = 0): Int =
    getSharedPreferences(INT_STORAGE_NAME, Context.MODE_PRIVATE).getInt(key, defValue)

fun Context.saveInt(key: String, value: Int) {
    getSharedPreferences(INT_STORAGE_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply()
}
