/*
 * Opens store listings, support emails and URLs through implicit intents. openAppInPlayStore
 * prefers the Play Store app and falls back to the web listing. supportEmail can add a device-info
 * footer built by deviceInfoFooter, which includes a codec configuration description. The email
 * and URL launches catch ActivityNotFoundException and only print it.
 */
package com.ixnerex.commonandroid.utils

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.garlero.engine.codec.CodecConfig
import com.garlero.engine.codec.dumpToString
import com.garlero.engine.model.Resolution

object MarketUtils {
    const val GARLERO_SUPPORT_EMAIL = "support@company.example"

    fun openAppInPlayStore(context: Context, appId: String = context.packageName) {
        val url = Uri.parse("market://details?id=$appId")
        val goToMarket = Intent(Intent.ACTION_VIEW, url)
        val pkgs = context.packageManager.queryIntentActivities(goToMarket, 0)
        for (info in pkgs) {
            if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                // NEW_TASK lets this launch work from a non-Activity context.
                val flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP // <-- note: no FLAG_ACTIVITY_NO_HISTORY
                goToMarket.addFlags(flags)
                val cn =
                    ComponentName(
                        info.activityInfo.applicationInfo.packageName,
                        info.activityInfo.name,
                    )
                // Pinning the component sends the intent straight to the store app and skips any
                // chooser.
                goToMarket.component = cn
                context.startActivity(goToMarket)
                return
            }
        }
        // Reached when no handler belongs to the Play Store, so the listing opens in a browser.
        val marketUrl = Uri.parse("https://play.google.com/store/apps/details?id=$appId")
        val intent = Intent(Intent.ACTION_VIEW, marketUrl)
        context.startActivity(intent)
    }

    fun supportEmail(
        context: Context,
        subject: String,
        devInfo: Boolean = true,
        versionName: String,
        userId: String = "",
        recipient: String,
    ) {
        val emailIntent =
            Intent(Intent.ACTION_SENDTO).apply {
                // A mailto: URI with SENDTO limits the handlers to email apps, and the address
                // goes in EXTRA_EMAIL.
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
                putExtra(Intent.EXTRA_SUBJECT, subject)
                if (devInfo) {
                    // Looks up a codec candidate for 60 fps at 1920x1080; if none is found, config
                    // is null and the footer leaves out the codec section.
                    val config = CodecConfig.findCodecCandidate(CodecConfig(fps = 60), Resolution(1920, 1080))?.dumpToString()
                    putExtra(
                        Intent.EXTRA_TEXT,
                        deviceInfoFooter(
                            versionName = versionName,
                            userId = userId,
                            codecConfig = config,
                        ),
                    )
                }
            }
        try {
            // createChooser with a null title lets the user pick the mail app.
            context.startActivity(
                Intent.createChooser(emailIntent, null),
            )
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun deviceInfoFooter(
        versionName: String,
        userId: String,
        codecConfig: String? = null,
    ): String {
        return buildString {
            // The two line breaks leave room above the footer for the user's own message.
            append("\n\n")
            append("<<<Data for our experts>>>")
            append("\n")
            append("Os version ${Build.VERSION.RELEASE}")
            append("\n")
            append("${Build.MANUFACTURER} ${Build.MODEL}")
            append("\n")
            append("app version $versionName")
            append("\n")
            // An empty userId still prints the label.
            append("userId $userId")
            if(codecConfig != null) {
                append("\n")
                append("Codec config: ")
                append("\n$codecConfig")
            }
        }
    }

    fun openUrl(context: Context, url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        } catch (e : ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

}
