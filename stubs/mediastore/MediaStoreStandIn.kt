/*
 * Stand-in for the device's media store (the "media" content provider that MediaStore's
 * collections belong to), for runs and tests under Robolectric. It serves the image and video files of a
 * folder (stubs/media-data, or the folder named by the system property "tomark.media.dir"); each
 * subfolder is an album (bucket). It answers what the app asks of MediaStore:
 *  - query of content://media/external/images/media, .../video/media, .../file (and of one item,
 *    .../<id>) with a projection of its columns, a selection of "column = ?" / "column != ?" terms
 *    joined by AND, and a "column [ASC|DESC]" sort order (the gallery's queries);
 *  - getType and reading an item's bytes;
 *  - insert, write, update and delete of new items, as SaveUtils puts a finished file into the
 *    gallery; those files go to the app's cache folder "media-store". The served files are read-only.
 * The run and the tests register it under the authority "media":
 *   Robolectric.buildContentProvider(MediaStoreStandIn::class.java).create(MediaStoreStandIn.AUTHORITY)
 */
package mediastore

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.BaseColumns
import android.provider.MediaStore.MediaColumns
import java.io.File
import java.io.FileNotFoundException

class MediaStoreStandIn : ContentProvider() {

    companion object {
        const val AUTHORITY = "media"
        const val DIR_PROPERTY = "tomark.media.dir"
        private const val FIRST_DATE_ADDED = 1_700_000_000L // seconds; each later item a minute newer
        private val COLUMNS = arrayOf(
            BaseColumns._ID, MediaColumns.DISPLAY_NAME, MediaColumns.MIME_TYPE,
            MediaColumns.BUCKET_DISPLAY_NAME, MediaColumns.BUCKET_ID, MediaColumns.DATE_TAKEN,
            MediaColumns.DATE_ADDED, MediaColumns.DATE_MODIFIED, MediaColumns.SIZE,
            MediaColumns.DURATION, MediaColumns.RELATIVE_PATH, MediaColumns.IS_PENDING, MediaColumns.DATA
        )
        private val TERM = Regex("""^\s*(\w+)\s*(=|!=|<>)\s*\?\s*$""")
        private val ORDER = Regex("""^\s*(\w+)(?:\s+(ASC|DESC))?\s*$""", RegexOption.IGNORE_CASE)

        private fun mimeOf(file: File): String? = when (file.extension.lowercase()) {
            "png" -> "image/png"
            "jpg", "jpeg" -> "image/jpeg"
            "webp" -> "image/webp"
            "gif" -> "image/gif"
            "mp4" -> "video/mp4"
            else -> null
        }
    }

    private class Item(val id: Long, val file: File, val served: Boolean, val values: MutableMap<String, Any?>)

    private val items = mutableListOf<Item>()

    override fun onCreate(): Boolean {
        val root = File(System.getProperty(DIR_PROPERTY) ?: "stubs/media-data")
        root.listFiles { f -> f.isDirectory }.orEmpty().sortedBy { it.name }.forEach { album ->
            album.listFiles { f -> mimeOf(f) != null }.orEmpty().sortedBy { it.name }.forEach {
                add(it, album.name, mimeOf(it)!!, served = true)
            }
        }
        return true
    }

    private fun add(file: File, album: String, mime: String, served: Boolean): Item {
        val id = (items.maxOfOrNull { it.id } ?: 0L) + 1
        val added = FIRST_DATE_ADDED + id * 60
        val item = Item(id, file, served, mutableMapOf(
            BaseColumns._ID to id,
            MediaColumns.DISPLAY_NAME to file.name,
            MediaColumns.MIME_TYPE to mime,
            MediaColumns.BUCKET_DISPLAY_NAME to album,
            MediaColumns.BUCKET_ID to album.hashCode().toLong(),
            MediaColumns.DATE_TAKEN to added * 1000,
            MediaColumns.DATE_ADDED to added,
            MediaColumns.DATE_MODIFIED to added,
            MediaColumns.SIZE to file.length(),
            MediaColumns.DURATION to 0L,
            MediaColumns.RELATIVE_PATH to "$album/",
            MediaColumns.IS_PENDING to 0,
            MediaColumns.DATA to file.absolutePath,
        ))
        items += item
        return item
    }

