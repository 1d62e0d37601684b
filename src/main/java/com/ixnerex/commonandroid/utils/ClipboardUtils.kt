/*
 * Exposes an image Uri from the system clipboard as Compose state. The clip is read once when the
 * composable enters composition and again on each primary-clip change.
 */
package com.ixnerex.commonandroid.utils

import android.content.ClipboardManager
import android.content.Context
import android.net.Uri

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun getImageFromClipBoard(): State<Uri?> {
    // A clip without an image never overwrites this value, so the last image Uri seen is kept.
    val uri = remember { mutableStateOf<Uri?>(null) }
    val context = LocalContext.current
    val manager = remember { context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }
    // Keyed on Unit, the listener is added once on entering composition and removed in onDispose
    // when leaving it.
    DisposableEffect(Unit) {
        val listener = ClipboardManager.OnPrimaryClipChangedListener {
            getImage(manager)?.let { uri.value = it }
        }
        manager.addPrimaryClipChangedListener(listener)
        getImage(manager)?.let { uri.value = it }

        onDispose {
            manager.removePrimaryClipChangedListener(listener)
        }
    }
    return uri
}

private fun getImage(manager: ClipboardManager) =
    if (manager.primaryClip?.description?.hasMimeType("image/*") == true) {
        manager.primaryClip?.getItemAt(0)?.uri
    } else {
        null
    }
