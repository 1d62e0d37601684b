package contentserver

import com.garlero.images.di.NetworkModule
import com.ixnerex.fontly.data.api.EffectsApi
import com.ixnerex.fontly.data.api.FiltersApi
import com.ixnerex.fontly.data.api.RetrofitBuilder
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test

/** The web repos (Pexels, Unsplash) read the content stand-in through the URL setting; our apps are in SettingsDrawerTest. */
class WebContentTest {

    companion object {
        private lateinit var server: ContentServer

        @BeforeClass @JvmStatic
        fun start() {
            server = ContentServer(File("stubs/content-data"))
            System.setProperty(RetrofitBuilder.CONTENT_URL_PROPERTY, server.url)
        }

        @AfterClass @JvmStatic
        fun stop() {
            System.clearProperty(RetrofitBuilder.CONTENT_URL_PROPERTY)
            server.close()
        }
    }

    @Test
    fun pexelsPhotosVideosAndSearch() = runBlocking {
        val repo = NetworkModule().let { it.providePexelsRepo(it.providePexelsApi()) }
        val photos = repo.getPopularPhotos(1, 30)
        assertEquals(listOf("Ana Lima", "Jon Berg", "Mei Chen", "Sam Okafor"), photos.map { it.photoGrapher })
        assertEquals(server.url + "files/pexels/photo_1.png", photos[0].original)
        assertEquals(2, repo.searchPhotos("cat", 1, 30).size)
        assertTrue(repo.getPopularPhotos(2, 30).isEmpty())
        val videos = repo.getPopularVideos(1, 30)
        assertEquals(listOf(2, 3), videos.map { it.duration })
        assertEquals(server.url + "files/pexels/video_2.mp4", repo.searchVideos("sea", 1, 30).single().videoFiles!!.single().link)
    }

    @Test
    fun unsplashPhotosSearchAndDownloadTracking() = runBlocking {
        val module = NetworkModule()
        val api = module.provideUnsplashApi()
        val repo = module.provideUnsplashRepo(api)
        val photos = repo.getPopularPhotos(1, 30)
        assertEquals(listOf("Lea Novak", "Ravi Iyer", "Tom Weiss"), photos.map { it.photoGrapher })
        assertEquals("Ravi Iyer", repo.searchPhotos("cat", 1, 30).single().photoGrapher)
        assertTrue(api.trackDownload(photos[0].downloadTrackUrl).isSuccessful)
    }

    @Test
    fun filtersAndEffectsCatalogues() = runBlocking {
        val retrofit = RetrofitBuilder().getRetrofit("https://api.example/", "YOUR_API_KEY")
        val filters = retrofit.create(FiltersApi::class.java).getAllFilters().body()!!
        assertEquals(listOf("Mono", "Fade", "Warm", "Cool"), filters.flatMap { it.filters!! }.map { it.title })
        val effects = retrofit.create(EffectsApi::class.java)
        val category = effects.getCategories().body()!!.first()
        assertEquals(server.url + "files/effects/101_story.png", effects.getEffectsForCategory(category.id!!).body()!!.effects!!.first()!!.imageStoryUrl)
        assertTrue(!effects.getEffectsForCategory(99).isSuccessful)
    }
}
