/*
 * Checks that PaletteSource reads a served palette through ColorsRepo, whose base URL comes from a
 * system property, and that ColorPickerViewModel adds and removes bookmarks in color_database. The
 * palette is read once while the server runs. The property is then pointed at a dead port to show
 * that the palette is kept in the colours cache. The property is cleared after each test so that
 * it does not reach other tests.
 */
package com.garlero.colorlist

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.garlero.colorlist.di.ColorDatabaseModule
import com.garlero.engine.model.GradientColor
import com.ixnerex.fontly.data.api.RetrofitBuilder
import com.ixnerex.fontly.data.di.ApiModule
import com.ixnerex.fontly.data.di.DbModule
import com.ixnerex.fontly.data.repo.ColorsRepo
import contentserver.ContentServer
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Colour list data: served palettes through fontly's colours repo, bookmarked colours in color_database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ColorPaletteTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun clear() {
        System.clearProperty(RetrofitBuilder.CONTENT_URL_PROPERTY)
    }

    /**
     * Each call builds a new ColorsRepo from DbModule's colours DAO and ApiModule's API.
     */
    private fun paletteSource() = PaletteSource(ColorsRepo(context, DbModule().let { it.getColorsDao(it.getColorsDb(context)) }, ApiModule().getColorsApi()))

    @Test
    fun servedPaletteAndBookmarks() {
        // use closes the server once the palette has been read.
        val palette = ContentServer(File("stubs/content-data")).use { server ->
            System.setProperty(RetrofitBuilder.CONTENT_URL_PROPERTY, server.url)
            // The first emission that differs from the default GradientColor.colors is the served
            // palette, and it must arrive within ten seconds.
            runBlocking { withTimeout(10000) { paletteSource().palette.first { it != GradientColor.colors } } }
        }
        // The palette has six entries: index 0 is a single colour, and index 3 is a two-colour
        // gradient.
        assertEquals(6, palette.size)
        assertEquals(GradientColor(0xFFE74C3C.toInt()), palette.first())
        assertEquals(GradientColor(0xFF3498DB.toInt(), 0xFF9B59B6.toInt()), palette[3])

        // Bookmarks live in their own database, separate from the colours cache.
        val dao = ColorDatabaseModule.provideBookmarkedColorDao(ColorDatabaseModule.provideColorDatabase(context))
        val vm = ColorPickerViewModel(dao, paletteSource())
        runBlocking {
            vm.setColor(palette[3])
            assertFalse(vm.isBookmarked.first())
            // Passing false adds a bookmark, and the later call with true removes it.
            vm.toggleBookmark(false)
            // Runs the work posted to the main looper so the DAO write can go through.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(palette[3]), withTimeout(5000) { dao.getAllBookmarkedColors().first { it.isNotEmpty() } }.map { it.color })
            assertTrue(withTimeout(5000) { vm.isBookmarked.first { it } })
            // The served palette stays in the colours cache without the server.
            System.setProperty(RetrofitBuilder.CONTENT_URL_PROPERTY, "http://127.0.0.1:9/")
            // A fresh PaletteSource that cannot reach any server still returns the cached palette.
            assertEquals(palette, paletteSource().palette.first())
            vm.toggleBookmark(true)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(withTimeout(5000) { dao.getAllBookmarkedColors().first { it.isEmpty() } }.isEmpty())
        }
    }
}
