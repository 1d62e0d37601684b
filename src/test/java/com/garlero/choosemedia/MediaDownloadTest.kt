/*
 * Checks that MediaDownloadVm downloads a web image served by ContentServer into the app's files,
 * fails on an unreachable address, and copies a MediaStore item. Flows are collected on a
 * background scope, and last() polls while idling the main looper until a Resource that is not
 * LOADING arrives. The server and the scope are closed after each test.
 */
package com.garlero.choosemedia

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import com.garlero.choosemedia.data.MediaFilesManager
import com.garlero.choosemedia.ui.MediaDownloadVm
import com.ixnerex.commonandroid.core.Resource
import com.ixnerex.commonandroid.core.Status
import contentserver.ContentServer
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreStandIn
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J15: a chosen web item, GIF or picker item is downloaded to the app's files before it is delivered. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaDownloadTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Serves the files under stubs/content-data over loopback, and its url is the prefix for the
     * requests.
     */
    private val server = ContentServer(File("stubs/content-data"))
    /**
     * A plain OkHttpClient sends real requests to the local server.
     */
    private val vm = MediaDownloadVm(app, MediaFilesManager(app), OkHttpClient())

    @After
    fun stop() {
        scope.cancel()
        server.close()
    }

    /** Collects [flow] until it ends in success or error, idling the main looper that delivers it. */
    private fun last(flow: Flow<Resource<Uri>>): Resource<Uri> {
        // The collector appends from another thread while the test thread reads, so the list is
        // copy-on-write.
        val seen = CopyOnWriteArrayList<Resource<Uri>>()
        scope.launch { flow.collect { seen += it } }
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            // LOADING emissions are skipped, and the first success or error is returned.
            seen.lastOrNull()?.takeIf { it.status != Status.LOADING }?.let { return it }
            Thread.sleep(10)
        }
        // After about five seconds it returns whatever came last, and it throws if nothing was
        // emitted.
        return seen.last()
    }

    @Test
    fun webImageIsDownloadedToAppFilesAndAnUnreachableOneFails() {
        val url = server.url + "files/pexels/photo_1.png"
        val done = last(vm.downloadImage(url))
        assertEquals(Status.SUCCESS, done.status)
        val file = File(done.data!!.path!!)
        // The file name is built from url.hashCode(), so a given URL always maps to the same file
        // in filesDir.
        assertEquals(File(app.filesDir, "media_img_${url.hashCode()}.jpg"), file)
        assertArrayEquals(File("stubs/content-data/files/pexels/photo_1.png").readBytes(), file.readBytes())

        // Nothing is expected to listen on local port 9, so the download ends in ERROR instead of
        // hanging in LOADING.
        assertEquals(Status.ERROR, last(vm.downloadImage("http://127.0.0.1:9/files/pexels/photo_1.png")).status)
    }

    @Test
    fun galleryItemIsCopiedToAppFiles() {
        // Only this test reads MediaStore, so it alone registers the provider.
        Robolectric.buildContentProvider(MediaStoreStandIn::class.java).create(MediaStoreStandIn.AUTHORITY)
        // Row id 5 is poster.png, as the byte comparison below confirms.
        val item = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "5") // poster.png
        // downloadMediaUri suspends, so runBlocking waits for the copy to finish.
        val copy = runBlocking { vm.downloadMediaUri(item, false) }
        assertArrayEquals(File("stubs/media-data/Download/poster.png").readBytes(), File(copy.path!!).readBytes())
    }
}
