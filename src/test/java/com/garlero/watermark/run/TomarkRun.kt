package com.garlero.watermark.run

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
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

        /** Runs the main looper (and lets background work land) for about [millis] of app time. */
        fun settle(millis: Long = 3000) {
            repeat((millis / 100).toInt()) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
        }

        fun screenshot(view: View, file: File) {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }

        /** The texts and content descriptions of every Compose node on screen, in layout order. */
        fun textsOnScreen(view: View): List<String> {
            val texts = mutableListOf<String>()
            fun walk(node: SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
                node.config.getOrNull(SemanticsProperties.ContentDescription)?.filter { it.isNotBlank() }?.forEach { texts += "[$it]" }
                node.children.forEach(::walk)
            }
            fun find(v: View) {
                if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
                if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
            }
            find(view)
            return texts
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
        textsOnScreen(root).forEach { println("  $it") }
    }
}
