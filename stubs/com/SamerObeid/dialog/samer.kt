// Stand-in for com.SamerObeid.dialog.samer, an outside dialog helper that no Maven registry
// serves and that TomarkMainActivity calls at start. The stand-in shows nothing and changes
// nothing; it only notes the call in the log.
package com.SamerObeid.dialog

import android.content.Context
import android.util.Log

@Suppress("ClassName")
object samer {
    @JvmStatic
    fun sD(context: Context) {
        Log.d("samer", "sD(${context.javaClass.simpleName}): stand-in, no dialog")
    }
}
