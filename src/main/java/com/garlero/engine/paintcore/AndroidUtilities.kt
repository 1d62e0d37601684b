package com.garlero.engine.paintcore

import com.garlero.engine.InitializeContextGetter

object AndroidUtilities {
    /**
     * Null until RenderCore.initialize sets it.
     */
    var activityGetter: InitializeContextGetter? = null
}
