package com.garlero.watermarkeditor

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.garlero.engine.scene.composition.AutoSizeCompositionElement
import com.garlero.engine.scene.serialization.StageLabelJsonEntity
import com.garlero.engine.scene.text.StageLabel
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
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.garlero.engine.scene.serialization.CompositionJsonEntity

/** J5, J9–J11: saved watermarks through WatermarksVM and WatermarkRepo on the app's Room database. */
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

    private fun composition(vararg texts: String) = AutoSizeCompositionElement().apply {
        texts.forEach { text -> element { StageLabel(0f, 0f, text, loader = loader) } }
    }.getJsonEntity()

    private fun WatermarkDbEntity.texts() =
        (element as CompositionJsonEntity).elements.filterIsInstance<StageLabelJsonEntity>().map { it.text }

    @Test
    fun savedWatermarksAreSeededSavedUpdatedRenamedAndDeleted() {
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

        vm.saveWatermark(composition("SHOP", "@shop"))
        vm.saveWatermark(composition("Studio"))
        val saved = rows { it.size == 4 }
        val shop = saved.first { it.texts() == listOf("SHOP", "@shop") }
        val studio = saved.first { it.texts() == listOf("Studio") }
        assertNotEquals(shop.title, studio.title)
        assertTrue(shop.title.startsWith("Watermark "))

        // A second view model (the list shown again) does not seed the defaults twice.
        newVM()
        assertEquals(4, rows { false }.size)

        Thread.sleep(5)
        vm.updateWatermark(shop.id, composition("SHOP 2"))
        val updated = rows { list -> list.first { it.id == shop.id }.texts() == listOf("SHOP 2") }.first { it.id == shop.id }
        assertEquals(listOf("SHOP 2"), updated.texts())
        assertTrue(updated.modifyTimeStamp > shop.modifyTimeStamp)

        vm.renameWatermark(studio.id, "My studio")
        // Renaming an id that no row has changes nothing.
        vm.renameWatermark("no-such-id", "Ghost")
        val renamed = rows { list -> list.any { it.title == "My studio" } }
        assertEquals(listOf("My studio", "Watermark 1", "Watermark 2", shop.title).sorted(), renamed.map { it.title }.sorted())

        vm.deleteWatermark(shop.id)
        val left = rows { it.size == 3 }
        assertEquals(listOf("My studio", "Watermark 1", "Watermark 2"), left.map { it.title }.sorted())

        // The list draws each cover from its stored composition.
        val stage = vm.getStageForWatermark(left.first { it.title == "My studio" })
        assertTrue(stage.elements.any { it is AutoSizeCompositionElement })
    }
}
