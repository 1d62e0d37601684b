/*
 * Resolves a fixed, ordered list of pack-name and node-id pairs against the packs a
 * CollageCollectionsProvider reports, turning each pair into a COLLAGE_PACK layout. The extension
 * indexes the provider's packs by name and tests each curated pair with hasLayout. It drops any
 * pair whose pack is absent or lacks that node id, logging a warning, and keeps the rest in list
 * order.
 */
package com.garlero.elementsedit.collage

import android.util.Log

import com.garlero.engine.scene.collage.CollageLayout
import com.garlero.engine.scene.collage.parser.CollagePack
import com.garlero.engine.scene.collage.provider.CollageCollectionsProvider
import com.garlero.engine.scene.collage.provider.CollageItemDescriptor

/**
 * Hand-picked collage layouts, each identified by its pack name and node id.
 */
val CURATED_COLLAGE_LAYOUTS: List<CollageItemDescriptor> = listOf(
    CollageItemDescriptor("one_photo", 11),
    CollageItemDescriptor("two_photos", 5),
    CollageItemDescriptor("two_photos", 35),
    CollageItemDescriptor("three_photos", 12),
    CollageItemDescriptor("three_photos", 16),
    CollageItemDescriptor("three_photos", 17),
    CollageItemDescriptor("three_photos", 13),
    CollageItemDescriptor("three_photos", 9),
    CollageItemDescriptor("three_photos", 8),
    CollageItemDescriptor("four_photos", 34),
    CollageItemDescriptor("four_photos", 15),
    CollageItemDescriptor("four_photos", 16),
    CollageItemDescriptor("five_photos", 18),
    CollageItemDescriptor("five_photos", 21),
    CollageItemDescriptor("five_photos", 16),
    CollageItemDescriptor("five_photos", 2),
    CollageItemDescriptor("five_photos", 47),
    CollageItemDescriptor("five_photos", 48),
    CollageItemDescriptor("five_photos", 49),
    CollageItemDescriptor("five_photos", 50),
    CollageItemDescriptor("five_photos", 51),
    CollageItemDescriptor("five_photos", 52),
    CollageItemDescriptor("six_photos", 26),
    CollageItemDescriptor("six_photos", 27),
    CollageItemDescriptor("six_photos", 16),
    CollageItemDescriptor("six_photos", 18),
)

/**
 * The curated subset of the provider's collage layouts.
 *
 * A curated entry is included only when its pack is present in the provider
 * and contains the entry's layout; missing entries are logged and skipped.
 */
fun CollageCollectionsProvider.curatedCollageLayouts(): List<CollageLayout.COLLAGE_PACK> {
    // If two packs share a name, associateBy keeps the last one, so only that pack is searched. An
    // empty pack list returns emptyList straight away, with no per-entry warnings.
    return getPackList()
        .associateBy { it.name }
        .takeIf { it.isNotEmpty() }
        ?.let { byName ->
            CURATED_COLLAGE_LAYOUTS.mapNotNull { (name, nodeId) ->
                val pack = byName[name]?.takeIf { it.hasLayout(nodeId) }
                // For example, if two_photos exists but has no node 35, that entry is logged and
                // skipped, and the entries after it keep their order.
                if (pack == null) {
                    Log.w(TAG, "collage layout $name:$nodeId is not in the collage packs, skipping it")
                    null
                } else {
                    CollageLayout.COLLAGE_PACK(pack, nodeId)
                }
            }
        }
        ?: emptyList()
}

/**
 * Scans every index from 0 to size minus 1 for a matching node id, so an empty pack always answers
 * false.
 */
private fun CollagePack.hasLayout(nodeId: Int): Boolean {
    return (0 until size).any { index -> getNodeId(index) == nodeId }
}

private const val TAG = "CollageLibrary"
