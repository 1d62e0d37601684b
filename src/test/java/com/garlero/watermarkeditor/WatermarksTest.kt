package com.garlero.watermarkeditor

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.garlero.engine.scene.serialization.StageLabelJsonEntity
import com.garlero.watermarkeditor.data.WatermarkRepo
import com.garlero.watermarkeditor.data.db.WatermarkDB
import com.garlero.watermarkeditor.data.db.WatermarkDbEntity
import com.garlero.watermarkeditor.data.db.WatermarkDbModule
import com.garlero.watermarkeditor.ui.WatermarksVM
import com.ixnerex.commonandroid.di.CommonModule
import com.ixnerex.commonandroid.di.ImageLoaderModule
import com.ixnerex.commonandroid.utils.getValue
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.garlero.engine.scene.serialization.CompositionJsonEntity

/**
 * Rules under J5 and J11 that the app's run does not reach twice: the defaults are seeded once, and a
 * rename of an id no row has changes nothing. (The jobs themselves: SavedWatermarksFromAppTest.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WatermarksTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val images = ImageLoaderModule()
    private val loader = images.getSoftwareUriStickerLoader(context, images.provideImageLoader(context))
    private val module = WatermarkDbModule()
    private val db: WatermarkDB = module.getWatermarkDb(context, loader, images.getResourceDrawableLoader(context))
    private val repo = WatermarkRepo(module.getWatermarkDao(db))

    @After
    fun close() = db.close()

    private fun newVM() = WatermarksVM(repo, CommonModule().getProjectCounterProvider(context), loader, context)

    /** Lets the view model's coroutines and Room's writes finish, then reads the rows. */
    private fun rows(until: (List<WatermarkDbEntity>) -> Boolean): List<WatermarkDbEntity> {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val list = runBlocking { repo.getAllWatermarks().first() }
            if (until(list)) return list
            Thread.sleep(20)
        }
        return runBlocking { repo.getAllWatermarks().first() }
    }

    private fun WatermarkDbEntity.texts() =
        (element as CompositionJsonEntity).elements.filterIsInstance<StageLabelJsonEntity>().map { it.text }

    @Test
    fun defaultsAreSeededOnceAndAnUnknownIdIsNotRenamed() {
        val vm = newVM()
        // First run: the two default watermarks are seeded, each with its composition.
        val seeded = rows { it.size == 2 }
        // The seeding is remembered once both rows are written.
        var waits = 0
        while (!runBlocking { context.getValue(repo.key, false).first() } && waits++ < 200) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf("Watermark 1", "Watermark 2"), seeded.map { it.title }.sorted())
        assertEquals(listOf("ORIGINAL "), seeded.first { it.title == "Watermark 1" }.texts())

        // A second view model (the list shown again) does not seed the defaults twice.
        newVM()
        assertEquals(2, rows { false }.size)

        // Renaming an id that no row has changes nothing.
        vm.renameWatermark("no-such-id", "Ghost")
        assertEquals(listOf("Watermark 1", "Watermark 2"), rows { false }.map { it.title }.sorted())
    }
}
