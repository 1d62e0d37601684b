/*
 * Context helpers for checking whether a package is installed and for building FileProvider
 * content URIs.
 */
@file:JvmName("SocialUtilsKt")

package com.ixnerex.commonandroid.utils

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

fun Context.isPackageInstalled(packageName: String): Boolean {
    return try {
        // Flags 0 requests no extra info; a missing package throws NameNotFoundException, which
        // maps to false.
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun Context.getFileUri(file: File): Uri {
    return FileProvider.getUriForFile(this, "${applicationContext.packageName}.provider", file)
}
