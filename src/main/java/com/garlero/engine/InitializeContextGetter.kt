package com.garlero.engine

import android.content.Context
import android.os.Handler

/**
 * The application context and the main-thread handler, set by RenderCore.initialize.
 */
class InitializeContextGetter(
    val context: Context,
    val handler: Handler
)
