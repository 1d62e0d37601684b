package com.ixnerex.commonandroid.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.annotation.DrawableRes

object UriUtils {
    fun getUriForDrawable(context: Context, @DrawableRes resId: Int): Uri {
        val resources = context.resources
        val packageName = context.packageName
        val resourceEntryName = resources.getResourceEntryName(resId)

        return Uri.parse(
            ContentResolver.SCHEME_ANDROID_RESOURCE +
                    "://" + packageName +
                    "/drawable" +
                    "/" + resourceEntryName,
        )
    }
}
