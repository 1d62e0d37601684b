package com.garlero.choosemedia

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.test.core.app.ApplicationProvider
import com.garlero.watermark.TomarkMainActivity
import com.garlero.watermark.run.TomarkRun
import com.ixnerex.commonandroid.utils.save
import com.ixnerex.fontly.data.api.RetrofitBuilder
import contentserver.ContentServer
import java.io.File
import kotlinx.coroutines.runBlocking
import mediastore.MediaStoreStandIn
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/**
 * The phone the media jobs run on: the content stand-in, the media store stand-in, the manifest's
 * providers and a user who has seen the onboarding (the test class takes
 * `@LazyApplication(LazyApplication.LazyLoad.ON)`); [start] launches TomarkMainActivity and the
 * other members do what a user does on its screens.
 */
class FromStart : TestRule {

    val app: Application by lazy { ApplicationProvider.getApplicationContext<Application>() }
    private lateinit var server: ContentServer
    /** Launches the activity as a phone does; its clock drives Compose's frames. */
    private val compose = createAndroidComposeRule<TomarkMainActivity>()
    val activity: TomarkMainActivity get() = compose.activity
    val root: View get() = activity.window.decorView

    override fun apply(base: Statement, description: Description): Statement =
        RuleChain.outerRule(object : ExternalResource() {
            override fun before() = setUp()
            override fun after() = tearDown()
        }).around(compose).apply(base, description)

    private fun setUp() {
        dropDataStores()
        server = ContentServer(File("stubs/content-data"))
        System.setProperty(RetrofitBuilder.CONTENT_URL_PROPERTY, server.url)
        TomarkRun.installManifestProviders()
        Robolectric.buildContentProvider(MediaStoreStandIn::class.java).create(MediaStoreStandIn.AUTHORITY)
        runBlocking { app.save(booleanPreferencesKey("onboardingShownKey"), true) }
    }

    private fun tearDown() {
        System.clearProperty(RetrofitBuilder.CONTENT_URL_PROPERTY)
        server.close()
        dropDataStores()
    }

    /**
     * A phone starts each launch in a new process; Robolectric keeps the JVM, and with it the
     * DataStore singletons of an earlier test's files. Dropping them before the app is created (the
     * test class loads it lazily) lets TomarkApp start on this test's own files.
     */
    private fun dropDataStores() = listOf(
        "com.ixnerex.commonandroid.utils.StorageUtilKt", "com.ixnerex.commonandroid.utils.UserPrefDataStoreKt",
        "com.ixnerex.fontly.data.CustomFontSettingsSerializerKt", "com.ixnerex.onboarding.TutorialDataStoreKt",
        "com.garlero.choosemedia.gallery.GalleryVMKt", "com.garlero.choosemedia.ChooseMediaVMKt",
    ).flatMap { Class.forName(it).declaredFields.filter { f -> kotlin.properties.ReadOnlyProperty::class.java.isAssignableFrom(f.type) } }
        .forEach { field ->
            field.isAccessible = true
            val delegate = field.get(null)
            delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
        }

    fun start(): FromStart {
        settle(500)
        await("the main screen") { "My project".takeIf { it in texts() } }
        settle(1000)
        return this
    }

    /** App time passes: the main looper runs and Compose draws its frames. */
    fun settle(millis: Long) = repeat((millis / 100).toInt()) {
        compose.mainClock.advanceTimeBy(100)
        TomarkRun.settle(100)
    }

    fun texts(): List<String> = windows().flatMap(TomarkRun::textsOnScreen)

    fun screen(): Bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }

    fun shot(name: String) = TomarkRun.screenshot(root, File("target/run/$name.png"))

    /** Waits (app time passing) until [read] gives a value. */
    fun <T> await(what: String, read: () -> T?): T {
        repeat(150) {
            read()?.let { return it }
            settle(200)
        }
        return read() ?: error("$what did not come; on screen: ${texts()}")
    }

    /** The Compose nodes on screen (all windows, the top one last) that show [label], in layout order. */
    fun nodes(label: String): List<SemanticsNode> =
        windows().flatMap(TomarkRun::nodesOnScreen).filter { label in TomarkRun.labels(it) }

    /** This activity's windows (its own and its dialogs'); earlier tests' activities may linger. */
    private fun windows(): List<View> = TomarkRun.windows().filter { window ->
        var context = window.context
        while (context !is Activity && context is android.content.ContextWrapper) context = context.baseContext
        context !is Activity || context === activity
    }

    /** Taps the [index]th control showing [label] (a text, or "[description]") once it shows. */
    fun click(label: String, index: Int = 0) {
        var node: SemanticsNode? = await("\"$label\" #$index") { nodes(label).getOrNull(index) }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        checkNotNull(node?.config?.getOrNull(SemanticsActions.OnClick)?.action) { "\"$label\" is not clickable" }.invoke()
        settle(500)
    }

    /** Where the first node showing [label] lies on screen, in pixels. */
    fun bounds(label: String): android.graphics.Rect =
        await("\"$label\"") { nodes(label).firstOrNull() }.boundsInRoot.let {
            android.graphics.Rect(it.left.toInt(), it.top.toInt(), it.right.toInt(), it.bottom.toInt())
        }

    /** A finger drags across the screen from ([x], [y]) by [dx] pixels. */
    fun drag(x: Float, y: Float, dx: Float) {
        val start = android.os.SystemClock.uptimeMillis()
        fun touch(action: Int, at: Float, time: Long) =
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + time, action, at, y, 0))
        touch(android.view.MotionEvent.ACTION_DOWN, x, 0)
        for (i in 1..10) touch(android.view.MotionEvent.ACTION_MOVE, x + dx * i / 10, i * 16L)
        touch(android.view.MotionEvent.ACTION_UP, x + dx, 176)
        settle(500)
    }

    /** The next activity the app starts for a result (a system picker, the permission dialog). */
    fun nextRequest(what: String): ShadowActivity.IntentForResult =
        await(what) { shadowOf(activity).nextStartedActivityForResult }

    /** The system's permission dialog: the user allows ([allow]) or denies what the app asks. */
    fun answerPermissions(allow: Boolean) {
        val request = nextRequest("the permission dialog")
        val permissions = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        if (allow) shadowOf(app).grantPermissions(*permissions)
        val results = IntArray(permissions.size) { if (allow) 0 else -1 }
        activity.onRequestPermissionsResult(request.requestCode, permissions, results)
        settle(500)
    }

    /**
     * The app sent the user to its system settings page; there the user allows [permissions] and
     * comes back to the app.
     */
    fun allowInSettings(vararg permissions: String) {
        val settings = nextRequest("the app's settings page").intent
        check(settings.action == android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS) { settings.toString() }
        compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        shadowOf(app).grantPermissions(*permissions)
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        settle(500)
    }

    /** A system picker the app started answers with [data]. */
    fun answer(request: ShadowActivity.IntentForResult, data: Intent) {
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data)
        settle(500)
    }
}
