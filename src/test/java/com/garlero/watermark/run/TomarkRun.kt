package com.garlero.watermark.run

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
import org.robolectric.annotation.GraphicsMode

/**
 * The README's run: starts the content stand-in, launches TomarkApp and TomarkMainActivity as a phone
 * does, lets the main looper settle, saves target/run/main.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
                node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { texts += "[$it]" }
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
