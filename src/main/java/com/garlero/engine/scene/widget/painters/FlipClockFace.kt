package com.garlero.engine.scene.widget.painters

/**
 * The flip-clock *face*: four digit tiles (`HHMM`), each split into a top and a bottom half.
 *
 * Pure data + math — everything here is dp at scale 1. [FlipClockPainter] maps it to pixels
 * through `dpx`. Tiles are separated by [PAIR_GAP] within the hour and minute pairs and by the
 * doubled [GROUP_GAP] between the pairs.
 */
object FlipClockFace {

    /**
     * The dp sizes below equal base sizes times SCALE, e.g. TILE_WIDTH 44.4 = 74 × 0.6.
     */
    const val SCALE = 0.6f

    const val TILE_WIDTH = 44.4f

    /**
     * Same as HEIGHT, so each tile spans the face's full height.
     */
    const val TILE_HEIGHT = 58.800003f

    const val CORNER_RADIUS = 7.2000003f

    /** Gap between the hours pair and the minutes pair (double the in-pair gap). */
    const val GROUP_GAP = 7.2000003f

    /**
     * Half of GROUP_GAP.
     */
    const val PAIR_GAP = 3.6000001f

    /** Gap between the top and bottom half of a tile. */
    const val SPLIT_GAP = 1.2f

    /** Height of the top half of a tile. */
    const val HALF_HEIGHT = 28.800001f

    /** Top edge of the bottom half of a tile. */
    const val BOTTOM_TOP = 30.000002f

    /** Left edge of each tile (about 0, 48, 99.6, 147.6). */
    val tileLefts: List<Float> = buildList {
        var x = 0f
        add(x)
        // Gaps are taken in the order in-pair, between-pair, in-pair: 0, 44.4+3.6=48,
        // 48+48=96+3.6=99.6, 99.6+44.4+7.2... no: 99.6+44.4+3.6=147.6.
        for (gap in floatArrayOf(PAIR_GAP, GROUP_GAP, PAIR_GAP)) {
            x = x + TILE_WIDTH + gap
            add(x)
        }
    }

    /**
     * Right edge of the last tile: 147.6 + 44.4 = 192.
     */
    const val WIDTH = 192.0f
    const val HEIGHT = 58.800003f

    /** The `HHMM` string the clock shows at [minuteOfDay]. */
    fun digits(minuteOfDay: Int): String {
        // mod, unlike %, keeps negative input in 0..1439: -1 gives 1439, "2359"; 1440 gives
        // "0000".
        val m = minuteOfDay.mod(1440)
        return (m / 60).toString().padStart(2, '0') + (m % 60).toString().padStart(2, '0')
    }
}