    /** The items the uri names: a collection (images, video or file) or one item of it. */
    private fun select(uri: Uri): List<Item> {
        val segments = uri.pathSegments
        val kind = segments.getOrNull(1)
        val id = segments.lastOrNull()?.toLongOrNull()
        return items.filter { item ->
            val mime = item.values[MediaColumns.MIME_TYPE] as String
            (kind == "file" || (kind == "images" && mime.startsWith("image/")) || (kind == "video" && mime.startsWith("video/"))) &&
                (id == null || item.id == id)
        }
    }

    private fun filter(rows: List<Item>, selection: String?, args: Array<out String>?): List<Item> {
        if (selection.isNullOrBlank()) return rows
        var next = 0
        val terms = selection.split(Regex("\\s+AND\\s+", RegexOption.IGNORE_CASE)).map { term ->
            val match = TERM.matchEntire(term) ?: throw IllegalArgumentException("MediaStoreStandIn: unsupported selection '$selection'")
            Triple(match.groupValues[1], match.groupValues[2] == "=", args?.getOrNull(next++))
        }
        return rows.filter { row -> terms.all { (column, equal, arg) -> (row.values[column]?.toString() == arg) == equal } }
    }

    private fun sort(rows: List<Item>, sortOrder: String?): List<Item> {
        val match = sortOrder?.let { ORDER.matchEntire(it) } ?: return rows
        val sorted = rows.sortedWith(compareBy { it.values[match.groupValues[1]] as Comparable<*>? })
        return if (match.groupValues[2].equals("DESC", ignoreCase = true)) sorted.reversed() else sorted
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val columns = projection ?: COLUMNS
        val cursor = MatrixCursor(columns)
        synchronized(items) {
            sort(filter(select(uri), selection, selectionArgs), sortOrder).forEach { row ->
                cursor.addRow(columns.map { row.values[it] })
            }
        }
        return cursor
    }

    override fun getType(uri: Uri): String? = synchronized(items) {
        if (uri.lastPathSegment?.toLongOrNull() != null) {
            select(uri).firstOrNull()?.values?.get(MediaColumns.MIME_TYPE) as String?
        } else {
            "vnd.android.cursor.dir/" + (if (uri.pathSegments.getOrNull(1) == "video") "video" else "image")
        }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val item = synchronized(items) { select(uri).firstOrNull() } ?: throw FileNotFoundException(uri.toString())
        if (item.served && mode != "r") throw FileNotFoundException("$uri is read-only")
        item.file.parentFile?.mkdirs()
        return ParcelFileDescriptor.open(item.file, ParcelFileDescriptor.parseMode(mode))
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val name = values?.getAsString(MediaColumns.DISPLAY_NAME) ?: return null
        val dir = values.getAsString(MediaColumns.RELATIVE_PATH)?.trim('/') ?: "Pictures"
        val file = File(File(context!!.cacheDir, "media-store/$dir"), name)
        val mime = values.getAsString(MediaColumns.MIME_TYPE) ?: mimeOf(file) ?: "application/octet-stream"
        val item = synchronized(items) {
            add(file, dir.substringAfterLast('/'), mime, served = false).also { put(it, values) }
        }
        return ContentUris.withAppendedId(uri, item.id)
    }

    private fun put(item: Item, values: ContentValues) {
        values.keySet().forEach { key -> item.values[key] = values.get(key) }
        item.values[MediaColumns.SIZE] = item.file.length()
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        synchronized(items) {
            val rows = filter(select(uri), selection, selectionArgs).filter { !it.served }
            rows.forEach { put(it, values ?: ContentValues()) }
            rows.size
        }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        synchronized(items) {
            val rows = filter(select(uri), selection, selectionArgs).filter { !it.served }
            rows.forEach { it.file.delete() }
            items.removeAll(rows)
            rows.size
        }
}
