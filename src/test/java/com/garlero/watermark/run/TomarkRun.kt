package com.garlero.watermark.run

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.garlero.watermark.TomarkMainActivity
import com.ixnerex.fontly.data.api.RetrofitBuilder
import contentserver.ContentServer
import java.io.File
import java.time.Duration
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's run: starts the content stand-in, launches TomarkApp and TomarkMainActivity as a phone
 * does, lets the main looper settle, saves target/run/main.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class TomarkRun {

    companion object {
        private lateinit var server: ContentServer

        @BeforeClass @JvmStatic
        fun startContentServer() {
            server = ContentServer(File("stubs/content-data"))
            System.setProperty(RetrofitBuilder.CONTENT_URL_PROPERTY, server.url)
        }

        @AfterClass @JvmStatic
        fun stopContentServer() {
            System.clearProperty(RetrofitBuilder.CONTENT_URL_PROPERTY)
            server.close()
        }

        /**
         * Creates the content providers of the manifest (FirebaseInitProvider, FileProvider), which a
         * phone starts with the process and Robolectric does not.
         */
        fun installManifestProviders() {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            val providers = context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
                .providers.orEmpty()
            providers.sortedByDescending { it.initOrder }.forEach { info ->
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(info.name) as Class<android.content.ContentProvider>
                Robolectric.buildContentProvider(type).create(info)
            }
        }

        /** The root views of the app's windows (activity, dialogs, popups), bottom first. */
        @Suppress("UNCHECKED_CAST")
        fun windows(): List<View> {
            val global = Class.forName("android.view.WindowManagerGlobal")
            val instance = global.getMethod("getInstance").invoke(null)
            val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance)
            return (views as List<View>).toList()
        }

        private fun composeRoots(v: View): List<ViewRootForTest> =
            (if (v is ViewRootForTest) listOf(v) else emptyList()) +
                (if (v is ViewGroup) (0 until v.childCount).flatMap { composeRoots(v.getChildAt(it)) } else emptyList())

        /**
         * Runs the main looper (and lets background work land) for about [millis] of app time; each step
         * lays out the Compose windows as a phone's frame would (Robolectric draws no frames itself).
         */
        fun settle(millis: Long = 3000) {
            repeat((millis / 100).toInt()) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                windows().flatMap(::composeRoots).forEach { it.measureAndLayoutForTest() }
                shadowOf(Looper.getMainLooper()).idle()
            }
        }

        fun screenshot(view: View, file: File) {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }

        /** Every Compose semantics node on screen (all windows, the top one last), in layout order. */
        fun nodesOnScreen(): List<SemanticsNode> = windows().flatMap(::nodesOnScreen)

        /** The Compose semantics nodes under [view], in layout order. */
        fun nodesOnScreen(view: View): List<SemanticsNode> {
            val nodes = mutableListOf<SemanticsNode>()
            fun walk(node: SemanticsNode) {
                nodes += node
                node.children.forEach(::walk)
            }
            composeRoots(view).forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
            return nodes
        }

        /** The text and content descriptions a node shows. */
        fun labels(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().filter { it.isNotBlank() }.map { "[$it]" }

        /** The texts and content descriptions of every Compose node on screen, in layout order. */
        fun textsOnScreen(): List<String> = nodesOnScreen().flatMap(::labels)

        fun textsOnScreen(view: View): List<String> = nodesOnScreen(view).flatMap(::labels)

        /** Taps the control that shows [label] (a text, or "[description]"), as a user's tap would reach it. */
        fun click(label: String) {
            var node: SemanticsNode? = nodesOnScreen().lastOrNull { label in labels(it) }
                ?: error("\"$label\" is not on screen: ${textsOnScreen()}")
            while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
            checkNotNull(node?.config?.getOrNull(SemanticsActions.OnClick)?.action) { "\"$label\" is not clickable" }.invoke()
            settle(1000)
        }
    }

    @Test
    fun run() {
        installManifestProviders()
        val activity = Robolectric.buildActivity(TomarkMainActivity::class.java).setup().get()
        settle()
        val root = activity.window.decorView
        val file = File("target/run/main.png")
        screenshot(root, file)
        println("Screenshot: ${file.absolutePath}")
        println("Texts on screen:")
        textsOnScreen().forEach { println("  $it") }
    }
}
