// Stand-in for the Giphy SDK's dp helper (com.giphy.sdk.ui.utils), which no Maven registry serves.
package com.giphy.sdk.ui.utils

import android.content.res.Resources

/** This many dp in pixels of the system's display. */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
