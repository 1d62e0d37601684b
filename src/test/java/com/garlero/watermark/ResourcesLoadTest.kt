package com.garlero.watermark

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesLoadTest {
    @Test
    fun appResourcesComeFromTheAaptBuild() {
        val ctx = ApplicationProvider.getApplicationContext<Application>()
        val id = ctx.resources.getIdentifier("app_name", "string", ctx.packageName)
        assertEquals("Tomark", ctx.getString(id))
    }
}
