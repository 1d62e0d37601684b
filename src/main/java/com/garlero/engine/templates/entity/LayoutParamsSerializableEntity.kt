package com.garlero.engine.templates.entity

import android.view.Gravity
import com.garlero.engine.scene.LayoutParams

/**
 * Gravity is stored as names joined by "|", and the margins are copied unchanged.
 */
fun LayoutParams.toSerializable() = LayoutParamsSerializeEntity(
    gravity = gravity.toGravityString(),
    marginLeft = marginLeft,
    marginRight = marginRight,
    marginTop = marginTop,
    marginBottom = marginBottom,
)
fun LayoutParamsSerializeEntity.toLayoutParams() = LayoutParams(
    gravity = gravity.toGravityInt(),
    marginLeft = marginLeft,
    marginRight = marginRight,
    marginTop = marginTop,
    marginBottom = marginBottom,
)

fun Int.toGravityString(): String {
    var gravity = listOf<String>()

    // --- СНАЧАЛА ПРОВЕРЯЕМ ПОЛНОЕ ЗАПОЛНЕНИЕ ---

    // 1. Проверяем полное заполнение (fill)
    // Проверяем, установлены ли все биты для гравитации
    val allGravityBitsSet = (this and 0x77) == 0x77 // 119 -> 01110111 (Все биты гравитации)

    // FILL sets every axis bit, so the per-axis checks below would also match it. A single "fill"
    // token stands for both axes.
    if (allGravityBitsSet) {
        gravity += "fill"
    } else {
        // 2. Проверяем заполнение вертикальное (fill_vertical)
        // Проверяем TOP(48=0x30) + BOTTOM(80=0x50)
        if ((this and 0x70) == 0x70) { // (Gravity.TOP | Gravity.BOTTOM)
            // 0x70 contains both the TOP (0x30) and BOTTOM (0x50) patterns, so it must win before
            // those are checked.
            gravity += "fill_vertical"
        } else {
            // --- ТОЛЬКО ЕСЛИ fill_vertical НЕ СРАБОТАЛ, ПРОВЕРЯЕМ ОТДЕЛЬНЫЕ ---
            // 3. Проверяем отдельные TOP и BOTTOM
            if ((this and 0x30) == 0x30) { // TOP (48)
                gravity += "top"
            }
            if ((this and 0x50) == 0x50) { // BOTTOM (80)
                gravity += "bottom"
            }
        }

        // 4. Проверяем заполнение горизонтальное (fill_horizontal)
        // Проверяем LEFT(3) + RIGHT(5)
        if ((this and 0x07) == 0x07) { // (Gravity.LEFT | Gravity.RIGHT)
            gravity += "fill_horizontal"
        } else {
            // --- 5. ТОЛЬКО ЕСЛИ fill_horizontal НЕ СРАБОТАЛ ---
            // 6. Проверяем отдельно START и END
            if ((this and 0x800003) == 0x800003) { // START (8388611)
                // START (0x800003) contains LEFT's bits 0x03, so it is tested first, and the
                // else-if keeps "left" from also being added.
                gravity += "start"
            } else if ((this and 0x03) == 0x03) { // LEFT (3) - без START
                gravity += "left"
            }
            // END (0x800005) contains RIGHT's bits 0x05, so it is tested first, and the else-if
            // keeps "right" from also being added.
            if ((this and 0x800005) == 0x800005) { // END (8388613)
                gravity += "end"
            } else if ((this and 0x05) == 0x05) { // RIGHT (5) - без END
                gravity += "right"
            }
        }
    }

    // --- ДАЛЬШЕ ПРОВЕРЯЕМ CENTER И ОСТАЛЬНЫЕ ФЛАГИ ---
    // Эти проверки должны происходить НЕЗАВИСИМО от результата проверки FILL
    // 7. Проверяем центрирование (center)
    if ((this and 0x11) == 0x11) { // CENTER = CENTER_VERTICAL | CENTER_HORIZONTAL
        gravity += "center"
    } else {
        // Эти проверки должны происходить НЕЗАВИСИМО от результата проверки fill
        // 8. Проверяем вертикальное центрирование (center_vertical)
        if ((this and 0x10) == 0x10) { // CENTER_VERTICAL
            gravity += "center_vertical"
        }
        // 9. Проверяем горизонтальное центрирование (center_horizontal)
        if ((this and 0x01) == 0x01) { // CENTER_HORIZONTAL
            gravity += "center_horizontal"
        }
    }

    // 10. Проверяем флаги клиппинга (могут быть в дополнение к остальным)
    // (Gravity.DISPLAY_CLIP_VERTICAL)
    if ((this and 0x10000000) == 0x10000000) {
        gravity += "display_clip_vertical"
    }
    // (Gravity.DISPLAY_CLIP_HORIZONTAL)
    if ((this and 0x1000000) == 0x1000000) {
        gravity += "display_clip_horizontal"
    }

    // Zero becomes "no_gravity" rather than an empty string, and toGravityInt turns it back into
    // 0.
    return if (gravity.isEmpty()) "no_gravity" else gravity.joinToString(
        "|",
    )
}

fun String.toGravityInt(): Int {
    var result = 0
    val parts = this.split("|")
    for (part in parts) {
        // Matching ignores case, but tokens are not trimmed, so " top" or any unknown name adds
        // nothing. Because results are combined with OR, duplicate tokens and token order make no
        // difference. An empty string gives 0.
        when (part.lowercase()) {
            "no_gravity" -> {}
            "fill" -> result = result or Gravity.FILL
            "fill_vertical" -> result = result or Gravity.FILL_VERTICAL // растягивание по вертикали (TOP | BOTTOM)
            "fill_horizontal" -> result = result or Gravity.FILL_HORIZONTAL // растягивание по горизонтали (LEFT | RIGHT)
            "center" -> result = result or Gravity.CENTER //Element центр 0x11
            "center_horizontal" -> result = result or Gravity.CENTER_HORIZONTAL //Horizontal центр 0x01
            "center_vertical" -> result = result or Gravity.CENTER_VERTICAL //Vertical центр 0x10
            "top" -> result = result or Gravity.TOP
            "bottom" -> result = result or Gravity.BOTTOM
            "left" -> result = result or Gravity.LEFT
            "right" -> result = result or Gravity.RIGHT
            "end" -> result = result or Gravity.END
            "start" -> result = result or Gravity.START
            "display_clip_vertical" -> result = result or Gravity.DISPLAY_CLIP_VERTICAL
            "display_clip_horizontal" -> result = result or Gravity.DISPLAY_CLIP_HORIZONTAL
        }
    }
    return result
}
