/*
 * Checks that GalleryVM lists albums and items from the MediaStoreStandIn provider, and that
 * SaveUtils puts a saved file into the image collection. Each gallery opened here gets a GalleryVM
 * whose images flow is collected on a background scope into an atomic reference. The test thread
 * then polls with await and idles the Robolectric main looper between reads. The provider is
 * registered before each test, and the scope is cancelled after it so that no collector outlives
 * the test.
 */
package com.garlero.choosemedia

import android.app.Application
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import com.garlero.choosemedia.gallery.GalleryVM
import com.garlero.choosemedia.gallery.PhotoModel
import com.garlero.choosemedia.gallery.PhotoModelType
import com.garlero.choosemedia.gallery.SelectGalleryMediaMode
import com.garlero.choosemedia.gallery.formatDuration
import com.garlero.engine.util.SaveUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import mediastore.MediaStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J15 gallery tab: albums and items come from the device's media store (its stand-in). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GalleryMediaStoreTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Collectors run on Default threads, which leaves the test thread free to idle the main looper
     * while it waits.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    @Before
    fun registerMediaStore() {
        // Registering the provider under its authority lets the content resolver answer the
        // MediaStore URIs queried below.
        Robolectric.buildContentProvider(MediaStoreStandIn::class.java).create(MediaStoreStandIn.AUTHORITY)
    }

    @After
    fun stop() = scope.cancel()

    /**
     * Polls up to 500 times with a 10 ms sleep, so roughly five seconds plus idle time. It returns
     * the first value that done accepts, or a final read, so a failing assertion shows the real
     * value rather than a timeout.
     */
    private fun <T> await(read: () -> T, done: (T) -> Boolean): T {
        repeat(500) {
            // Runs the work posted to the main looper before each read, since the view model's
            // updates may be delivered there.
            shadowOf(Looper.getMainLooper()).idle()
            read().let { if (done(it)) return it }
            Thread.sleep(10)
        }
        return read()
    }

    /** Opens the gallery in [mode] and returns a reader of the items it shows. */
    private fun gallery(mode: SelectGalleryMediaMode): Pair<GalleryVM, () -> List<PhotoModel>> {
        val vm = GalleryVM(context)
        // The collector writes on a Default thread and the test thread reads, so the list is held
        // atomically and only the latest emission is kept.
        val shown = java.util.concurrent.atomic.AtomicReference(emptyList<PhotoModel>())
        scope.launch { vm.images.collect { shown.set(it) } }
        vm.fetchFolders(listOf(mode))
        // Returns a reader rather than a list, so await can re-read it on each poll.
        return vm to { shown.get() }
    }

    /**
     * Looks up the item's display name. A null cursor or a missing row throws, which fails the
     * test.
     */
    private fun name(uri: Uri): String =
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)!!
            .use { it.moveToFirst(); it.getString(0) }

    @Test
    fun galleryListsAlbumsAndItemsByMode() {
        val (vm, shown) = gallery(SelectGalleryMediaMode.IMAGE)
        // The folder list starts with "All" and then gives the albums.
        assertEquals(listOf("All", "Camera", "Download"), await({ vm.folders.value }) { it.isNotEmpty() })
        // Newest first; the image mode leaves GIFs out.
        val all = await(shown) { it.size == 3 }
        assertEquals(listOf("poster.png", "IMG_0002.png", "IMG_0001.png"), all.map { name(it.fullUri) })
        assertEquals(setOf(PhotoModelType.IMAGE), all.map { it.type }.toSet())

        vm.selectFolder("Camera")
        assertEquals(listOf("IMG_0002.png", "IMG_0001.png"), await(shown) { it.size == 2 }.map { name(it.fullUri) })

        // The last item in the newest-first list is the oldest, IMG_0001.png.
        val first = all.last().fullUri
        assertEquals("image/png", context.contentResolver.getType(first))
        val bitmap = context.contentResolver.openInputStream(first)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(640 to 480, bitmap.width to bitmap.height)

        val (gifs, shownGifs) = gallery(SelectGalleryMediaMode.GIF)
        gifs.selectFolder("All")
        // In GIF mode with "All" selected, exactly one item is shown, and it is typed GIF.
        assertEquals(PhotoModelType.GIF, await(shownGifs) { it.size == 1 }.single().type)
        // A video's badge counts an hour and a minute as 61 minutes.
        assertEquals("61:00", formatDuration(3660))
    }

    @Test
    fun aSavedFileLandsInTheGallery() {
        val file = File(context.filesDir, "result.png")
        File("stubs/media-data/Camera/IMG_0001.png").copyTo(file, overwrite = true)
        val uri = SaveUtils.saveMediaFile(context, file.path)!!
        // Sorting by DATE_ADDED descending puts the newly saved row first.
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.IS_PENDING),
            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC"
        )!!.use {
            // The new row must add to the collection, giving five rows in all.
            assertEquals(5, it.count)
            it.moveToFirst()
            // The saved display name ends with the source file's name after an underscore.
            assertTrue(it.getString(0).endsWith("_result.png"))
            // IS_PENDING is 0, so the item is no longer pending and shows in queries.
            assertEquals(0, it.getInt(1))
        }
        // Equal lengths show that the whole file was written behind the returned URI.
        assertEquals(file.length(), context.contentResolver.openInputStream(uri)!!.use { it.readBytes().size.toLong() })
    }
}
