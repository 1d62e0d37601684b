package com.garlero.watermark.run

import android.Manifest
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.garlero.engine.scene.Stage
import com.garlero.watermark.TomarkMainActivity
import com.garlero.watermark.ui.editor.ToMarkEditorVM
import com.ixnerex.commonandroid.utils.save
import com.ixnerex.fontly.data.api.RetrofitBuilder
import contentserver.ContentServer
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreStandIn
import org.json.JSONObject
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * What the editor job tests share: a phone that has Firebase, the media store stand-in, granted
 * media access, the content stand-in and onboarding seen; then the app from TomarkMainActivity,
 * "My project" and a gallery photo, as a user opens the editor. [effectContext] runs the composition's
 * coroutines (a StandardTestDispatcher brings them back to the main thread after background work).
 */
class EditorJobs(effectContext: CoroutineContext = EmptyCoroutineContext) {
    /** Lazy, so that a test class taking `@LazyApplication(ON)` starts TomarkApp inside [chain]. */
    val app: Application by lazy { ApplicationProvider.getApplicationContext<Application>() }
    val rule: AndroidComposeTestRule<ActivityScenarioRule<TomarkMainActivity>, TomarkMainActivity> =
        createAndroidComposeRule<TomarkMainActivity>(effectContext)
    val server = ContentServer(File("stubs/content-data"))

    val chain: TestRule = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                System.setProperty(RetrofitBuilder.CONTENT_URL_PROPERTY, server.url)
                TomarkRun.installManifestProviders()
                Robolectric.buildContentProvider(MediaStoreStandIn::class.java).create(MediaStoreStandIn.AUTHORITY)
                shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
                runBlocking { app.save(booleanPreferencesKey("onboardingShownKey"), true) }
                try {
                    base.evaluate()
                } finally {
                    System.clearProperty(RetrofitBuilder.CONTENT_URL_PROPERTY)
                    server.close()
                }
            }
        }
    }.around(rule)

    /** Main screen of [activity] → "My project" → the gallery item at [index] (newest first) → the editor. */
    fun openEditorOnPhoto(index: Int = 3, activity: () -> ComponentActivity = { rule.activity }) {
        TomarkRun.settle(2000)
        rule.onNodeWithText("My project").performClick()
        TomarkRun.settle(2000)
        rule.onAllNodes(hasContentDescription("data"))[index].performClick()
        // The editor opens once the picked photo is delivered and the nav host has moved on; its
        // VM then builds the stage (the watermark) in the background.
        repeat(20) {
            TomarkRun.settle(500)
            rule.waitForIdle()
            if (runCatching { editorVm(activity()).stage.value.elements.isNotEmpty() }.getOrDefault(false)) return
        }
    }

    /** Runs the app until [done]: composition coroutines on the compose rule's clock, posts on the main looper. */
    fun waitUntil(done: () -> Boolean) {
        repeat(100) {
            rule.waitForIdle()
            if (done()) return
            TomarkRun.settle(100)
        }
    }

    /** The stage's elements as its JSON holds them; the watermark comes first. */
    fun elements(): List<JSONObject> = JSONObject(stage().saveJson()).getJSONArray("elements").let { a ->
        (0 until a.length()).map { a.getJSONObject(it) }
    }

    /** Opens the editor's Adding tab and taps the tool named [tool]. */
    fun addTool(tool: String) {
        rule.onNodeWithText("Add").performClick()
        TomarkRun.settle(500)
        rule.onNodeWithContentDescription(tool).performScrollTo().performClick()
        TomarkRun.settle(1500)
    }

    /** Taps the element panel's button [title] (an icon tile named by its title), scrolled into view. */
    fun panel(title: String) {
        rule.onNodeWithContentDescription(title).performScrollTo().performClick()
        TomarkRun.settle(800)
    }

    /** Every clickable node on screen, top to bottom, left to right. */
    fun clickables(): List<SemanticsNode> = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        .sortedWith(compareBy({ it.positionOnScreen.y }, { it.positionOnScreen.x }))

    /** The clickable cards with no text of their own below [label]: a sheet's grid items, in order. */
    fun gridItemsBelow(label: String): List<SemanticsNode> {
        val chip = rule.onNodeWithText(label).fetchSemanticsNode()
        val top = chip.positionOnScreen.y + chip.size.height
        return clickables().filter { it.positionOnScreen.y > top && it.config.getOrNull(SemanticsProperties.Text) == null }
    }

    /** Taps [node] as its click action does, then lets the app settle. */
    fun tap(node: SemanticsNode, millis: Long = 1500) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        TomarkRun.settle(millis)
    }

    /** The texts of every window's Compose nodes (sheets show in windows of their own). */
    fun texts(): List<String> = rule.onAllNodes(SemanticsMatcher("any") { true }).fetchSemanticsNodes()
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    fun screenshot(name: String) = TomarkRun.screenshot(rule.activity.window.decorView, File("target/run/$name.png"))

    /**
     * The editor's view model, as the nav host keeps it for the editor destination: the observing
     * side of a test, to read the stage the user changed.
     */
    fun editorVm(activity: ComponentActivity = rule.activity): ToMarkEditorVM {
        val navVm = activity.viewModelStore.keys().map { activity.viewModelStore[it] }
            .first { it?.javaClass?.simpleName == "NavControllerViewModel" }!!
        @Suppress("UNCHECKED_CAST")
        val stores = navVm.javaClass.getDeclaredField("viewModelStores").apply { isAccessible = true }
            .get(navVm) as Map<String, ViewModelStore>
        val vms = stores.values.flatMap { store -> store.keys().map { store[it] } }
        return vms.filterIsInstance<ToMarkEditorVM>().singleOrNull()
            ?: error("no editor VM in ${stores.keys} ${vms.map { it?.javaClass }} ${activity.viewModelStore.keys()}")
    }

    fun stage(): Stage = editorVm().stage.value
}
