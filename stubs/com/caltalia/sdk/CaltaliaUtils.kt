// Stand-in for the Caltalia billing SDK's settings holder (com.caltalia.sdk.CaltaliaUtils), which
// no Maven registry serves.
package com.caltalia.sdk

object CaltaliaUtils {
    /** When true the SDK collects no device identifiers. */
    var optOutOfTracking: Boolean = false
}
