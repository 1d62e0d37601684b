/*
 * Checks that the backgrounds repository keeps serving categories from its Room cache after they
 * have been fetched. The content URL comes from a system property: first an address where nothing
 * is served, then a ContentServer reading stubs/content-data, then the empty address again.
 * categories builds a new repository on each call and waits up to the given time for a non-empty
 * list. If none arrives in time, it takes the current list, so an empty result is reported instead
 * of failing.
 */
package com.ixnerex.backgrounds

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ixnerex.backgrounds.core.entity.BackgroundCategoryEntity
import com.ixnerex.backgrounds.data.repo.BackgroundContentRepoImpl
import com.ixnerex.backgrounds.di.ApiModule
import com.ixnerex.backgrounds.di.DbModule
import com.ixnerex.fontly.data.api.RetrofitBuilder
import contentserver.ContentServer
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Collections tab data: fetched from the content stand-in into Room, shown from Room without it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackgroundsCacheTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun clear() {
        // Clearing the property after each test keeps it from carrying over to other tests in the
        // same JVM.
        System.clearProperty(RetrofitBuilder.CONTENT_URL_PROPERTY)
    }

    private fun categories(wait: Long): List<BackgroundCategoryEntity> = runBlocking {
        val repo = BackgroundContentRepoImpl(context, ApiModule().getBackgroundApi(), DbModule().getBackgroundDao(DbModule().getContentDb(context)))
        // withTimeoutOrNull gives null when no non-empty list arrives in time. The elvis then
        // reads whatever is there, which is empty before anything has been fetched.
        withTimeoutOrNull(wait) { repo.getBackGrounds().first { it.isNotEmpty() } }
            ?: repo.getBackGrounds().first()
    }

    @Test
    fun backgroundsAreCachedAndShownWithoutTheServer() {
        System.setProperty(RetrofitBuilder.CONTENT_URL_PROPERTY, "http://127.0.0.1:9/")
        assertTrue(categories(1000).isEmpty())

        ContentServer(File("stubs/content-data")).use { server ->
            System.setProperty(RetrofitBuilder.CONTENT_URL_PROPERTY, server.url)
            val served = categories(10000)
            assertEquals(listOf("Gradients", "Nature", "Minimal"), served.sortedBy { it.position }.map { it.title })
            // Image paths come back as full URLs built on the server's own base URL.
            assertEquals(server.url + "files/backgrounds/bg_4.png", served.first { it.id == 27 }.images.first())
        }

        System.setProperty(RetrofitBuilder.CONTENT_URL_PROPERTY, "http://127.0.0.1:9/")
        // All three categories are still listed from Room by a fresh repository with no server.
        assertEquals(3, categories(1000).size)
    }
}
