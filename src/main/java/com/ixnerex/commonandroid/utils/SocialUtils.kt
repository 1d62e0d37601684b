/*
 * Builds share intents that send a local file to specific apps, and checks whether those apps are
 * installed. Each builder turns the file into a content URI through getFileUri, which needs a
 * FileProvider registered as the app's package name plus ".provider". The app-specific builders
 * grant that app read access to the URI, then wrap the intent in a chooser.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import android.content.Intent
import java.io.File

class SocialUtils {
    companion object {
        private const val INST_PACKAGE_NAME = "com.instagram.android"
        private const val TIK_TOCK_PACKAGE_NAME = "com.zhiliaoapp.musically"
        private const val WHATS_APP_PACKAGE_NAME = "com.whatsapp"

        fun isInstInstalled(context: Context): Boolean {
            return context.isPackageInstalled(INST_PACKAGE_NAME)
        }

        fun isTikTokInstalled(context: Context): Boolean {
            return context.isPackageInstalled(TIK_TOCK_PACKAGE_NAME)
        }

        fun isWhatsAppInstalled(context: Context): Boolean {
            return context.isPackageInstalled(WHATS_APP_PACKAGE_NAME)
        }

        fun getShareToInstIntent(context: Context, file: File, video: Boolean = false): Intent {
            val fileUri = context.getFileUri(file)
            val feedIntent = Intent(Intent.ACTION_SEND).apply {
                type = if (video) "video/*" else "image/*"
                putExtra(Intent.EXTRA_STREAM, fileUri)
                setPackage(INST_PACKAGE_NAME)
            }
            // The story intent carries the URI as data with FLAG_GRANT_READ_URI_PERMISSION, so the
            // read grant travels with the intent.
            val storyIntent = Intent("com.instagram.share.ADD_TO_STORY").apply {
                putExtra("source_application", "YOUR_FACEBOOK_APP_ID")
                setDataAndType(fileUri, if (video) "video/*" else "image/*")
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                setPackage(INST_PACKAGE_NAME)
            }
            // Grants read access explicitly, because the feed intent passes the URI only in
            // EXTRA_STREAM and sets no grant flag.
            context.grantUriPermission(INST_PACKAGE_NAME, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val openInInstagram = Intent.createChooser(feedIntent, "Share to inst")
            // INITIAL_INTENTS adds the story intent to the chooser as an extra choice beside the
            // feed target.
            openInInstagram.putExtra("android.intent.extra.INITIAL_INTENTS", arrayOf(storyIntent))
            return openInInstagram
        }

        /**
         * Always shares as video/mp4, whatever the file holds.
         */
        fun getShareToTikTokIntent(context: Context, file: File): Intent {
            val fileUri = context.getFileUri(file)
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "video/mp4"
                putExtra(Intent.EXTRA_STREAM, fileUri)
                setPackage(TIK_TOCK_PACKAGE_NAME)
            }
            context.grantUriPermission(TIK_TOCK_PACKAGE_NAME, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            return Intent.createChooser(intent, "Share to tikTok")
        }

        fun getShareWhatsIntent(context: Context, file: File, mimetype: String): Intent {
            val fileUri = context.getFileUri(file)
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = mimetype
                putExtra(Intent.EXTRA_STREAM, fileUri)
                setPackage(WHATS_APP_PACKAGE_NAME)
            }
            context.grantUriPermission(WHATS_APP_PACKAGE_NAME, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            return Intent.createChooser(intent, "Share to WhatsApp")
        }

        /**
         * Returns a plain ACTION_SEND with no package, no chooser and no URI grant; the text goes
         * in EXTRA_SUBJECT.
         */
        fun getShareIntent(context: Context, file: File, mimetype: String = "image/jpeg", text: String = ""): Intent {
            val fileUri = context.getFileUri(file)
            return Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_SUBJECT, text)
                putExtra(Intent.EXTRA_STREAM, fileUri)
                type = mimetype
            }
        }

        /**
         * Uses a fixed name in internal storage, so every call returns the same path.
         */
        fun getFileForSaving(context: Context): File {
            return File(context.filesDir, "saved_stage.png")
        }
    }
}
