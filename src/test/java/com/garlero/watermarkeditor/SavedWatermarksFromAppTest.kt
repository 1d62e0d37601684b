package com.garlero.watermarkeditor

import android.Manifest
import android.app.Application
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.serialization.BasicStageElementJsonEntity
import com.garlero.engine.scene.serialization.CompositionJsonEntity
import com.garlero.engine.scene.serialization.StageJsonSerializableEntity
import com.garlero.engine.scene.serialization.StageLabelJsonEntity
import com.garlero.engine.scene.serialization.StageStickerJsonEntity
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.watermark.StageWaterMark
import com.garlero.watermark.TomarkMainActivity
import com.garlero.watermark.run.TomarkRun
import com.garlero.watermark.ui.editor.ToMarkEditorVM
import com.garlero.watermarkeditor.data.db.WatermarkDbEntity
import com.garlero.watermarkeditor.ui.editor.WaterMarkEditorVM
import com.garlero.watermarkeditor.data.db.WatermarkDbModule
import com.ixnerex.commonandroid.di.ImageLoaderModule
import com.ixnerex.commonandroid.utils.save
import com.ixnerex.fontly.data.api.RetrofitBuilder
import contentserver.ContentServer
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import kotlin.properties.ReadOnlyProperty

/**
 * J5, J9–J11, J17, J18, J41–J43 from TomarkMainActivity: the My watermarks tab, the watermark maker
 * (text, icon, photo), the item menu, and the editor's Watermark tab (Edit, Replace).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class SavedWatermarksFromAppTest {
    private val app by lazy { ApplicationProvider.getApplicationContext<Application>() }
    private val server = ContentServer(File("stubs/content-data"))

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<TomarkMainActivity>()

    @get:Rule(order = 0)
    val phone = object : ExternalResource() {
        override fun before() {
            dropDataStores()
            System.setProperty(RetrofitBuilder.CONTENT_URL_PROPERTY, server.url)
            TomarkRun.installManifestProviders()
            Robolectric.buildContentProvider(MediaStoreStandIn::class.java).create(MediaStoreStandIn.AUTHORITY)
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            runBlocking { app.save(booleanPreferencesKey("onboardingShownKey"), true) }
        }

        override fun after() {
            System.clearProperty(RetrofitBuilder.CONTENT_URL_PROPERTY)
            server.close()
        }
    }

    companion object {
        /**
         * A phone starts each launch in a new process; Robolectric gives each test new files but keeps
         * the JVM, and with it the DataStore singletons bound to the files of an earlier test. They
         * are dropped before the app is created (it is lazy here), so that TomarkApp starts on this
         * test's own files.
         */
        fun dropDataStores() = listOf(
            "com.ixnerex.commonandroid.utils.StorageUtilKt", "com.ixnerex.commonandroid.utils.UserPrefDataStoreKt",
            "com.ixnerex.fontly.data.CustomFontSettingsSerializerKt", "com.ixnerex.onboarding.TutorialDataStoreKt",
            "com.garlero.choosemedia.gallery.GalleryVMKt", "com.garlero.choosemedia.ChooseMediaVMKt",
        ).flatMap { Class.forName(it).declaredFields.filter { f -> ReadOnlyProperty::class.java.isAssignableFrom(f.type) } }
            .forEach { field ->
                field.isAccessible = true
                val delegate = field.get(null)
                delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
            }
    }

    /** The rows of watermark-.db once [until] holds for them (the app writes on Room's threads). */
    private fun rows(until: (List<WatermarkDbEntity>) -> Boolean): List<WatermarkDbEntity> {
        repeat(30) {
            val list = rows()
            if (until(list)) return list
            settle(200)
        }
        return rows()
    }

    /** The rows of watermark-.db as the app wrote them, read through a second connection. */
    private fun rows(): List<WatermarkDbEntity> {
        val images = ImageLoaderModule()
        val loader = images.getSoftwareUriStickerLoader(app, images.provideImageLoader(app))
        val module = WatermarkDbModule()
        val db = module.getWatermarkDb(app, loader, images.getResourceDrawableLoader(app))
        return try {
            runBlocking { module.getWatermarkDao(db).getAll().first() }
        } finally {
            db.close()
        }
    }

    private fun settle(millis: Long = 1500) {
        TomarkRun.settle(millis)
        rule.waitForIdle()
    }

    /** Lets the app work until [text] shows (Room and DataStore write on their own threads). */
    private fun waitFor(text: String) {
        repeat(50) {
            if (texts().contains(text)) return
            settle(200)
        }
    }

    private fun screenshot(name: String) =
        TomarkRun.screenshot(rule.activity.window.decorView, File("target/run/$name.png"))

    private fun texts() = TomarkRun.textsOnScreen(rule.activity.window.decorView)

    /** What a composition holds: "text:…" for a label, "sticker:…" for an icon or a photo. */
    private fun parts(entity: BasicStageElementJsonEntity?): List<String> =
        (entity as CompositionJsonEntity).elements.map {
            when (it) {
                // The text editor keeps the lines it laid the text out in.
                is StageLabelJsonEntity -> "text:" + it.text.replace("\n", "")
                is StageStickerJsonEntity -> "sticker:" + it.currentStickerUrl
                else -> it.javaClass.simpleName
            }
        }

    private fun parts(element: BasicStageElement) = parts((element as StageJsonSerializableEntity).getJsonEntity())

    /** A view model the nav host keeps for a destination of the current back stack. */
    private inline fun <reified T : ViewModel> destinationVm(): T {
        val store = rule.activity.viewModelStore
        val navVm = store.keys().map { store[it] }.first { it?.javaClass?.simpleName == "NavControllerViewModel" }!!
        @Suppress("UNCHECKED_CAST")
        val stores = navVm.javaClass.getDeclaredField("viewModelStores").apply { isAccessible = true }
            .get(navVm) as Map<String, ViewModelStore>
        return stores.values.flatMap { s -> s.keys().map { s[it] } }.filterIsInstance<T>().single()
    }

    private fun editorLogo() =
        destinationVm<ToMarkEditorVM>().stage.value.elements.filterIsInstance<StageWaterMark>().single().logoElement

    /** The cover of the saved watermark titled [title] (the cell's image above its title). */
    private fun cover(title: String): SemanticsNodeInteraction = rule.onNode(
        hasClickAction() and hasAnySibling(hasText(title)) and !hasContentDescription("project menu")
    )

    private fun itemMenu(title: String) =
        rule.onNode(hasContentDescription("project menu") and hasAnySibling(hasText(title)))

    /** The picked icon puts itself on the maker's stage once its drawable has loaded. */
    private fun waitForIcon() {
        repeat(50) {
            settle(200)
            val stage = destinationVm<WaterMarkEditorVM>().stage.value
            if (stage.elements.any { it is StageSticker && it.currentStickerPath?.endsWith("ic_94") == true }) return
        }
    }

    /** Taps an editor tool button: the tile above its title. */
    private fun tapToolButton(title: String) {
        val bounds = rule.onNodeWithText(title).fetchSemanticsNode().boundsInRoot
        val density = rule.activity.resources.displayMetrics.density
        rule.onRoot().performTouchInput { click(Offset(bounds.center.x, bounds.top - 30 * density)) }
        settle()
    }

    private fun openMyWatermarks() {
        settle(2000)
        rule.onNodeWithText("My watermarks").performScrollTo().performClick()
        settle()
    }

    /** The gallery's item at [index] (newest first) in the media chooser. */
    private fun pickGalleryPhoto(index: Int) {
        settle(2000)
        rule.onAllNodes(hasContentDescription("data"))[index].performClick()
        settle(3000)
    }

    /** The text editor's apply button, top right. */
    private fun applyText() {
        val density = rule.activity.resources.displayMetrics.density
        val apply = Offset(rule.activity.window.decorView.width - 34 * density, 38 * density)
        rule.onRoot().performTouchInput { click(apply) }
        settle()
    }

    /** A tap on the stage's empty bottom-right corner: the selection ends and the add tabs come back. */
    private fun tapEmptyStage() {
        val density = rule.activity.resources.displayMetrics.density
        repeat(10) {
            rule.onRoot().performTouchInput { click(Offset(335 * density, 495 * density)) }
            settle(500)
            if ("Icons" in texts()) return
        }
    }

    private fun addText(text: String) {
        rule.onNodeWithText("Text").performClick()
        // The editor opens once the default font's file is at hand.
        var tries = 0
        while (rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() && tries++ < 50) settle(200)
        rule.onNode(hasSetTextAction()).performTextReplacement(text)
        settle(500)
        applyText()
    }

    @Test
    fun myWatermarksListsTheDefaultsAndStartsAProjectWithOne() {
        openMyWatermarks()
        waitFor("Watermark 2")
        screenshot("jwm-j5-list")
        val shown = texts()
        assertTrue(shown.toString(), shown.indexOf("Watermark 1") in 0 until shown.indexOf("Watermark 2"))
        cover("Watermark 2").performClick()
        pickGalleryPhoto(1)
        settle(3000)
        screenshot("jwm-j5-editor")
        assertEquals(listOf("sticker:android.resource://com.garlero.watermark/drawable/ic_55", "text:Verified"), parts(editorLogo()))
    }

    @Test
    fun aWatermarkOfTextIconAndPhotoIsMadeSavedAndListed() {
        openMyWatermarks()
        rule.onNodeWithContentDescription("create").performClick()
        settle(2000)
        addText("SHOP")
        tapEmptyStage()
        rule.onNodeWithText("Icons").performClick()
        settle()
        rule.onNodeWithContentDescription(R.drawable.ic_94.toString()).performClick()
        waitForIcon()
        tapEmptyStage()
        rule.onNodeWithText("Photo").performClick()
        pickGalleryPhoto(2)
        tapEmptyStage()
        rule.onNodeWithContentDescription("save").performClick()
        settle(3000)
        val made = rows { it.size == 3 }.last()
        val parts = parts(made.element)
        assertEquals(listOf("text:SHOP", "sticker:android.resource://com.garlero.watermark/drawable/ic_94"), parts.take(2))
        assertTrue(parts.toString(), parts[2].startsWith("sticker:content://media/"))
        // The list shows the defaults and the new one, each cover drawn from its stored composition.
        waitFor("Watermark 2")
        screenshot("jwm-j9-saved")
        assertEquals(3, rule.onAllNodes(hasContentDescription("project menu")).fetchSemanticsNodes().size)
    }

    @Test
    fun aSavedWatermarkIsChangedRenamedAndDeleted() {
        openMyWatermarks()
        waitFor("Watermark 2")
        val before = rows()
        itemMenu("Watermark 2").performClick()
        rule.onNodeWithText("Open in editor").performClick()
        settle(3000)
        addText("NEW")
        rule.onNodeWithContentDescription("save").performClick()
        settle(3000)
        val changed = rows { list -> list.any { it.title == "Watermark 2" && parts(it.element).size == 3 } }
        val second = changed.single { it.title == "Watermark 2" }
        assertEquals(listOf("sticker:android.resource://com.garlero.watermark/drawable/ic_55", "text:Verified", "text:NEW"), parts(second.element))
        assertTrue(second.modifyTimeStamp > before.single { it.title == "Watermark 2" }.modifyTimeStamp)
        assertEquals(parts(before.single { it.title == "Watermark 1" }.element), parts(changed.single { it.title == "Watermark 1" }.element))

        // Renamed to "Brand"; then an empty name, which the dialog passes on as typed.
        rename("Watermark 1", "Brand")
        rename("Watermark 2", "")
        assertEquals(listOf("Brand", ""), rows { it.none { w -> w.title.startsWith("Watermark") } }.map { it.title })
        itemMenu("Brand").performClick()
        rule.onNodeWithText("Delete").performClick()
        settle()
        assertEquals(listOf(second.id to ""), rows { it.size == 1 }.map { it.id to it.title })
        settle()
        screenshot("jwm-j11-list")
        assertEquals(1, rule.onAllNodes(hasContentDescription("project menu")).fetchSemanticsNodes().size)
        assertTrue("Brand" !in texts())
    }

    /**
     * Item menu → Rename → the name dialog. The dialog is a window of its own, which the Compose
     * test rule never sees idle here, so its field and button are driven through their semantics
     * actions, as an accessibility service taps them.
     */
    private fun rename(title: String, newTitle: String) {
        waitFor(title)
        itemMenu(title).performClick()
        rule.onNodeWithText("Rename").performClick()
        rule.mainClock.advanceTimeBy(1000)
        val dialog = dialogNodes()
        dialog.first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(newTitle))
        rule.mainClock.advanceTimeBy(300)
        dialogNodes().first { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text == "استمرار" }
            .let { button -> generateSequence(button) { it.parent }.first { SemanticsActions.OnClick in it.config } }
            .config[SemanticsActions.OnClick].action!!()
        settle()
    }

    /** The semantics nodes of the windows above the activity's (the dialog). */
    private fun dialogNodes(): List<SemanticsNode> =
        TomarkRun.windows().filter { it !== rule.activity.window.decorView }.flatMap { TomarkRun.nodesOnScreen(it) }

    @Test
    fun theEditorsWatermarkIsEditedInTheMakerThenReplacedByASavedOne() {
        settle(2000)
        rule.onNodeWithText("My project").performClick()
        pickGalleryPhoto(1)
        rule.onNodeWithText("Watermark").performClick()
        settle()
        val templateLogo = parts(editorLogo())
        tapToolButton("Edit")
        settle(2000)
        rule.onNodeWithText("Icons").performClick()
        settle()
        rule.onNodeWithContentDescription(R.drawable.ic_94.toString()).performClick()
        waitForIcon()
        rule.onNodeWithContentDescription("save").performClick()
        settle(2000)
        screenshot("jwm-j17-editor")
        val edited = parts(editorLogo())
        // The maker lays the logo's parts out on its stage (a spacer takes no place there) and adds the icon.
        assertEquals(templateLogo - "SpacerJsonEntity" + "sticker:android.resource://com.garlero.watermark/drawable/ic_94", edited)

        tapToolButton("Replace")
        waitFor("Watermark 1")
        cover("Watermark 1").performClick()
        settle(2000)
        screenshot("jwm-j18-editor")
        assertEquals(listOf("sticker:android.resource://com.garlero.watermark/drawable/ic_38", "text:ORIGINAL "), parts(editorLogo()))
    }
}
