/*
 * Checks that sticker categories and stickers fetched from a local content server are written to
 * the database. It then checks that they are served from there once the server is unreachable, and
 * that StickerVM filters and tints the cached categories. repo() builds a new repository, DAO and
 * database handle on each call, so later reads cannot rely on an earlier repository's in-memory
 * state. categories and stickers wait for a non-empty emission and otherwise take the first one,
 * so the same helpers check both an empty and a filled cache.
 */
package com.garlero.staticsticker

import android.app.Application
import android.graphics.Color
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.garlero.engine.model.GradientColor
import com.garlero.staticsticker.core.entity.StickerCategoryEntity
import com.garlero.staticsticker.core.entity.StickerEntity
import com.garlero.staticsticker.data.di.ApiModule
import com.garlero.staticsticker.data.di.DbModule
import com.garlero.staticsticker.data.di.RepoModule
import com.garlero.staticsticker.data.repo.StickerContentRepoImpl
import com.ixnerex.fontly.data.api.RetrofitBuilder
import contentserver.ContentServer
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Sticker chooser data: fetched from the content stand-in into stickers-content.db, shown from it without the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StickersCacheTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun clear() {
        System.clearProperty(RetrofitBuilder.CONTENT_URL_PROPERTY)
    }

    /**
     * Wires the repository by hand from ApiModule, DbModule and RepoModule; a fresh chain is built
     * on every call.
     */
    private fun repo() = RepoModule().getStickerRepo(
        StickerContentRepoImpl(context, ApiModule().getStickersApi(), DbModule().getStickerDao(DbModule().getContentDb(context)))
    )

    private fun categories(wait: Long): List<StickerCategoryEntity> = runBlocking {
        val repo = repo()
        // If no non-empty list arrives within wait ms, the timeout yields null and a second
        // collection returns the flow's first emission. For example, categories(1000) with no
        // server answering returns after about a second with whatever the cache holds.
        withTimeoutOrNull(wait) { repo.getStickerCategories().first { it.isNotEmpty() } }
            ?: repo.getStickerCategories().first()
    }

    private fun stickers(categoryId: Int, wait: Long): List<StickerEntity> = runBlocking {
        val repo = repo()
        withTimeoutOrNull(wait) { repo.getStickersForCategory(categoryId).first { it.isNotEmpty() } }
            ?: repo.getStickersForCategory(categoryId).first()
    }

    /** The grid's category ids once the view model has settled on them (up to 5 s). */
    private fun assertUiIds(expected: List<Int>, vm: StickerVM) {
        // Polls up to 100 times, 50 ms apart (about 5 s). Each round drains the main looper so the
        // view model's updates land, then compares the sorted ids. The last value read is the one
        // asserted, so a timeout reports what the grid held.
        var ids: List<Int> = emptyList()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            ids = vm.stickerCategoriesUiData.value.map { it.id }.sorted()
            if (ids == expected) break
            Thread.sleep(50)
        }
        assertEquals(expected, ids)
    }

    /** Category 1's tint in the grid once the view model has settled on it (up to 5 s). */
    private fun assertUiTint(expected: GradientColor, vm: StickerVM) {
        // firstOrNull leaves the tint null when category 1 is missing from the grid, which then
        // fails the assertion.
        var tint: GradientColor? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            tint = vm.stickerCategoriesUiData.value.firstOrNull { it.id == 1 }?.centerImgTintColor
            if (tint == expected) break
            Thread.sleep(50)
        }
        assertEquals(expected, tint)
    }

    @Test
    fun categoriesAndStickersAreCachedAndShownWithoutTheServer() {
        // Points the content URL at a local address the test expects to give no data. With nothing
        // cached yet, both reads below must come back empty.
        System.setProperty(RetrofitBuilder.CONTENT_URL_PROPERTY, "http://127.0.0.1:9/")
        assertTrue(categories(1000).isEmpty())
        assertTrue(stickers(1, 1000).isEmpty())

        // use closes the server when the block ends, so every read after it must come from the
        // database.
        ContentServer(File("stubs/content-data")).use { server ->
            System.setProperty(RetrofitBuilder.CONTENT_URL_PROPERTY, server.url)
            val served = categories(10000)
            // Titles and dark flags are compared in position order, not id order.
            assertEquals(listOf("Dots", "Night dots"), served.sortedBy { it.position }.map { it.title })
            assertEquals(listOf(false, true), served.sortedBy { it.position }.map { it.isDark })
            val dots = stickers(1, 10000)
            assertEquals(listOf(1001, 1002, 1003), dots.map { it.id }.sorted())
            assertEquals(server.url + "files/stickers/1002.png", dots.first { it.id == 1002 }.imageUrl)
            runBlocking {
                val repo = repo()
                // Marks category 2 as a favourite through the repository, then reads it back from
                // the category list.
                repo.addToFavourites(2)
                assertEquals(listOf(2), repo.getStickerCategories().first().filter { it.isFavourite }.map { it.id })
                assertEquals("Dots", repo.getStickerCategory(1).first()!!.title)
                assertEquals(1, repo.getStickerById(1003).first()!!.categoryId)
            }
        }

        // Back to the address that gives no data; from here on only the cache can answer.
        System.setProperty(RetrofitBuilder.CONTENT_URL_PROPERTY, "http://127.0.0.1:9/")
        val repo = repo()
        // The chooser's view model lists the cached categories for the grid and filters them by the search text.
        val vm = StickerVM(context, repo, OkHttpClient())
        assertUiIds(listOf(1, 2), vm)
        // Matching ignores case: NIGHT finds only the category titled Night dots.
        vm.search("NIGHT")
        assertUiIds(listOf(2), vm)
        // A query that matches nothing yields an empty grid, not the full list.
        vm.search("no such pack")
        assertUiIds(emptyList(), vm)
        // A tint set for a category reaches its grid item, and a second one replaces it.
        vm.search("")
        assertUiIds(listOf(1, 2), vm)
        // BLUE is set after RED, so the second round checks that the newer tint replaces the older
        // one.
        for (tint in listOf(Color.RED, Color.BLUE)) {
            vm.setCachedTintColor(GradientColor(tint), 1)
            assertUiTint(GradientColor(tint), vm)
        }
        // Usage tracking fails without the server; it is logged and nothing else is affected.
        repo.trackStickerUsed(1001)
        repo.trackStickerCategoryUsed(1)
        // Reads after the tracking calls still return the cache unchanged: two categories, three
        // stickers in category 1 and none in category 2.
        assertEquals(listOf(1, 2), categories(1000).map { it.id }.sorted())
        assertEquals(3, stickers(1, 1000).size)
        assertTrue(stickers(2, 1000).isEmpty())
    }
}
