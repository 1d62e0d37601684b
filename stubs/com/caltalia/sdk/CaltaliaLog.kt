// Stand-in for the Caltalia billing SDK's logger (com.caltalia.sdk.CaltaliaLog), which no Maven
// registry serves. Logs to logcat once Caltalia.enableDebugLogs() was called.
package com.caltalia.sdk

import android.util.Log

object CaltaliaLog {
    internal var enabled = false

    fun logI(message: String) {
        if (enabled) Log.i("Caltalia", message)
    }
}
