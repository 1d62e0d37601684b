/*
 * Supplies the fixed catalogue of watermark icons as WatermarkIcon pairs of id and drawable
 * resource. Each repo instance builds the catalogue once in a private list, and the list never
 * changes. Callers read it only through getWatermarkIcons, which returns a reversed copy so the
 * highest id comes first. Nothing is loaded from disk or network, so the list is available at once
 * and its reading cannot fail.
 */
package com.garlero.watermarkeditor.data

import com.garlero.watermarkeditor.R

import javax.inject.Inject

/**
 * Injectable with no dependencies, because all the data lives in the literal list below.
 */
class WatermarkIconsRepo @Inject constructor() {
    /**
     * Holds 92 entries in ascending id order, and each id matches the number in its drawable name.
     * Ids 47, 57, 79, 82 and 83 are absent, so an id is not a list position: index 49 holds the
     * icon with id 51, not id 50. Match on the id field instead. A new icon needs both the
     * drawable resource and an entry here, placed in ascending order so the reversed output stays
     * ordered.
     */
    private val watermarkIcons = listOf(
        WatermarkIcon(1, R.drawable.ic_1),
        WatermarkIcon(2, R.drawable.ic_2),
        WatermarkIcon(3, R.drawable.ic_3),
        WatermarkIcon(4, R.drawable.ic_4),
        WatermarkIcon(5, R.drawable.ic_5),
        WatermarkIcon(6, R.drawable.ic_6),
        WatermarkIcon(7, R.drawable.ic_7),
        WatermarkIcon(8, R.drawable.ic_8),
        WatermarkIcon(9, R.drawable.ic_9),
        WatermarkIcon(10, R.drawable.ic_10),
        WatermarkIcon(11, R.drawable.ic_11),
        WatermarkIcon(12, R.drawable.ic_12),
        WatermarkIcon(13, R.drawable.ic_13),
        WatermarkIcon(14, R.drawable.ic_14),
        WatermarkIcon(15, R.drawable.ic_15),
        WatermarkIcon(16, R.drawable.ic_16),
        WatermarkIcon(17, R.drawable.ic_17),
        WatermarkIcon(18, R.drawable.ic_18),
        WatermarkIcon(19, R.drawable.ic_19),
        WatermarkIcon(20, R.drawable.ic_20),
        WatermarkIcon(21, R.drawable.ic_21),
        WatermarkIcon(22, R.drawable.ic_22),
        WatermarkIcon(23, R.drawable.ic_23),
        WatermarkIcon(24, R.drawable.ic_24),
        WatermarkIcon(25, R.drawable.ic_25),
        WatermarkIcon(26, R.drawable.ic_26),
        WatermarkIcon(27, R.drawable.ic_27),
        WatermarkIcon(28, R.drawable.ic_28),
        WatermarkIcon(29, R.drawable.ic_29),
        WatermarkIcon(30, R.drawable.ic_30),
        WatermarkIcon(31, R.drawable.ic_31),
        WatermarkIcon(32, R.drawable.ic_32),
        WatermarkIcon(33, R.drawable.ic_33),
        WatermarkIcon(34, R.drawable.ic_34),
        WatermarkIcon(35, R.drawable.ic_35),
        WatermarkIcon(36, R.drawable.ic_36),
        WatermarkIcon(37, R.drawable.ic_37),
        WatermarkIcon(38, R.drawable.ic_38),
        WatermarkIcon(39, R.drawable.ic_39),
        WatermarkIcon(40, R.drawable.ic_40),
        WatermarkIcon(41, R.drawable.ic_41),
        WatermarkIcon(42, R.drawable.ic_42),
        WatermarkIcon(43, R.drawable.ic_43),
        WatermarkIcon(44, R.drawable.ic_44),
        WatermarkIcon(45, R.drawable.ic_45),
        WatermarkIcon(46, R.drawable.ic_46),
        WatermarkIcon(48, R.drawable.ic_48),
        WatermarkIcon(49, R.drawable.ic_49),
        WatermarkIcon(50, R.drawable.ic_50),
        WatermarkIcon(51, R.drawable.ic_51),
        WatermarkIcon(52, R.drawable.ic_52),
        WatermarkIcon(53, R.drawable.ic_53),
        WatermarkIcon(54, R.drawable.ic_54),
        WatermarkIcon(55, R.drawable.ic_55),
        WatermarkIcon(56, R.drawable.ic_56),
        WatermarkIcon(58, R.drawable.ic_58),
        WatermarkIcon(59, R.drawable.ic_59),
        WatermarkIcon(60, R.drawable.ic_60),
        WatermarkIcon(61, R.drawable.ic_61),
        WatermarkIcon(62, R.drawable.ic_62),
        WatermarkIcon(63, R.drawable.ic_63),
        WatermarkIcon(64, R.drawable.ic_64),
        WatermarkIcon(65, R.drawable.ic_65),
        WatermarkIcon(66, R.drawable.ic_66),
        WatermarkIcon(67, R.drawable.ic_67),
        WatermarkIcon(68, R.drawable.ic_68),
        WatermarkIcon(69, R.drawable.ic_69),
        WatermarkIcon(70, R.drawable.ic_70),
        WatermarkIcon(71, R.drawable.ic_71),
        WatermarkIcon(72, R.drawable.ic_72),
        WatermarkIcon(73, R.drawable.ic_73),
        WatermarkIcon(74, R.drawable.ic_74),
        WatermarkIcon(75, R.drawable.ic_75),
        WatermarkIcon(76, R.drawable.ic_76),
        WatermarkIcon(77, R.drawable.ic_77),
        WatermarkIcon(78, R.drawable.ic_78),
        WatermarkIcon(80, R.drawable.ic_80),
        WatermarkIcon(81, R.drawable.ic_81),
        WatermarkIcon(84, R.drawable.ic_84),
        WatermarkIcon(85, R.drawable.ic_85),
        WatermarkIcon(86, R.drawable.ic_86),
        WatermarkIcon(87, R.drawable.ic_87),
        WatermarkIcon(88, R.drawable.ic_88),
        WatermarkIcon(89, R.drawable.ic_89),
        WatermarkIcon(90, R.drawable.ic_90),
        WatermarkIcon(91, R.drawable.ic_91),
        WatermarkIcon(92, R.drawable.ic_92),
        WatermarkIcon(93, R.drawable.ic_93),
        WatermarkIcon(94, R.drawable.ic_94),
        WatermarkIcon(95, R.drawable.ic_95),
        WatermarkIcon(96, R.drawable.ic_96),
        WatermarkIcon(97, R.drawable.ic_97)
    )

    /**
     * Builds a new list on each call with the order flipped, so the first element has id 97 and
     * the last has id 1. The private list is left untouched, and callers cannot change the
     * catalogue through the result.
     */
    fun getWatermarkIcons() = watermarkIcons.reversed()
}
