/*
 * Holds a fixed list of nine watermark templates, each with an id, short code and description,
 * created in code rather than loaded from storage; the constructor takes no dependencies.
 */
package com.garlero.watermark.ui.main.templates

import javax.inject.Inject

class ToMarkTemplatesRepo @Inject constructor() {


    /**
     * Ids run 1 to 9 in list order; the extra positional values and the named labelMargin or
     * arcFraction override ToMarkTemplate defaults per entry.
     */
    val templates = listOf(

        ToMarkTemplate(1, "C1", "CopyRight X cross", labelMargin = 40f),
        ToMarkTemplate(2, "C2", "CopyRight cross", labelMargin = 40f),

        ToMarkTemplate(3, "S1", "CopyRight multiple no grid", -45f, 100f),
        ToMarkTemplate(4, "S2", "Sample multiple big no grid", -45f, 100f),

        ToMarkTemplate(5, "D1", "Watermark dashed displaced", 0f, 100f),
        ToMarkTemplate(6, "D2", "Watermark non dashed displaced", 0f, 100f),

        ToMarkTemplate(7, "T1", "Watermark header no grid"),
        ToMarkTemplate(8, "T2", "Confidential header rotated no grid", -45f),

        ToMarkTemplate(9, "R1", "Watermark text around a circle", arcFraction = 0.8f),
    )
}
