/*
 * Walks FontsContentRepoImpl through three phases that share one Room database. The first is
 * offline with only bundled fonts, the second runs against a ContentServer reading
 * stubs/content-data, and the third is offline again after the stored update time is reset. Each
 * phase builds a fresh repository with repo(), so only what Room, the files directory and the
 * preferences hold carries over between phases. A system property points each phase at its content
 * URL and is cleared after the test.
 */
package com.ixnerex.fontly

import android.app.Application
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.test.core.app.ApplicationProvider
import com.garlero.watermark.di.TomarkBundledFontsConfig
import com.ixnerex.commonandroid.utils.save
import com.ixnerex.fontly.core.entity.CacheStatus
import com.ixnerex.fontly.data.CustomFontSettingsRepo
import com.ixnerex.fontly.data.FilesManager
import com.ixnerex.fontly.data.api.RetrofitBuilder
import com.ixnerex.fontly.data.di.ApiModule
import com.ixnerex.fontly.data.di.DbModule
import com.ixnerex.fontly.data.repo.FontsContentRepoImpl
import contentserver.ContentServer
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Text editor fonts: bundled ones, then served ones cached in Room and listed without the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FontsCacheTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The DAO is lazy and shared, so every repository built in the test reads and writes the same
     * database.
     */
    private val dao by lazy { DbModule().let { it.getContentDao(it.getContentDb(context)) } }
    private val noServer = "http://127.0.0.1:9/"

    private fun repo() = FontsContentRepoImpl(
        context, ApiModule().getFontsApi(), dao, FilesManager(context, ApiModule().getOkHttp()),
        CustomFontSettingsRepo(context), TomarkBundledFontsConfig(),
    )

    @After
    fun clear() {
        System.clearProperty(RetrofitBuilder.CONTENT_URL_PROPERTY)
    }

    @Test
    fun servedFontsAreCachedAndListedWithoutTheServer() = runBlocking {
        System.setProperty(RetrofitBuilder.CONTENT_URL_PROPERTY, noServer)
        val offline = repo()
        offline.initBundledContent()
        // Bundled content is loaded first. getFonts is then awaited until it emits a non-empty
        // list, and the test fails after 5 s.
        val bundled = withTimeout(5000) { offline.getFonts().first { it.isNotEmpty() } }
        assertEquals(listOf(184, 272), bundled.map { it.id }.sorted())
        // Every bundled font is marked available offline and not premium.
        assertTrue(bundled.all { it.offlineStatus == CacheStatus.AvailableOffline && !it.premium })
        // A bundled font's file is expected in filesDir, named after its id.
        assertEquals(File(context.filesDir, "font_272.ttf"), offline.getFontFile(272))

        ContentServer(File("stubs/content-data")).use { server ->
            System.setProperty(RetrofitBuilder.CONTENT_URL_PROPERTY, server.url)
            val repo = repo()
            // The list must reach five fonts, the two bundled plus three served, so this waits
            // until the fetched fonts are stored.
            val served = withTimeout(10000) { repo.getFonts().first { it.size == 5 } }.associateBy { it.id }
            assertEquals(listOf("Mono Slant", "Typewriter", "Code"), listOf(301, 302, 303).map { served.getValue(it).title })
            assertEquals(listOf(false, false, true), listOf(301, 302, 303).map { served.getValue(it).premium })
            // A served font has no offline copy until its file is fetched.
            assertEquals(CacheStatus.None, served.getValue(301).offlineStatus)
            val file = repo.getFontFile(301)!!
            // getFontFile downloads the file, and its length must match the served file's length.
            assertEquals(File("stubs/content-data/files/fonts/dejavu_sans_mono_oblique.ttf").length(), file.length())
            // A file the server does not have (404) gives no font.
            assertNull(FilesManager(context, ApiModule().getOkHttp()).downloadFont(399, server.url + "files/fonts/none.ttf"))
        }

        // A day later, with the server gone: the refresh and the usage report fail quietly.
        System.setProperty(RetrofitBuilder.CONTENT_URL_PROPERTY, noServer)
        // Resetting the stored last-update time for the fonts key to 0 makes the cache look old,
        // so the next repository attempts a refresh.
        context.save(longPreferencesKey("last_updated_time_${FontsContentRepoImpl.FONTS_CONTENT_KEY}"), 0L)
        val cached = repo()
        cached.fontUsed(301)
        // Font 302 was never downloaded, and with no server it cannot be fetched now, so there is
        // no file.
        assertNull(cached.getFontFile(302))
        val fonts = withTimeout(5000) { cached.getFonts().first() }.associateBy { it.id }
        assertEquals(setOf(184, 272, 301, 302, 303), fonts.keys)
        // Font 301 was downloaded in the online phase, so its file keeps it available offline.
        assertEquals(CacheStatus.AvailableOffline, fonts.getValue(301).offlineStatus)
        assertEquals(CacheStatus.None, fonts.getValue(302).offlineStatus)
    }
}
