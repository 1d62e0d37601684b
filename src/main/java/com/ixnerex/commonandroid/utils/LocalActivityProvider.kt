package com.ixnerex.commonandroid.utils

import android.app.Activity
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The hosting activity; the activity provides itself at the top of its content.
 */
val localActivity = staticCompositionLocalOf<Activity> { error("CompositionLocal LocalActivity not present") }
