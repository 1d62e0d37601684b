/*
 * Supplies a fixed, ordered list of 27 preset text styles, each a TextStyleTemplate with every
 * field spelled out, even where it equals the constructor default. Entry 0 sets every color to
 * GradientColor.noColor and every number to 0f, so it carries no effect. Every later entry gives a
 * font color plus exactly one effect (a shadow, a stroke or a background) and leaves the other two
 * at noColor and 0f. The trailing number on each entry is its list index, so inserting an entry
 * shifts every later index. Java code reaches the list as
 * TextStyleTemplateKt.getTextStyleTemplates().
 */
@file:JvmName("TextStyleTemplateKt")

package com.garlero.textedit

import com.garlero.colorlist.ColorState
import com.garlero.engine.model.GradientColor

/**
 * Color literals above 0x7fffffff are Long in Kotlin, so each goes through toInt(), which keeps
 * the low 32 bits; for example, 0xff000000 is 4278190080 as a Long and becomes -16777216 as an Int
 * with the same bit pattern. Shadow entries 2, 3 and 18 to 20 share angle 40f, distance 8f and
 * blur 0f. Entry 1 uses 50f, 12f and 8f, and it is the only entry that passes alpha = 0.3f to
 * ColorState.create. Every stroke entry uses strokeWidth 3f.
 */
