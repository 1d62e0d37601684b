/*
 * Serves SVG shapes by category from app assets: a category with an asset file has that JSON read
 * and parsed on each call, while one without reuses paths from a collage pack built lazily on
 * first use.
 */
package com.garlero.engine.data

import android.content.Context
import com.garlero.engine.scene.collage.parser.CollagePack
import java.io.IOException
import java.nio.charset.Charset
import okio.buffer
import okio.source

class ShapesRepoImpl(val context: Context) : ShapesRepo {

    /**
     * Collage pack whose SVG paths back the categories without an asset file.
     */
    private val pack1: CollagePack by lazy {
        CollagePack(readJsonFromAssets(context, "collagepacks/one_photo_pack.json") ?: "")
    }

    override fun getSvgShapes(): List<SvgShapeWrapper> = super.getSvgShapes()

    private fun readJsonFromAssets(context: Context, filePath: String): String? {
        try {
            val assetManager = context.assets
            val inputStream = assetManager.open(filePath)
            // Reads the whole stream as bytes and decodes them as UTF-8; use closes the stream
            // even when reading throws.
            val jsonString = inputStream.use { it.source().buffer().readByteString() }.string(charset = Charset.forName("utf-8"))
            return jsonString
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

    override fun getSvgShapes(category: ShapeCategory): List<SvgShapeWrapper> {
        return when (val assetFile = category.assetFile) {
            null -> pack1.dumpSvgPaths().map { SvgShapeWrapper(it) }
            else -> {
                // A missing or unreadable asset gives an empty list instead of an exception.
                val json = readJsonFromAssets(context, assetFile) ?: return emptyList()
                parseShapeCollection(json)
            }
        }
    }
}
