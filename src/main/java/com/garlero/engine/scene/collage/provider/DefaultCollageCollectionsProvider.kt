/*
 * Reads collage packs from JSON asset files when constructed and turns each pack's nodes into
 * editor layout styles. All twelve files are read on the constructing thread, so creating an
 * instance costs asset I/O. Styles are not cached: each request rebuilds them from the loaded
 * packs, and icons are looked up by resource name at runtime.
 */
package com.garlero.engine.scene.collage.provider

import android.content.Context
import com.garlero.engine.R
import com.garlero.engine.scene.collage.CollageLayout
import com.garlero.engine.scene.collage.parser.CollagePack
import okio.buffer
import okio.source
import java.io.IOException
import java.nio.charset.Charset
import kotlin.math.absoluteValue

open class DefaultCollageCollectionsProvider(
    val context: Context
) : CollageCollectionsProvider {

    private val packs = mutableListOf<CollagePack>()

    /**
     * Packs load in a fixed order, from one to eleven photos and then complex_1. A file that fails
     * to read still adds a pack, built from an empty string, so later packs keep their positions.
     */
    init {
        packs.add(CollagePack(readJsonFromAssets(context, "collagepacks/one_photo_pack.json").orEmpty()))
        packs.add(CollagePack(readJsonFromAssets(context, "collagepacks/two_photos_pack.json").orEmpty()))
        packs.add(CollagePack(readJsonFromAssets(context, "collagepacks/three_photos_pack.json").orEmpty()))
        packs.add(CollagePack(readJsonFromAssets(context, "collagepacks/four_photos_pack.json").orEmpty()))
        packs.add(CollagePack(readJsonFromAssets(context, "collagepacks/five_photos_pack.json").orEmpty()))
        packs.add(CollagePack(readJsonFromAssets(context, "collagepacks/six_photos_pack.json").orEmpty()))
        packs.add(CollagePack(readJsonFromAssets(context, "collagepacks/seven_photos_pack.json").orEmpty()))
        packs.add(CollagePack(readJsonFromAssets(context, "collagepacks/eight_photos_pack.json").orEmpty()))
        packs.add(CollagePack(readJsonFromAssets(context, "collagepacks/nine_photos_pack.json").orEmpty()))
        packs.add(CollagePack(readJsonFromAssets(context, "collagepacks/ten_photos_pack.json").orEmpty()))
        packs.add(CollagePack(readJsonFromAssets(context, "collagepacks/eleven_photos_pack.json").orEmpty()))

        packs.add(CollagePack(readJsonFromAssets(context, "collagepacks/complex_1.json").orEmpty()))
    }

    private fun readJsonFromAssets(context: Context, filePath: String): String? {
        return try {
            val open = context.assets.open(filePath)
            // Reads the whole stream and decodes it as UTF-8; use closes the stream even if
            // reading throws.
            return open.use { it.source().buffer().readByteString().string(Charset.forName("utf-8")) }
        } catch (e: IOException) {
            // Only IOException is caught, and the caller gets null.
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns the same list object that the init block filled, not a copy.
     */
    override fun getPackList() = packs

    /**
     * Yields one style per node, with packs in load order and nodes in index order within each
     * pack.
     */
    override fun getEditorLayoutStyles(): List<EditorLayoutStyle> {
        return packs.map { pack ->
            (0 until pack.size).map { getEditorLayoutStyle(pack, pack.getNodeId(it)) }
        }.flatten()
    }

    private fun getEditorLayoutStyle(pack: CollagePack, nodeId: Int): EditorLayoutStyle {
        // For example, pack "p" with node 2 gives "ic_collage_lay_p_id2"; getIdentifier returns 0
        // when no such drawable exists, and the icon then falls back to ic_frame_move.
        val iconName = "ic_collage_lay_${pack.name}_id$nodeId"
        val resId = context.resources.getIdentifier(
            iconName,
            "drawable", context.packageName
        )
        // The integer divide and multiply clear the last two digits of the hash before nodeId is
        // added: a hash of 123456 and node 7 give 123400 + 7 = 123407. Ids stay distinct across
        // packs only while node ids are below 100 and the hashes differ above their last two
        // digits.
        return EditorLayoutStyle(
            id = (pack.name.hashCode().absoluteValue / 100 * 100) + nodeId,
            iconResId = if (resId != 0) resId else R.drawable.ic_frame_move,
            collageLayout = CollageLayout.COLLAGE_PACK(pack, nodeId)
        )
    }

    /**
     * The first pack whose name equals collectionId wins, and nodeId is passed on without a range
     * check.
     */
    override fun getLayoutInCollection(collectionId: String, nodeId: Int): EditorLayoutStyle? {
        val pack = packs.find { it.name == collectionId } ?: return null
        return getEditorLayoutStyle(pack, nodeId)
    }
}
