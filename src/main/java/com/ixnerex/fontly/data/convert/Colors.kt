/*
 * Converts a color response item into a stored ColorEntity by parsing hex strings into ARGB ints
 * and mapping named text colors to black or white. The item becomes null when its main color or
 * its numeric id cannot be parsed, while an unparseable gradient end just stays null.
 */
package com.ixnerex.fontly.data.convert

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.ixnerex.fontly.data.api.dto.colors.ResultsItem
import com.ixnerex.fontly.data.db.colors.model.ColorEntity
import java.util.Locale

fun ResultsItem.toColorEntity(): ColorEntity? {
    // The main color and the id are required, so if either fails to parse the whole item is null.
    val itemColor = color.parseHexColor() ?: return null
    val itemId = id?.toIntOrNull() ?: return null

    return ColorEntity(
        id = itemId,
        textColor = textColor?.let { it.textColor() } ?: Color.Black.toArgb(),
        color = itemColor,
        gradientEnd = colorEnd.parseHexColor(),
        position = position ?: 0
    )
}

/**
 * Parses a hex color string (6-digit RGB or 8-digit ARGB) into an Android color Int.
 * Returns `null` for invalid inputs.
 */
fun String?.parseHexColor(): Int? {
    val cleaned = this
        ?.trim()
        ?.removePrefix("#")
        ?: return null

    if (cleaned.isEmpty()) {
        return null
    }

    val hasValidLength = cleaned.length == 6 || cleaned.length == 8
    val hasValidChars = cleaned.all { it in '0'..'9' || it in 'a'..'f' || it in 'A'..'F' }
    if (!hasValidLength || !hasValidChars) {
        return null
    }

    val value = cleaned.toLongOrNull(16) ?: return null
    // Six digits get opaque alpha: "#FF0000" becomes 0xFFFF0000, which toInt turns into -65536.
    // Eight digits keep their leading alpha pair.
    val argb = if (cleaned.length == 6) {
        value or 0xFF000000
    } else {
        value
    }
    return argb.toInt()
}

/**
 * Matching ignores case, and any name other than white falls back to black.
 */
fun String.textColor(): Int {
    return when (this.lowercase(Locale.getDefault())) {
        "black" -> Color.Black.toArgb()
        "white" -> Color.White.toArgb()
        else -> Color.Black.toArgb()
    }
}
