package com.garlero.watermark

import com.garlero.apphudbuy.apphudwrapper.CaltaliaWrapper
import com.garlero.engine.RenderCore
import com.garlero.widgeteditor.WidgetFontsLoader
import com.ixnerex.fontly.data.BundledContentInitializer
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp
class TomarkApp : Hilt_TomarkApp() {

    @Inject
    lateinit var caltaliaWrapper: CaltaliaWrapper

    @Inject
    lateinit var bundledContentInitializer: BundledContentInitializer

    @Inject
    lateinit var widgetFontsLoader: WidgetFontsLoader

    override fun onCreate() {
        // Hilt_TomarkApp injects the fields above before this body goes on.
        super.onCreate()
        RenderCore.initialize(this)
        // Reads the onboarding, main and promo placements and restores purchases.
        caltaliaWrapper.init(this, CALTALIA_API_KEY, BuildConfig.DEBUG)
        // Bundled fonts go into the content DB; the widget fonts load from there.
        bundledContentInitializer.initialize()
        widgetFontsLoader.preload()
    }

    private companion object {
        const val CALTALIA_API_KEY = "YOUR_CALTALIA_API_KEY"
    }
}
