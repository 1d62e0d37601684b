package com.garlero.engine.scene.sticker

// metaData keys tracking a background-removed sticker:
//   META_REMOVED_BG_PATH expectedCutoutPath (=== currentStickerPath) -> sticker is marked (bg removed)
//   META_ORIGINAL_PATH snapshot of the path before removal (whole-bg revert)
//   META_STROKES encoded keep/drop mask strokes (manual refinement)
// "Marked" = current path matches the expected cutout path (a replaced sticker's
// new path won't match -> mark stale, treated as not removed)
private const val META_REMOVED_BG_PATH = "removedBgPath"
private const val META_ORIGINAL_PATH = "removeBgOriginalPath"
private const val META_STROKES = "removeBgStrokes"

fun StageSticker.isBackgroundRemoved(): Boolean {
    val current = currentStickerPath ?: return false
    // The mark counts only while the stored cutout path equals the current path. Replacing the
    // image makes the mark stale.
    return metaData[META_REMOVED_BG_PATH] == current
}

/** Record in metaData that this sticker had its background removed. */
fun StageSticker.markBackgroundRemoved(
    cutoutPath: String,
    originalPath: String? = null,
    strokes: List<StickerMaskStroke> = emptyList(),
) {
    metaData[META_REMOVED_BG_PATH] = cutoutPath
    // Absent values are removed so that nothing left from an earlier mark survives.
    if (originalPath.isNullOrEmpty()) metaData.remove(META_ORIGINAL_PATH)
    else metaData[META_ORIGINAL_PATH] = originalPath
    if (strokes.isEmpty()) metaData.remove(META_STROKES)
    else metaData[META_STROKES] = encodeMaskStrokes(strokes)
}

/** Original (pre-removal) image path to revert the whole background to; null when unknown. */
fun StageSticker.removeBgOriginalPath(): String? {
    // Stale keys may remain after a replacement, so they are ignored unless the mark is current.
    if (!isBackgroundRemoved()) return null
    return metaData[META_ORIGINAL_PATH]?.takeIf { it.isNotEmpty() }
}

/** Mask strokes stored for a background-removed sticker; empty when not marked. */
fun StageSticker.removeBgStrokes(): List<StickerMaskStroke> {
    if (!isBackgroundRemoved()) return emptyList()
    return decodeMaskStrokes(metaData[META_STROKES])
}

fun StageSticker.clearBackgroundRemoved() {
    metaData.remove(META_REMOVED_BG_PATH)
    metaData.remove(META_ORIGINAL_PATH)
    metaData.remove(META_STROKES)
}
