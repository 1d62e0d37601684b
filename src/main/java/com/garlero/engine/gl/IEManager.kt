package com.garlero.engine.gl

import android.content.Context

/**
 * Holds the application context for the render engine.
 */
class IEManager private constructor() {

    var context: Context? = null
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    companion object {
        private val instance = IEManager()

        @JvmStatic
        fun getInstance(): IEManager = instance
    }
}
