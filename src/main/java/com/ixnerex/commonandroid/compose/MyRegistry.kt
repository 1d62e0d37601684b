package com.ixnerex.commonandroid.compose

/**
 * Keeps the values saved for [rememberSaveableAcrossLaunch] for the life of the process, so a
 * screen composed again later (a new launch of it) gets back what it held when it left.
 */
class MyRegistry {
    private val saved = mutableMapOf<String, Any>()
    private val providers = mutableMapOf<String, () -> Any?>()

    fun interface Entry {
        fun unregister()
    }

    /** Values live in memory only, so any value can be kept. */
    @Suppress("UNUSED_PARAMETER")
    fun canBeSaved(value: Any): Boolean = true

    fun consumeRestored(key: String): Any? = saved.remove(key)

    fun registerProvider(key: String, valueProvider: () -> Any?): Entry {
        providers[key] = valueProvider
        return Entry { if (providers[key] === valueProvider) providers.remove(key) }
    }

    /** Stores the current value of every registered provider. */
    fun performSave() {
        for ((key, provider) in providers) {
            val value = provider()
            if (value != null) saved[key] = value else saved.remove(key)
        }
    }
}
