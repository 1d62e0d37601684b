/*
 * Remembers a value in composition, first asking a file-wide registry for a saved form under a key
 * and restoring it through the saver, and calling init when nothing comes back. While the call
 * stays in composition, a provider registered under the same key saves the newest value with the
 * newest saver. On disposal the registry is asked to save before the provider is unregistered.
 */
package com.ixnerex.commonandroid.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.autoSaver

private val registry = MyRegistry()

@Composable
fun <T : Any> rememberSaveableAcrossLaunch(
    vararg inputs: Any?,
    saver: Saver<T, out Any> = autoSaver(),
    key: String? = null,
    init: () -> T
): T {
    // A null or empty key falls back to the composite key hash, so the call's position in
    // composition becomes its identity; two calls given the same explicit key share one registry
    // entry.
    val resolvedKey = if (key.isNullOrEmpty()) {
        currentCompositeKeyHash.toString()
    } else {
        key
    }

    val value = remember(*inputs) {
        val restored = registry.consumeRestored(resolvedKey)
        val result = if (restored != null) {
            @Suppress("UNCHECKED_CAST")
            (saver as Saver<T, Any>).restore(restored)
        } else null

        // Fall back to a fresh value when nothing could be restored
        result ?: init()
    }

    // Updated states let the provider, registered once per key, read the current saver and value
    // without re-registering.
    val currentSaver = rememberUpdatedState(saver)
    val currentValue = rememberUpdatedState(value)

    DisposableEffect(registry, resolvedKey) {
        val entry = registry.registerProvider(resolvedKey) {
            @Suppress("UNCHECKED_CAST")
            with(currentSaver.value as Saver<T, Any>) {
                SaverScope(registry::canBeSaved).save(
                    currentValue.value
                )
            }
        }
        onDispose {
            // The save runs before unregistering, while this provider is still part of the
            // registry.
            registry.performSave()
            entry.unregister()
        }
    }
    return value
}
