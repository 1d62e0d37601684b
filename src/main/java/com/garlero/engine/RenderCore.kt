/*
 * Holds engine-wide singletons that other code reads. initialize loads global resources (GL
 * manager, frame registry, widget icons, activity getter) and sets a flag so later calls do
 * nothing. setContentProviderModules stores the filter and effect providers and an app context;
 * these stay null until it runs. The code does not tie the two setups to each other or to a call
 * order.
 */
package com.garlero.engine

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Handler
import android.os.Looper

import com.garlero.engine.effects.EffectsProvider
import com.garlero.engine.filters.FiltersProvider
import com.garlero.engine.gl.IEManager
import com.garlero.engine.paintcore.AndroidUtilities
import com.garlero.engine.scene.decorators.FrameRegistry
import com.garlero.engine.scene.widget.WidgetIconAssets

object RenderCore {

    private var initialized = false

    fun initialize(context: Context) {
        // Repeat calls return at once, so the resources below load only on the first successful
        // pass.
        if (initialized) return

        // Инициализация глобальных ресурсов
        IEManager.getInstance().init(context)
        FrameRegistry.load(context)
        WidgetIconAssets.load(context)
        // The getter is built from the passed context and a Handler bound to the main thread's
        // Looper.
        AndroidUtilities.activityGetter = InitializeContextGetter(context, Handler(Looper.getMainLooper()))

        initialized = true
    }

    /**
     * Shared instances: Matrix() starts as the identity matrix and RectF() as an all-zero
     * rectangle.
     */
    val matrixIdentity = Matrix()
    val rectFIdentity = RectF()

    var filtersProvider: FiltersProvider? = null
        private set

    var effectsProvider: EffectsProvider? = null
        private set

    var appContext: Context? = null
        private set

    fun setContentProviderModules(
        filtersProvider: FiltersProvider,
        effectsProvider: EffectsProvider,
        appContext: Context,
        ) {
        this.filtersProvider = filtersProvider
        this.effectsProvider = effectsProvider
        this.appContext = appContext
    }
}
