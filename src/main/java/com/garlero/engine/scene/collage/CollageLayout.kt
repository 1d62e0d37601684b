/*
 * Fixed collage arrangements as one sealed hierarchy, each given by a dividing line, an optional
 * clip path, a refresh-segment strategy, a swap flag and a split progress. Most variants are
 * singleton data objects that differ only in constructor arguments. CollageLayoutVertical also
 * carries an invisible second line with its own segment strategy. CollageLayoutCell fixes the line
 * and progress and leaves only swap open. COLLAGE_PACK is the one variant with per-instance state:
 * a parsed pack plus an id.
 */
package com.garlero.engine.scene.collage

import com.garlero.engine.geometry.Line
import com.garlero.engine.scene.collage.node.RefreshProgressSegmentStrategy
import com.garlero.engine.scene.collage.parser.CollagePack

/**
 * customClipSVG is nullable but defaults to "", and only the circled, starred and hearted variants
 * set it, each from a ClipPath constant.
 */
sealed class CollageLayout(
    val line: Line,
    val customClipSVG: String? = "",
    val refreshSegment: RefreshProgressSegmentStrategy = RefreshSegment.horizontal,
    val swap: Boolean = false,
    val progress: Float = 0.5f
) {

    /**
     * Each plain line variant pairs its line with the opposite-named segment, so HORIZONTAL uses
     * RefreshSegment.vertical; the percentage variants below keep the same pairing.
     */
    data object HORIZONTAL: CollageLayout(
        Line(10f, 10f, 20f, 10f), refreshSegment = RefreshSegment.vertical
    )
    data object VERTICAL: CollageLayout(
        Line(10f, 10f, 10f, 20f), refreshSegment = RefreshSegment.horizontal
    )
    data object VERTICAL_CIRCLED: CollageLayout(
        Line(10f, 10f, 10f, 20f), customClipSVG = ClipPath.CIRCLE
    )
    data object VERTICAL_STARRED: CollageLayout(
        Line(10f, 10f, 10f, 20f), customClipSVG = ClipPath.STARS_SMALL
    )
    data object VERTICAL_STARRED_BIG: CollageLayout(
        Line(10f, 10f, 10f, 20f), customClipSVG = ClipPath.STARS_BIG
    )
    data object VERTICAL_HEARTED: CollageLayout(
        Line(10f, 10f, 10f, 20f),
        customClipSVG = ClipPath.HEART
    )

    /**
     * The three angle variants differ only in the second Line argument (25, 20, 15), and all of
     * them set swap and use leftTopRightBottom.
     */
    data object ANGLE_HIGH: CollageLayout(
        Line(10f, 25f, 20f, 10f), refreshSegment = RefreshSegment.leftTopRightBottom,
        swap = true
    )
    data object ANGLE_MEDIUM: CollageLayout(
        Line(10f, 20f, 20f, 10f), refreshSegment = RefreshSegment.leftTopRightBottom,
        swap = true
    )
    data object ANGLE_LIGHT: CollageLayout(
        Line(10f, 15f, 20f, 10f), refreshSegment = RefreshSegment.leftTopRightBottom,
        swap = true
    )

    data object NO_LAYOUT: CollageLayout(
        Line.HORIZONTAL
    )

    /**
     * progress moves the split off the 0.5 default, to .7 here and .3 in the thirty-percent
     * variants.
     */
    data object VERTICAL_70PERCENT: CollageLayout(
        Line(10f, 10f, 10f, 20f), refreshSegment = RefreshSegment.horizontal,
        progress = .7f
    )

    data object HORIZONTAL_70PERCENT: CollageLayout(
        Line(10f, 10f, 20f, 10f), refreshSegment = RefreshSegment.vertical,
        progress = .7f
    )

    data object VERTICAL_30PERCENT: CollageLayout(
        Line(10f, 10f, 10f, 20f), refreshSegment = RefreshSegment.horizontal,
        progress = .3f
    )

    data object HORIZONTAL_30PERCENT: CollageLayout(
        Line(10f, 10f, 20f, 10f), refreshSegment = RefreshSegment.vertical,
        progress = .3f
    )

    /**
     * Only line, refreshSegment, swap and progress reach the base constructor, so customClipSVG
     * stays at its default; the invisible line and its segment live only on this subclass.
     */
    open class CollageLayoutVertical(
        val invisibleLine: Line,
        val invisibleRefreshSegment: RefreshProgressSegmentStrategy,
        line: Line,
        refreshSegment: RefreshProgressSegmentStrategy,
        swap: Boolean = false,
        progress: Float = 0.5f
    ) : CollageLayout(line, refreshSegment = refreshSegment, swap = swap, progress = progress)

    /**
     * Every cell layout uses a vertical line at 0.4 progress, so CELLS_1 and CELLS_2 differ only
     * in swap.
     */
    open class CollageLayoutCell(
        swap: Boolean = false
    ): CollageLayout(
        line = Line.VERTICAL,
        refreshSegment = RefreshSegment.horizontal,
        progress = .4f,
        swap = swap
    )
    data object CELLS_1: CollageLayoutCell(false)
    data object CELLS_2: CollageLayoutCell(true)

    /**
     * The two horizontal partials differ only in swap, while the two vertical partials below
     * differ in both swap and progress (0.3 against 0.7).
     */
    data object HORIZONTAL_PARTIAL_LEFT: CollageLayoutVertical(
        invisibleLine = Line.VERTICAL,
        invisibleRefreshSegment = RefreshSegment.horizontal, 
        line = Line.HORIZONTAL,
        refreshSegment = RefreshSegment.vertical
    )

    data object HORIZONTAL_PARTIAL_RIGHT: CollageLayoutVertical(
        invisibleLine = Line.VERTICAL,
        invisibleRefreshSegment = RefreshSegment.horizontal,
        line = Line.HORIZONTAL,
        refreshSegment = RefreshSegment.vertical,
        swap = true
    )

    data object VERTICAL_PARTIAL_BOTTOM: CollageLayoutVertical(
        invisibleLine = Line.HORIZONTAL,
        invisibleRefreshSegment = RefreshSegment.vertical,
        line = Line.VERTICAL,
        refreshSegment = RefreshSegment.horizontal,
        progress = 0.3f,
        swap = true
    )

    data object VERTICAL_PARTIAL_TOP: CollageLayoutVertical(
        invisibleLine = Line.HORIZONTAL,
        invisibleRefreshSegment = RefreshSegment.vertical,
        line = Line.VERTICAL,
        refreshSegment = RefreshSegment.horizontal,
        progress = 0.7f,
    )

    data class COLLAGE_PACK(
        val collagePack: CollagePack,
        val id: Int
    ) : CollageLayout(line = Line.HORIZONTAL) {
        // Equality compares only collagePack and id, after an identity check.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is COLLAGE_PACK) return false

            if (collagePack != other.collagePack) return false
            if (id != other.id) return false

            return true
        }

        // The hash matches the fields used by equals, for example a pack hash of 2 and an id of 5
        // give 31 * 2 + 5 = 67.
        override fun hashCode(): Int {
            return 31 * collagePack.hashCode() + id.hashCode()
        }
    }
}
