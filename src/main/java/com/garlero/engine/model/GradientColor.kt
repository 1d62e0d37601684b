/*
 * Defines a serializable color value that is either solid (toColor null) or a gradient from color
 * to toColor, plus a fixed palette in the companion object. Values are stored as a single Int:
 * persistToInt stores a palette entry as its list index and any other value as its raw color int,
 * and retrieveFromInt reverses that. Both directions depend on the exact order of colors, so
 * inserting, removing or reordering entries changes what already stored codes decode to. Equality
 * is the data-class equality over both fields.
 */
package com.garlero.engine.model

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization writes both constructor properties, with toColor defaulting to null when
 * absent; the companion palette is not part of the serialized form.
 */
@Serializable
data class GradientColor(val color: Int, val toColor: Int? = null) {
    companion object {
        /**
         * A position in this list is a stored code, so new entries belong at the end. Because the
         * list is a public mutable ArrayList, any change made to it at runtime also shifts
         * defaultColor and both conversion functions.
         */
        val colors = arrayListOf(
            GradientColor(-1),
            GradientColor(-16777216),
            GradientColor(-6769967),
            GradientColor(-45133),
            GradientColor(-5021884),
            GradientColor(-37793),
            GradientColor(-4073425),
            GradientColor(-11390371),
            GradientColor(-792243),
            GradientColor(-7116376),
            GradientColor(-11088654),
            GradientColor(-6300755),
            GradientColor(-3808266),
            GradientColor(-227922),
            GradientColor(-14555455),
            GradientColor(-16734343),
            GradientColor(-3323273),
            GradientColor(-14408668),
            GradientColor(-1275005),
            GradientColor(-7789096),
            GradientColor(-13600588),
            GradientColor(-1689274, -14863017),
            GradientColor(-86447),
            GradientColor(-1451868),
            GradientColor(-3235844, -9213968),
            GradientColor(-38360, -118953),
            GradientColor(-27627, -14583),
            GradientColor(-65405, -760578),
            GradientColor(-13779480, -16748379),
            GradientColor(-16462181, -10165240),
            GradientColor(-7459358, -11927328),
            GradientColor(-16715010, -11555586),
            GradientColor(-8453889, -2031361),
            GradientColor(-5701768, -8847402),
            GradientColor(-1310580, -235673),
            GradientColor(-16179137, -11306859),
            GradientColor(-15738800, -397241),
            GradientColor(-8912378, -16379551),
            GradientColor(-364390, -73408),
            GradientColor(-263680, -6756903),
            GradientColor(-15458768, -14139025),
            GradientColor(-3804936, -8491),
            GradientColor(-12347, -855108),
            GradientColor(-5951012, -12386127),
            GradientColor(-30355, -3137504),
            GradientColor(-13134849, -16771100),
            GradientColor(-11207, -34304),
            GradientColor(-8587265, -11832321),
            GradientColor(-4794, -33081),
            GradientColor(-7340155, -13000449),
            GradientColor(-7698181, -3114514),
            GradientColor(-3289651),
            GradientColor(-6710887),
            GradientColor(-10066330),
            GradientColor(-12566464),
            GradientColor(-12846),
            GradientColor(-241070),
            GradientColor(-59338),
            GradientColor(-131070),
            GradientColor(-4777188),
            GradientColor(-75834),
            GradientColor(-20086),
            GradientColor(-358837),
            GradientColor(-30688),
            GradientColor(-232703),
            GradientColor(-5551561),
            GradientColor(-723517),
            GradientColor(-133752),
            GradientColor(-74240),
            GradientColor(-16617),
            GradientColor(-22528),
            GradientColor(-5540813),
            GradientColor(-75798),
            GradientColor(-87358),
            GradientColor(-40549),
            GradientColor(-54911),
            GradientColor(-65025),
            GradientColor(-7397301),
            GradientColor(-1187331),
            GradientColor(-3881224),
            GradientColor(-7372571),
            GradientColor(-7838722),
            GradientColor(-7383553),
            GradientColor(-12372069),
            GradientColor(-4728074),
            GradientColor(-7355655),
            GradientColor(-12017931),
            GradientColor(-16483586),
            GradientColor(-16702465),
            GradientColor(-13742188),
            GradientColor(-4132363),
            GradientColor(-6887697),
            GradientColor(-10364189),
            GradientColor(-16658971),
            GradientColor(-16602415),
            GradientColor(-16683128),
            GradientColor(-4785725),
            GradientColor(-9769042),
            GradientColor(-16718218),
            GradientColor(-13308337),
            GradientColor(-16646581),
            GradientColor(-15103679),
            GradientColor(-1381688),
            GradientColor(-3944633),
            GradientColor(-7758299),
            GradientColor(-10779620),
            GradientColor(-11438027),
            GradientColor(-12690374),
            GradientColor(-2436913),
            GradientColor(-4938336),
            GradientColor(-7767952),
            GradientColor(-8887981),
            GradientColor(-9741490),
            GradientColor(-12106952),
            GradientColor(-1060146),
            GradientColor(-2918031),
            GradientColor(-5877928),
            GradientColor(-999017),
            GradientColor(-2189194),
            GradientColor(-4620714),
            GradientColor(-1451868),
            GradientColor(-1260196),
            GradientColor(-3559580),
            GradientColor(-4078465),
            GradientColor(-11571368),
            GradientColor(-9395811),
            GradientColor(-16673912),
            GradientColor(-14123405),
            GradientColor(-7290163),
            GradientColor(-9388350),
            GradientColor(-15302754),
            GradientColor(-6046000),
            GradientColor(-9597245),
            GradientColor(-12167307),
            GradientColor(-3229751),
            GradientColor(-5663832),
            GradientColor(-8498579),
            GradientColor(-3289651, -9007725),
            GradientColor(-6710887, -4545354),
            GradientColor(-10066330, -7374196),
            GradientColor(-12566464, -5344896),
            GradientColor(-12846, -5532756),
            GradientColor(-241070, -2340994),
            GradientColor(-59338, -1961869),
            GradientColor(-131070, -9614694),
            GradientColor(-4777188, -13350288),
            GradientColor(-75834, -4811355),
            GradientColor(-20086, -2840990),
            GradientColor(-358837, -1480588),
            GradientColor(-30688, -3517043),
            GradientColor(-232703, -636579),
            GradientColor(-5551561, -8174225),
            GradientColor(-723517, -4729426),
            GradientColor(-133752, -5776758),
            GradientColor(-74240, -7352508),
            GradientColor(-16617, -12933793),
            GradientColor(-22528, -4478976),
            GradientColor(-5540813, -9078992),
            GradientColor(-75798, -2900255),
            GradientColor(-87358, -3107397),
            GradientColor(-40549, -7117653),
            GradientColor(-54911, -3390816),
            GradientColor(-65025, -65353),
            GradientColor(-7397301, -8769694),
            GradientColor(-1187331, -9734),
            GradientColor(-3881224, -540425),
            GradientColor(-7372571, -1672239),
            GradientColor(-7838722, -438831),
            GradientColor(-7383553, -51765),
            GradientColor(-12372069, -5622381),
            GradientColor(-4728074, -9046800),
            GradientColor(-7355655, -11479041),
            GradientColor(-12017931, -16728578),
            GradientColor(-16483586, -2921754),
            GradientColor(-16702465, -16735233),
            GradientColor(-13742188, -6989663),
            GradientColor(-4132363, -6029607),
            GradientColor(-6887697, -8599061),
            GradientColor(-10364189, -9113664),
            GradientColor(-16658971, -11867968),
            GradientColor(-16602415, -13920044),
            GradientColor(-16683128, -16740455),
            GradientColor(-4785725, -8071495),
            GradientColor(-9769042, -13906255),
            GradientColor(-16718218, -16725869),
            GradientColor(-13308337, -16723838),
            GradientColor(-16646581, -16729693),
            GradientColor(-15103679, -16747926),
            GradientColor(-1381688, -4797521),
            GradientColor(-3944633, -9323422),
            GradientColor(-7758299, -11955128),
            GradientColor(-10779620, -16747686),
            GradientColor(-11438027, -13864375),
            GradientColor(-12690374, -16741218),
            GradientColor(-2436913, -4280140),
            GradientColor(-4938336, -7570813),
            GradientColor(-7767952, -9150615),
            GradientColor(-8887981, -9678500),
            GradientColor(-9741490, -10072747),
            GradientColor(-12106952, -9739452),
            GradientColor(-1060146, -3231048),
            GradientColor(-2918031, -4625791),
            GradientColor(-5877928, -7189397),
            GradientColor(-999017, -2253163),
            GradientColor(-2189194, -3506558),
            GradientColor(-4620714, -5150361),
            GradientColor(-1451868, -5390445),
            GradientColor(-1260196, -6637729),
            GradientColor(-3559580, -7626141),
            GradientColor(-4078465, -7819139),
            GradientColor(-11571368, -13344418),
            GradientColor(-9395811, -8467554),
            GradientColor(-16673912, -13456759),
            GradientColor(-14123405, -12740229),
            GradientColor(-7290163, -8465455),
            GradientColor(-9388350, -9777216),
            GradientColor(-15302754, -16736853),
            GradientColor(-6046000, -7810848),
            GradientColor(-9597245, -14242597),
            GradientColor(-12167307, -14320483),
            GradientColor(-3229751, -870198),
            GradientColor(-5663832, -2843728),
            GradientColor(-8498579, -5282441)
        )
        /**
         * A getter re-reads index 0 on each access, so it follows any change to the list; it
         * currently equals white, since both are GradientColor(-1) with null toColor.
         */
        val defaultColor get() = colors[0]
        /**
         * isNoColor tests only color == 0, so any value with color 0 counts as no color whatever
         * its toColor.
         */
        val noColor = GradientColor(0)
        val white = GradientColor(-1)

        /**
         * Encodes a value as one Int that retrieveFromInt can decode. For example,
         * GradientColor(-1) is found at index 0 and stored as 0.
         */
        fun persistToInt(color: GradientColor): Int {
            // indexOf uses data-class equality, so both color and toColor must match; a solid
            // entry and a gradient with the same start color are separate matches.
            val indexOf = colors.indexOf(color)
            if (indexOf > -1) return indexOf
            // A value outside the palette is stored as its raw color, and its toColor is not kept
            // in the result.
            return color.color
        }

        /**
         * Codes from 0 to colors.size - 1 are read as palette indices and every other code as a
         * raw color; the gradient parameter is not read in this body.
         */
        fun retrieveFromInt(code: Int, gradient: Boolean = false): GradientColor =
            if (code >= 0 && code < colors.size) {
                colors[code]
            } else {
                // The search compares only color and takes the first hit, so
                // retrieveFromInt(-3289651) returns the solid entry listed before the gradient
                // entry that starts with -3289651. With no hit, a new solid value is built from
                // the code.
                colors.firstOrNull { it.color == code } ?: GradientColor(code)
            }

    }

    /**
     * A gradient is identified only by a non-null toColor, even when toColor equals color.
     */
    fun isGradient(): Boolean {
        return toColor != null
    }

    /**
     * Matches noColor's value 0, ignoring toColor.
     */
    fun isNoColor(): Boolean {
        return color == 0
    }
}