val textStyleTemplates = listOf(
    //disabled
    TextStyleTemplate(
        fontColor = ColorState(GradientColor.noColor),
        backgroundColor = ColorState(GradientColor.noColor),
        strokeColor = ColorState(GradientColor.noColor),
        strokeWidth = 0f,
        shadowColor = ColorState(GradientColor.noColor),
        shadowAngle = 0f,
        shadowDistance = 0f,
        shadowBlur = 0f,
    ), //0
    // 			= Shadow:30%ff000000
    TextStyleTemplate(
        fontColor = ColorState.create(argb = 0xffffffff.toInt()),
        backgroundColor = ColorState(GradientColor.noColor),
        strokeColor = ColorState(GradientColor.noColor),
        strokeWidth = 0f,
        shadowColor = ColorState.create(argb = 0xff000000.toInt(), alpha = 0.3f),
        shadowAngle = 50f,
        shadowDistance = 12f,
        shadowBlur = 8f,
    ), //1
    // 			= Shadow:ff489ef5
    TextStyleTemplate(
        fontColor = ColorState.create(argb = 0xffffffff.toInt()),
        backgroundColor = ColorState(GradientColor.noColor),
        strokeColor = ColorState(GradientColor.noColor),
        strokeWidth = 0f,
        shadowColor = ColorState.create(argb = 0xff489ef5.toInt()),
        shadowAngle = 40f,
        shadowDistance = 8f,
        shadowBlur = 0f,
    ), //2
    // 			= Shadow:ffff619b
    TextStyleTemplate(
        fontColor = ColorState.create(argb = 0xffffffff.toInt()),
        backgroundColor = ColorState(GradientColor.noColor),
        strokeColor = ColorState(GradientColor.noColor),
        strokeWidth = 0f,
        shadowColor = ColorState.create(argb = 0xffff619b.toInt()),
        shadowAngle = 40f,
        shadowDistance = 8f,
        shadowBlur = 0f,
    ), //3
    // 			= Stroke:ff000000
    TextStyleTemplate(
        fontColor = ColorState.create(argb = 0xffffffff.toInt()),
        backgroundColor = ColorState(GradientColor.noColor),
        strokeColor = ColorState.create(argb = 0xff000000.toInt()),
        strokeWidth = 3f,
        shadowColor = ColorState(GradientColor.noColor),
        shadowAngle = 0f,
        shadowDistance = 0f,
        shadowBlur = 0f,
    ), //4
    // 			= Stroke:ff000000
    TextStyleTemplate(
        fontColor = ColorState.create(argb = 0xfffede00.toInt()),
        backgroundColor = ColorState(GradientColor.noColor),
        strokeColor = ColorState.create(argb = 0xff000000.toInt()),
        strokeWidth = 3f,
        shadowColor = ColorState(GradientColor.noColor),
        shadowAngle = 0f,
        shadowDistance = 0f,
        shadowBlur = 0f,
    ), //5
    // 			= Back:ff000000
    TextStyleTemplate(
        fontColor = ColorState.create(argb = 0xffffffff.toInt()),
        backgroundColor = ColorState.create(argb = 0xff000000.toInt()),
        strokeColor = ColorState(GradientColor.noColor),
        strokeWidth = 0f,
        shadowColor = ColorState(GradientColor.noColor),
        shadowAngle = 0f,
        shadowDistance = 0f,
        shadowBlur = 0f,
    ), //6
    // 			= Back:ffffffff
    TextStyleTemplate(
        fontColor = ColorState.create(argb = 0xff000000.toInt()),
        backgroundColor = ColorState.create(argb = 0xffffffff.toInt()),
        strokeColor = ColorState(GradientColor.noColor),
        strokeWidth = 0f,
        shadowColor = ColorState(GradientColor.noColor),
        shadowAngle = 0f,
        shadowDistance = 0f,
        shadowBlur = 0f,
    ), //7
    // 			= Stroke:ffffffff
    TextStyleTemplate(
        fontColor = ColorState.create(argb = 0xff000000.toInt()),
        backgroundColor = ColorState(GradientColor.noColor),
        strokeColor = ColorState.create(argb = 0xffffffff.toInt()),
        strokeWidth = 3f,
        shadowColor = ColorState(GradientColor.noColor),
        shadowAngle = 0f,
        shadowDistance = 0f,
        shadowBlur = 0f,
    ), //8
    // 			= Stroke:fffc5252
    TextStyleTemplate(
        fontColor = ColorState.create(argb = 0xffffffff.toInt()),
        backgroundColor = ColorState(GradientColor.noColor),
        strokeColor = ColorState.create(argb = 0xfffc5252.toInt()),
        strokeWidth = 3f,
        shadowColor = ColorState(GradientColor.noColor),
        shadowAngle = 0f,
        shadowDistance = 0f,
        shadowBlur = 0f,
    ), //9
    // 			= Stroke:ff000000
    TextStyleTemplate(
        fontColor = ColorState.create(argb = 0xffb7daf6.toInt()),
        backgroundColor = ColorState(GradientColor.noColor),
        strokeColor = ColorState.create(argb = 0xff000000.toInt()),
        strokeWidth = 3f,
        shadowColor = ColorState(GradientColor.noColor),
        shadowAngle = 0f,
        shadowDistance = 0f,
        shadowBlur = 0f,
    ), //10
    // 			= Stroke:ffff619b
    TextStyleTemplate(
        fontColor = ColorState.create(argb = 0xfffed7ea.toInt()),
        backgroundColor = ColorState(GradientColor.noColor),
        strokeColor = ColorState.create(argb = 0xffff619b.toInt()),
        strokeWidth = 3f,
        shadowColor = ColorState(GradientColor.noColor),
        shadowAngle = 0f,
        shadowDistance = 0f,
        shadowBlur = 0f,
    ), //11
    // 			= Stroke:ff489ef5
    TextStyleTemplate(
        fontColor = ColorState.create(argb = 0xffc0f1f5.toInt()),
        backgroundColor = ColorState(GradientColor.noColor),
        strokeColor = ColorState.create(argb = 0xff489ef5.toInt()),
        strokeWidth = 3f,
        shadowColor = ColorState(GradientColor.noColor),
        shadowAngle = 0f,
        shadowDistance = 0f,
        shadowBlur = 0f,
    ), //12
    // 			= Stroke:ff3e5c3a
    TextStyleTemplate(
        fontColor = ColorState.create(argb = 0xffc3cf47.toInt()),
        backgroundColor = ColorState(GradientColor.noColor),
        strokeColor = ColorState.create(argb = 0xff3e5c3a.toInt()),
        strokeWidth = 3f,
        shadowColor = ColorState(GradientColor.noColor),
        shadowAngle = 0f,
        shadowDistance = 0f,
        shadowBlur = 0f,
    ), //13
    // 			= Stroke:ff465775
    TextStyleTemplate(
        fontColor = ColorState.create(argb = 0xff90c2cd.toInt()),
        backgroundColor = ColorState(GradientColor.noColor),
        strokeColor = ColorState.create(argb = 0xff465775.toInt()),
        strokeWidth = 3f,
        shadowColor = ColorState(GradientColor.noColor),
        shadowAngle = 0f,
        shadowDistance = 0f,
        shadowBlur = 0f,
    ), //14
    // 			= Stroke:ffff1836
    TextStyleTemplate(
        fontColor = ColorState.create(argb = 0xffffffff.toInt()),
        backgroundColor = ColorState(GradientColor.noColor),
        strokeColor = ColorState.create(argb = 0xffff1836.toInt()),
        strokeWidth = 3f,
        shadowColor = ColorState(GradientColor.noColor),
        shadowAngle = 0f,
        shadowDistance = 0f,
        shadowBlur = 0f,
    ), //15
    // 			= Stroke:ffffffff
    TextStyleTemplate(
        fontColor = ColorState.create(argb = 0xffab4a37.toInt()),
        backgroundColor = ColorState(GradientColor.noColor),
        strokeColor = ColorState.create(argb = 0xffffffff.toInt()),
        strokeWidth = 3f,
        shadowColor = ColorState(GradientColor.noColor),
        shadowAngle = 0f,
        shadowDistance = 0f,
        shadowBlur = 0f,
    ), //16
    // 			= Stroke:ffab4a37
    TextStyleTemplate(
        fontColor = ColorState.create(argb = 0xfffdd8c6.toInt()),
        backgroundColor = ColorState(GradientColor.noColor),
        strokeColor = ColorState.create(argb = 0xffab4a37.toInt()),
        strokeWidth = 3f,
        shadowColor = ColorState(GradientColor.noColor),
        shadowAngle = 0f,
        shadowDistance = 0f,
        shadowBlur = 0f,
    ), //17
    // 			= Shadow:ffec8b83
    TextStyleTemplate(
        fontColor = ColorState.create(argb = 0xfff4f5c3.toInt()),
        backgroundColor = ColorState(GradientColor.noColor),
        strokeColor = ColorState(GradientColor.noColor),
        strokeWidth = 0f,
        shadowColor = ColorState.create(argb = 0xffec8b83.toInt()),
        shadowAngle = 40f,
        shadowDistance = 8f,
        shadowBlur = 0f,
    ), //18
    // 			= Shadow:ffb71b1c
    TextStyleTemplate(
        fontColor = ColorState.create(argb = 0xffffbf17.toInt()),
        backgroundColor = ColorState(GradientColor.noColor),
        strokeColor = ColorState(GradientColor.noColor),
        strokeWidth = 0f,
        shadowColor = ColorState.create(argb = 0xffb71b1c.toInt()),
        shadowAngle = 40f,
        shadowDistance = 8f,
        shadowBlur = 0f,
    ), //19
    // 			= Shadow:ff198941
    TextStyleTemplate(
        fontColor = ColorState.create(argb = 0xff6beeae.toInt()),
        backgroundColor = ColorState(GradientColor.noColor),
        strokeColor = ColorState(GradientColor.noColor),
        strokeWidth = 0f,
        shadowColor = ColorState.create(argb = 0xff198941.toInt()),
        shadowAngle = 40f,
        shadowDistance = 8f,
        shadowBlur = 0f,
    ), //20
    // 			= Back:fffede00
    TextStyleTemplate(
        fontColor = ColorState.create(argb = 0xff000000.toInt()),
        backgroundColor = ColorState.create(argb = 0xfffede00.toInt()),
        strokeColor = ColorState(GradientColor.noColor),
        strokeWidth = 0f,
        shadowColor = ColorState(GradientColor.noColor),
        shadowAngle = 0f,
        shadowDistance = 0f,
        shadowBlur = 0f,
    ), //21
    // 			= Back:ffab4a37
    TextStyleTemplate(
        fontColor = ColorState.create(argb = 0xffffffff.toInt()),
        backgroundColor = ColorState.create(argb = 0xffab4a37.toInt()),
        strokeColor = ColorState(GradientColor.noColor),
        strokeWidth = 0f,
        shadowColor = ColorState(GradientColor.noColor),
        shadowAngle = 0f,
        shadowDistance = 0f,
        shadowBlur = 0f,
    ), //22
    // 			= Back:ff000000
    TextStyleTemplate(
        fontColor = ColorState.create(argb = 0xff6aefae.toInt()),
        backgroundColor = ColorState.create(argb = 0xff000000.toInt()),
        strokeColor = ColorState(GradientColor.noColor),
        strokeWidth = 0f,
        shadowColor = ColorState(GradientColor.noColor),
        shadowAngle = 0f,
        shadowDistance = 0f,
        shadowBlur = 0f,
    ), //23
    // 			= Back:ff43379b
    TextStyleTemplate(
        fontColor = ColorState.create(argb = 0xffffffff.toInt()),
        backgroundColor = ColorState.create(argb = 0xff43379b.toInt()),
        strokeColor = ColorState(GradientColor.noColor),
        strokeWidth = 0f,
        shadowColor = ColorState(GradientColor.noColor),
        shadowAngle = 0f,
        shadowDistance = 0f,
        shadowBlur = 0f,
    ), //24
    // 			= Back:fffede00
    TextStyleTemplate(
        fontColor = ColorState.create(argb = 0xff2e4f94.toInt()),
        backgroundColor = ColorState.create(argb = 0xfffede00.toInt()),
        strokeColor = ColorState(GradientColor.noColor),
        strokeWidth = 0f,
        shadowColor = ColorState(GradientColor.noColor),
        shadowAngle = 0f,
        shadowDistance = 0f,
        shadowBlur = 0f,
    ), //25
    // 			= Back:ffc3d141
    TextStyleTemplate(
        fontColor = ColorState.create(argb = 0xff3e5c3a.toInt()),
        backgroundColor = ColorState.create(argb = 0xffc3d141.toInt()),
        strokeColor = ColorState(GradientColor.noColor),
        strokeWidth = 0f,
        shadowColor = ColorState(GradientColor.noColor),
        shadowAngle = 0f,
        shadowDistance = 0f,
        shadowBlur = 0f,
    ), //26
)
