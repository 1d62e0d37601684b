package com.garlero.engine.scene.decorators

import android.content.Context
import android.util.Log

/**
 * Единый реестр фреймов. `general` — общая коллекция из
 * [FrameDecoratorsDataSource]. Бандловые коллекции читаются из assets при
 * [load]: все JSON в `assets/frames/`. Набор можно заменить и в рантайме
 * через [setBitmapCollections].
 *
 * Фреймы получаем через [find] / [collections].
 */
object FrameRegistry {

    /** Имя каталога с JSON-дескрипторами фреймовых коллекций в assets. */
    const val ASSET_DIR = "frames"

    private const val TAG = "FrameRegistry"

    /** Общая коллекция — фреймы из FrameDecoratorsDataSource. */
    private val general = FrameCollection(
        id = "general",
        frames = FrameDecoratorsDataSource.frames,
    )

    @Volatile
    private var bitmapCollections: List<FrameCollection> = emptyList()

    /**
     * Must stay below general and bitmapCollections: object properties initialise in order, and
     * buildIndex() reads both through collections.
     */
    @Volatile
    private var index: Map<String, FrameData> = buildIndex()

    /**
     * Все коллекции, в порядке: сначала `general`, потом бандловые.
     */
    val collections: List<FrameCollection>
        get() = listOf(general) + bitmapCollections

    fun find(id: String): FrameData? = index[id]

    /**
     * Заменить набор бандловых коллекций и перестроить индекс.
     */
    fun setBitmapCollections(list: List<FrameCollection>) {
        // The two volatile writes are not atomic together, so a concurrent find() can briefly see
        // the old index after the new list is set.
        bitmapCollections = list
        index = buildIndex()
    }

    /**
     * Прочитать все JSON из `assets/${[ASSET_DIR]}/` и заменить набор бандловых
     * коллекций. Идемпотентно: если уже зарегистрированы — no-op.
     */
    fun load(context: Context) {
        // If every file failed, loaded is empty and a later call tries again. A non-empty list set
        // through setBitmapCollections makes this a no-op.
        if (bitmapCollections.isNotEmpty()) return
        val assets = context.applicationContext.assets
        val names = assets.list(ASSET_DIR)
            ?.filter { it.endsWith(".json") }
            ?.sorted()
            ?: emptyList()
        // A file that fails to read or parse is logged and skipped, so the others still load.
        val loaded = names.mapNotNull { name ->
            runCatching {
                assets.open("$ASSET_DIR/$name").bufferedReader().use { it.readText() }
            }
                .mapCatching(::parseFrameCollection)
                .onFailure { Log.e(TAG, "Failed to load frame collection $name", it) }
                .getOrNull()
        }
        setBitmapCollections(loaded)
    }

    /**
     * associateBy keeps the last frame for a duplicate id, so bundled frames override general
     * ones, and later files in sorted order win.
     */
    private fun buildIndex(): Map<String, FrameData> = collections
        .flatMap { it.frames }
        .associateBy { it.id }
}
