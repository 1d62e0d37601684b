package com.garlero.apphudbuy.buynow

import android.content.Context
import com.caltalia.sdk.Caltalia
import com.ixnerex.commonandroid.utils.MarketUtils
import com.ixnerex.localize.R

/**
 * Opens a support email to the support address.
 * The subject is the general support subject with the app name; the app version
 * and the Caltalia user id are passed along.
 */
fun sendBuyNowSupportEmail(context: Context) {
    // labelRes is 0 when the label isn't a resource; getString then throws and the app name falls
    // back to empty.
    val appName = runCatching {
        context.getString(context.applicationInfo.labelRes)
    }.getOrDefault("")
    val subject = context.getString(R.string.support_subject_general, appName)
    // A null versionName or a failed lookup both yield an empty string.
    val versionName = runCatching {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }.getOrDefault("")
    MarketUtils.supportEmail(
        context = context,
        subject = subject,
        versionName = versionName,
        userId = Caltalia.userId().orEmpty(),
        recipient = "support@mail.example",
    )
}
