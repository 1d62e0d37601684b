/*
 * Turns one built-in JSON palette into two things: a lookup from an RGB value to an opaque black
 * or white text color, and a debug log listing of Kotlin source lines that build GradientColor
 * values in position order. Both paths start from the same colorResp string and deserialize it
 * with Gson into ColorModelParse entries, but each does so on its own. The lookup map is built
 * once, on first use, and then serves every apiTextColorFor call. The code generator parses again
 * on each call and writes its output only to the log.
 */
package com.garlero.engine.util.color

import android.util.Log
import com.google.gson.Gson

/**
 * Парсит палитру из API ответа и генерирует GradientColor массив.
 */

// Кэш: RGB → textColor из API
private val apiTextColorByRgb: Map<Int, Int> by lazy {
    // The lazy delegate parses the palette on the first read of the map and keeps the result for
    // every later call, so the JSON is parsed at most once for lookups. Kotlin's default lazy mode
    // is synchronized, so concurrent first callers share one result. The try spans both the Gson
    // call and the mapping, so any exception or error thrown while building the map is caught
    // below. Whatever comes out, including the empty fallback, is cached for good. A failed first
    // parse is not retried on later calls.
    try {
        // Gson reads the whole array into ColorModelParse objects in the order they appear in the
        // JSON. mapNotNull then turns each entry into an RGB-to-text-color pair or drops it. The
        // order is kept on purpose, because the later toMap call relies on it when two entries
        // share a color. No sorting by position happens here, unlike in generateColorsArrayCode,
        // so array order alone decides which duplicate wins.
        Gson().fromJson(colorResp, Array<ColorModelParse>::class.java)
            .mapNotNull { parse ->
                val rgb = parse.color.apiHexToRgb() ?: return@mapNotNull null
                // The text color value is trimmed and lowercased before matching, so " Black " and
                // "WHITE" are accepted as well. Only the two words black and white map to a value.
                // Both results carry a full alpha byte (0xFF), so they can be used as opaque ARGB
                // colors directly. Any other word, or a missing value (the safe calls turn null
                // into a null subject), drops the entry through the else branch. Such a color then
                // has no entry in the map, and apiTextColorFor returns null for it.
                val resolved = when (parse.textColor?.trim()?.lowercase()) {
                    "black"  -> 0xFF000000.toInt()
                    "white"  -> 0xFFFFFFFF.toInt()
                    else     -> return@mapNotNull null
                }
                // The key is the 24-bit RGB value with no alpha, for example 0xFF4FB3 for
                // "#ff4fb3". The value is the opaque black or white int. toMap keeps the last pair
                // for a key that repeats. "6AEFAE" appears first with black and later with white,
                // so the map holds white for it. "8863FE" appears first with white and later with
                // black, so it resolves to black. Repeats that agree, such as "CDCDCD" with black
                // twice, give the same result either way.
                rgb to resolved
            }
            .toMap()
    } catch (t: Throwable) {
        // On any failure the map is empty, not partial, because the Throwable is caught around the
        // whole build. apiTextColorFor then returns null for every color, so callers see the same
        // result as for a color that is not in the palette. Because this value is what the lazy
        // delegate stores, the fallback stays in place for the life of the process.
        emptyMap()
    }
}

/**
 * Возвращает textColor из API для данного цвета, или null если цвет не из API.
 */
fun apiTextColorFor(argb: Int): Int? = apiTextColorByRgb[argb and 0xFFFFFF]

/**
 * Builds one line of Kotlin constructor text per palette entry and sends the lines to the debug
 * log. Nothing is returned and no state is changed, so the function can be called any number of
 * times with the same output. Unlike the lookup map, it does not catch exceptions. A Gson failure
 * here propagates to the caller.
 */
fun generateColorsArrayCode() {
    // The palette is parsed afresh here instead of reusing the cached map. The map keeps only RGB
    // and text color, and drops position and color_end, which this function needs. The explicit
    // type argument matches the Array class passed as the second argument.
    val parse = Gson().fromJson<Array<ColorModelParse>>(colorResp, Array<ColorModelParse>::class.java)
    // One builder collects the text for all entries. It is only split into lines at the end, when
    // the text is logged.
    val builder = StringBuilder()

    // sortedBy returns a new list ordered by the position field and does not change the parsed
    // array. The sort is stable, so entries with equal positions keep their array order. Positions
    // may have gaps, such as 20 followed by 22 and then 25. They only set the order and are not
    // written to the output, so a gap does not produce an empty slot.
    parse.sortedBy { it.position }.forEach { color ->
        val startColor = color.color.formatColor()

        // takeIf passes on color_end only when it is neither null nor an empty string. Both forms
        // occur in the data, for example "" for id 11 and null for id 2. In either case endColor
        // is null, and the entry is written as a single-color GradientColor with no toColor
        // argument. A non-empty value such as "#7367F0" or "768D93" is formatted in the same way
        // as the start color.
        val endColor = color.colorEnd.takeIf { !it.isNullOrEmpty() }
            ?.formatColor()

        // Each entry is written as constructor text. The start color is always the first argument,
        // and toColor is added only for entries with an end color. For id 23 ("#CE9FFC" to
        // "#7367F0") the appends produce the line GradientColor(0xFFCE9FFC.toInt(), toColor =
        // 0xFF7367F0.toInt()),. For id 11 ("#ffffff", no end) they produce
        // GradientColor(0xFFffffff.toInt()),.
        builder.append("GradientColor(")
        // The template inserts only the variable and leaves ".toInt()" as literal text. The output
        // therefore carries the conversion call itself. In Kotlin a hex literal such as 0xFFCE9FFC
        // exceeds Int.MAX_VALUE and is typed as Long, so the generated code needs toInt() to
        // produce a signed ARGB Int.
        builder.append("$startColor.toInt()")

        // The end color is added as the named argument toColor only when it exists. Without one,
        // the constructor text has just the start color.
        endColor?.let { builder.append(", toColor = $it.toInt()") }
        // Each entry ends with a closing parenthesis, a comma and a space, and then a newline. The
        // comma lets the logged lines be pasted as elements of a list, and the newline marks where
        // the log output splits. Because every entry ends with a newline, the builder text also
        // ends with one.
        builder.append("), \n")
    }


    // The generated list goes out as debug messages under the tag "COLOR", one message per line.
    Log.d("COLOR", "color list ---- \n")
    // lines() splits on the newlines added after each entry. Since the text ends with a newline,
    // the last element is an empty string, and it is logged as an empty message after the entries.
    // Logging line by line keeps each message to one entry, rather than one long string that the
    // log could cut off.
    builder.lines().forEach { Log.d("COLOR", it) }
}

/**
 * Produces Kotlin source text for an opaque color literal, not a numeric value. Its only caller
 * shown is generateColorsArrayCode. It does no validation and cannot fail: every input, even an
 * empty string, gives a string that starts with 0xFF.
 */
fun String.formatColor(): String {
    // Every character that is not a hex digit is removed, which covers a leading '#', spaces and
    // any other punctuation. The letter case of the digits is kept. For example, "#CE9FFC" becomes
    // "CE9FFC" and "e63946" stays "e63946". The number of remaining digits is not checked here.
    val cleaned = this.replace(Regex("[^0-9A-Fa-f]"), "")
    // "0xFF" supplies the full alpha byte in front of the six RGB digits. For example, "CE9FFC"
    // becomes "0xFFCE9FFC" and "e63946" becomes "0xFFe63946". Mixed case stays as it is, which is
    // still a valid Kotlin hex literal.
    return "0xFF${cleaned}"
}

/** Парсит hex вида #ff4fb3 / ff4fb3 в RGB int (без альфы). */
private fun String.apiHexToRgb(): Int? {
    // Surrounding whitespace and at most one leading '#' are removed. Both "#ff4fb3" and "ff4fb3"
    // therefore reach the checks below as the same six characters. Both forms occur in the
    // palette, as do upper and lower case digits.
    val clean = this.trim().removePrefix("#")
    // Exactly six characters are required, two hex digits per channel with no alpha. Any other
    // length is rejected with null, which drops the entry from the text color map. For example,
    // "#fff" (three characters after trimming) and "ff4fb3aa" (eight) are both rejected.
    if (clean.length != 6) return null
    // Parsing as base 16 accepts upper and lower case letters. Any character that is not a hex
    // digit makes toLongOrNull return null, and so the whole function returns null. The mask keeps
    // the low 24 bits, so the result never has alpha bits, which matches how apiTextColorFor
    // builds its key. Worked example: "ff4fb3" parses to 16732083, which is 0xFF4FB3.
    return clean.toLongOrNull(16)?.toInt()?.and(0xFFFFFF)
}

/**
 * The palette as a JSON array that both the lazy map and the code generator parse. Each object has
 * id, color, color_end, position and text_color. Colors appear with or without '#' and in either
 * case. color_end is an empty string, null or a hex value, and only a hex value makes a gradient.
 * Positions ascend with gaps. Some colors repeat with different text colors, in which case the map
 * keeps the later entry. The text is not cut to size, so Gson sees the leading whitespace before
 * the array.
 */
val colorResp = """
 [
            {
                "id": "11",
                "color": "#ffffff",
                "color_end": "",
                "position": 0,
                "text_color": "black"
            },
            {
                "id": "42",
                "color": "#000000",
                "color_end": "",
                "position": 1,
                "text_color": "white"
            },
            {
                "id": "2",
                "color": "#98b2d1",
                "color_end": null,
                "position": 2,
                "text_color": "white"
            },
            {
                "id": "14",
                "color": "#ff4fb3",
                "color_end": "",
                "position": 3,
                "text_color": "white"
            },
            {
                "id": "3",
                "color": "#b35f44",
                "color_end": "",
                "position": 4,
                "text_color": "white"
            },
            {
                "id": "13",
                "color": "#ff6c5f",
                "color_end": "",
                "position": 5,
                "text_color": "white"
            },
            {
                "id": "16",
                "color": "#c1d82f",
                "color_end": "",
                "position": 6,
                "text_color": "black"
            },
            {
                "id": "18",
                "color": "#52325d",
                "color_end": "",
                "position": 7,
                "text_color": "white"
            },
            {
                "id": "4",
                "color": "#f3e94d",
                "color_end": "",
                "position": 8,
                "text_color": "black"
            },
            {
                "id": "9",
                "color": "#9369a8",
                "color_end": null,
                "position": 9,
                "text_color": "white"
            },
            {
                "id": "15",
                "color": "#56ccf2",
                "color_end": "",
                "position": 10,
                "text_color": "white"
            },
            {
                "id": "6",
                "color": "#9fdbad",
                "color_end": "",
                "position": 11,
                "text_color": "black"
            },
            {
                "id": "20",
                "color": "#c5e3f6",
                "color_end": "",
                "position": 12,
                "text_color": "black"
            },
            {
                "id": "19",
                "color": "#fc85ae",
                "color_end": "",
                "position": 13,
                "text_color": "white"
            },
            {
                "id": "21",
                "color": "#21e6c1",
                "color_end": "",
                "position": 14,
                "text_color": "white"
            },
            {
                "id": "8",
                "color": "#00a779",
                "color_end": "",
                "position": 15,
                "text_color": "white"
            },
            {
                "id": "10",
                "color": "#cd4a77",
                "color_end": "",
                "position": 16,
                "text_color": "white"
            },
            {
                "id": "12",
                "color": "#242424",
                "color_end": "",
                "position": 17,
                "text_color": "white"
            },
            {
                "id": "7",
                "color": "#ec8b83",
                "color_end": "",
                "position": 18,
                "text_color": "white"
            },
            {
                "id": "22",
                "color": "#8925d8",
                "color_end": "",
                "position": 19,
                "text_color": "white"
            },
            {
                "id": "5",
                "color": "#3078b4",
                "color_end": "",
                "position": 20,
                "text_color": "white"
            },
            {
                "id": "51",
                "color": "e63946",
                "color_end": "1d3557",
                "position": 22,
                "text_color": "white"
            },
            {
                "id": "1",
                "color": "#feae51",
                "color_end": "",
                "position": 25,
                "text_color": "black"
            },
            {
                "id": "121",
                "color": "E9D8A4",
                "color_end": "",
                "position": 28,
                "text_color": "black"
            },
            {
                "id": "23",
                "color": "#CE9FFC",
                "color_end": "#7367F0",
                "position": 30,
                "text_color": "white"
            },
            {
                "id": "24",
                "color": "#FF6A28",
                "color_end": "#FE2F57",
                "position": 31,
                "text_color": "white"
            },
            {
                "id": "25",
                "color": "#FF9415",
                "color_end": "#FFC709",
                "position": 32,
                "text_color": "white"
            },
            {
                "id": "26",
                "color": "#FF0083",
                "color_end": "#F464FE",
                "position": 33,
                "text_color": "white"
            },
            {
                "id": "27",
                "color": "#2DBDE8",
                "color_end": "#0070A5",
                "position": 34,
                "text_color": "white"
            },
            {
                "id": "28",
                "color": "#04CE9B",
                "color_end": "#64E408",
                "position": 35,
                "text_color": "white"
            },
            {
                "id": "29",
                "color": "#8E2DE2",
                "color_end": "#4A00E0",
                "position": 36,
                "text_color": "white"
            },
            {
                "id": "30",
                "color": "#00F2FE",
                "color_end": "#4FACFE",
                "position": 37,
                "text_color": "white"
            },
            {
                "id": "31",
                "color": "#7F00FF",
                "color_end": "#E100FF",
                "position": 38,
                "text_color": "white"
            },
            {
                "id": "32",
                "color": "#A8FF78",
                "color_end": "#78FFD6",
                "position": 39,
                "text_color": "black"
            },
            {
                "id": "33",
                "color": "#EC008C",
                "color_end": "#FC6767",
                "position": 40,
                "text_color": "white"
            },
            {
                "id": "34",
                "color": "#09203F",
                "color_end": "#537895",
                "position": 41,
                "text_color": "white"
            },
            {
                "id": "35",
                "color": "#0FD850",
                "color_end": "#F9F047",
                "position": 42,
                "text_color": "white"
            },
            {
                "id": "36",
                "color": "#780206",
                "color_end": "#061161",
                "position": 43,
                "text_color": "white"
            },
            {
                "id": "37",
                "color": "#FA709A",
                "color_end": "#FEE140",
                "position": 44,
                "text_color": "white"
            },
            {
                "id": "38",
                "color": "#FBFA00",
                "color_end": "#98E5D9",
                "position": 46,
                "text_color": "white"
            },
            {
                "id": "39",
                "color": "#141E30",
                "color_end": "#28416F",
                "position": 47,
                "text_color": "white"
            },
            {
                "id": "40",
                "color": "#C5F0F8",
                "color_end": "#FFDED5",
                "position": 49,
                "text_color": "black"
            },
            {
                "id": "41",
                "color": "#FFCFC5",
                "color_end": "#F2F3BC",
                "position": 50,
                "text_color": "black"
            },
            {
                "id": "43",
                "color": "#A531DC",
                "color_end": "#4300B1",
                "position": 51,
                "text_color": "white"
            },
            {
                "id": "44",
                "color": "#FF896D",
                "color_end": "#D02020",
                "position": 52,
                "text_color": "white"
            },
            {
                "id": "45",
                "color": "#3793FF",
                "color_end": "#0017E4",
                "position": 53,
                "text_color": "white"
            },
            {
                "id": "46",
                "color": "#FFD439",
                "color_end": "#FF7A00",
                "position": 54,
                "text_color": "white"
            },
            {
                "id": "47",
                "color": "#7CF7FF",
                "color_end": "#4B73FF",
                "position": 55,
                "text_color": "white"
            },
            {
                "id": "48",
                "color": "#FFED46",
                "color_end": "#FF7EC7",
                "position": 56,
                "text_color": "white"
            },
            {
                "id": "49",
                "color": "#8FFF85",
                "color_end": "#39A0FF",
                "position": 57,
                "text_color": "white"
            },
            {
                "id": "50",
                "color": "#8A88FB",
                "color_end": "#D079EE",
                "position": 58,
                "text_color": "white"
            },
            {
                "id": "52",
                "color": "CDCDCD",
                "color_end": "",
                "position": 59,
                "text_color": "black"
            },
            {
                "id": "53",
                "color": "999999",
                "color_end": "",
                "position": 60,
                "text_color": "white"
            },
            {
                "id": "54",
                "color": "666666",
                "color_end": "",
                "position": 61,
                "text_color": "white"
            },
            {
                "id": "55",
                "color": "404040",
                "color_end": "",
                "position": 62,
                "text_color": "white"
            },
            {
                "id": "56",
                "color": "FFCDD2",
                "color_end": "",
                "position": 63,
                "text_color": "black"
            },
            {
                "id": "57",
                "color": "FC5252",
                "color_end": "",
                "position": 64,
                "text_color": "white"
            },
            {
                "id": "58",
                "color": "FF1836",
                "color_end": "",
                "position": 65,
                "text_color": "white"
            },
            {
                "id": "59",
                "color": "FE0002",
                "color_end": "",
                "position": 66,
                "text_color": "white"
            },
            {
                "id": "60",
                "color": "B71B1C",
                "color_end": "",
                "position": 67,
                "text_color": "white"
            },
            {
                "id": "61",
                "color": "FED7C6",
                "color_end": "",
                "position": 68,
                "text_color": "black"
            },
            {
                "id": "62",
                "color": "FFB18A",
                "color_end": "",
                "position": 69,
                "text_color": "black"
            },
            {
                "id": "63",
                "color": "FA864B",
                "color_end": "",
                "position": 70,
                "text_color": "white"
            },
            {
                "id": "64",
                "color": "FF8820",
                "color_end": "",
                "position": 71,
                "text_color": "white"
            },
            {
                "id": "65",
                "color": "FC7301",
                "color_end": "",
                "position": 72,
                "text_color": "white"
            },
            {
                "id": "66",
                "color": "AB4A37",
                "color_end": "",
                "position": 73,
                "text_color": "white"
            },
            {
                "id": "67",
                "color": "F4F5C3",
                "color_end": "",
                "position": 74,
                "text_color": "black"
            },
            {
                "id": "68",
                "color": "FDF588",
                "color_end": "",
                "position": 75,
                "text_color": "black"
            },
            {
                "id": "69",
                "color": "FEDE00",
                "color_end": "",
                "position": 76,
                "text_color": "black"
            },
            {
                "id": "70",
                "color": "FFBF17",
                "color_end": "",
                "position": 77,
                "text_color": "white"
            },
            {
                "id": "71",
                "color": "FFA800",
                "color_end": "",
                "position": 78,
                "text_color": "white"
            },
            {
                "id": "72",
                "color": "AB7433",
                "color_end": "",
                "position": 79,
                "text_color": "white"
            },
            {
                "id": "73",
                "color": "FED7EA",
                "color_end": "",
                "position": 80,
                "text_color": "black"
            },
            {
                "id": "74",
                "color": "FEAAC2",
                "color_end": "",
                "position": 81,
                "text_color": "black"
            },
            {
                "id": "75",
                "color": "FF619B",
                "color_end": "",
                "position": 82,
                "text_color": "white"
            },
            {
                "id": "76",
                "color": "FF2981",
                "color_end": "",
                "position": 83,
                "text_color": "white"
            },
            {
                "id": "77",
                "color": "FF01FF",
                "color_end": "",
                "position": 84,
                "text_color": "white"
            },
            {
                "id": "78",
                "color": "8F204B",
                "color_end": "",
                "position": 85,
                "text_color": "white"
            },
            {
                "id": "79",
                "color": "EDE1FD",
                "color_end": "",
                "position": 86,
                "text_color": "black"
            },
            {
                "id": "80",
                "color": "C4C6F8",
                "color_end": "",
                "position": 87,
                "text_color": "black"
            },
            {
                "id": "81",
                "color": "8F80E5",
                "color_end": "",
                "position": 88,
                "text_color": "white"
            },
            {
                "id": "82",
                "color": "8863FE",
                "color_end": "",
                "position": 89,
                "text_color": "white"
            },
            {
                "id": "83",
                "color": "8F55FF",
                "color_end": "",
                "position": 90,
                "text_color": "white"
            },
            {
                "id": "84",
                "color": "43379B",
                "color_end": "",
                "position": 91,
                "text_color": "white"
            },
            {
                "id": "85",
                "color": "B7DAF6",
                "color_end": "",
                "position": 92,
                "text_color": "black"
            },
            {
                "id": "86",
                "color": "8FC2F9",
                "color_end": "",
                "position": 93,
                "text_color": "black"
            },
            {
                "id": "87",
                "color": "489EF5",
                "color_end": "",
                "position": 94,
                "text_color": "white"
            },
            {
                "id": "88",
                "color": "047AFE",
                "color_end": "",
                "position": 95,
                "text_color": "white"
            },
            {
                "id": "89",
                "color": "0123FF",
                "color_end": "",
                "position": 96,
                "text_color": "white"
            },
            {
                "id": "90",
                "color": "2E4F94",
                "color_end": "",
                "position": 97,
                "text_color": "white"
            },
            {
                "id": "91",
                "color": "C0F1F5",
                "color_end": "",
                "position": 98,
                "text_color": "black"
            },
            {
                "id": "92",
                "color": "96E6EF",
                "color_end": "",
                "position": 99,
                "text_color": "black"
            },
            {
                "id": "93",
                "color": "61DAE3",
                "color_end": "",
                "position": 100,
                "text_color": "black"
            },
            {
                "id": "94",
                "color": "01CDE5",
                "color_end": "",
                "position": 101,
                "text_color": "white"
            },
            {
                "id": "95",
                "color": "02AAD1",
                "color_end": "",
                "position": 102,
                "text_color": "white"
            },
            {
                "id": "96",
                "color": "016F88",
                "color_end": "",
                "position": 103,
                "text_color": "white"
            },
            {
                "id": "97",
                "color": "B6F9C3",
                "color_end": "",
                "position": 104,
                "text_color": "black"
            },
            {
                "id": "98",
                "color": "6AEFAE",
                "color_end": "",
                "position": 105,
                "text_color": "black"
            },
            {
                "id": "99",
                "color": "00E676",
                "color_end": "",
                "position": 106,
                "text_color": "black"
            },
            {
                "id": "100",
                "color": "34EE4F",
                "color_end": "",
                "position": 107,
                "text_color": "black"
            },
            {
                "id": "101",
                "color": "01FE4B",
                "color_end": "",
                "position": 108,
                "text_color": "black"
            },
            {
                "id": "102",
                "color": "198941",
                "color_end": "",
                "position": 109,
                "text_color": "white"
            },
            {
                "id": "103",
                "color": "EAEAC8",
                "color_end": "",
                "position": 110,
                "text_color": "black"
            },
            {
                "id": "104",
                "color": "C3CF47",
                "color_end": "",
                "position": 111,
                "text_color": "black"
            },
            {
                "id": "105",
                "color": "899E25",
                "color_end": "",
                "position": 112,
                "text_color": "white"
            },
            {
                "id": "106",
                "color": "5B841C",
                "color_end": "",
                "position": 113,
                "text_color": "white"
            },
            {
                "id": "107",
                "color": "517835",
                "color_end": "",
                "position": 114,
                "text_color": "white"
            },
            {
                "id": "108",
                "color": "3E5C3A",
                "color_end": "",
                "position": 115,
                "text_color": "white"
            },
            {
                "id": "109",
                "color": "DAD0CF",
                "color_end": "",
                "position": 116,
                "text_color": "black"
            },
            {
                "id": "110",
                "color": "B4A5A0",
                "color_end": "",
                "position": 117,
                "text_color": "black"
            },
            {
                "id": "111",
                "color": "897870",
                "color_end": "",
                "position": 118,
                "text_color": "white"
            },
            {
                "id": "112",
                "color": "786153",
                "color_end": "",
                "position": 119,
                "text_color": "white"
            },
            {
                "id": "113",
                "color": "6B5B4E",
                "color_end": "",
                "position": 120,
                "text_color": "white"
            },
            {
                "id": "114",
                "color": "474338",
                "color_end": "",
                "position": 121,
                "text_color": "white"
            },
            {
                "id": "115",
                "color": "EFD2CE",
                "color_end": "",
                "position": 122,
                "text_color": "black"
            },
            {
                "id": "116",
                "color": "D37971",
                "color_end": "",
                "position": 123,
                "text_color": "white"
            },
            {
                "id": "117",
                "color": "A64F58",
                "color_end": "",
                "position": 124,
                "text_color": "white"
            },
            {
                "id": "118",
                "color": "F0C197",
                "color_end": "",
                "position": 125,
                "text_color": "black"
            },
            {
                "id": "119",
                "color": "DE9876",
                "color_end": "",
                "position": 126,
                "text_color": "black"
            },
            {
                "id": "120",
                "color": "B97E56",
                "color_end": "",
                "position": 127,
                "text_color": "white"
            },
            {
                "id": "122",
                "color": "E9D8A4",
                "color_end": "",
                "position": 128,
                "text_color": "black"
            },
            {
                "id": "123",
                "color": "ECC55C",
                "color_end": "",
                "position": 129,
                "text_color": "black"
            },
            {
                "id": "124",
                "color": "C9AF64",
                "color_end": "",
                "position": 130,
                "text_color": "black"
            },
            {
                "id": "125",
                "color": "C1C47F",
                "color_end": "",
                "position": 131,
                "text_color": "black"
            },
            {
                "id": "126",
                "color": "4F6F58",
                "color_end": "",
                "position": 132,
                "text_color": "white"
            },
            {
                "id": "127",
                "color": "70A19D",
                "color_end": "",
                "position": 133,
                "text_color": "black"
            },
            {
                "id": "128",
                "color": "019388",
                "color_end": "",
                "position": 134,
                "text_color": "white"
            },
            {
                "id": "129",
                "color": "287E73",
                "color_end": "",
                "position": 135,
                "text_color": "white"
            },
            {
                "id": "130",
                "color": "90C2CD",
                "color_end": "",
                "position": 136,
                "text_color": "black"
            },
            {
                "id": "131",
                "color": "70BEC2",
                "color_end": "",
                "position": 137,
                "text_color": "black"
            },
            {
                "id": "132",
                "color": "167F9E",
                "color_end": "",
                "position": 138,
                "text_color": "black"
            },
            {
                "id": "133",
                "color": "A3BED0",
                "color_end": "",
                "position": 139,
                "text_color": "black"
            },
            {
                "id": "134",
                "color": "6D8EC3",
                "color_end": "",
                "position": 140,
                "text_color": "white"
            },
            {
                "id": "135",
                "color": "465775",
                "color_end": "",
                "position": 141,
                "text_color": "black"
            },
            {
                "id": "136",
                "color": "CEB7C9",
                "color_end": "",
                "position": 142,
                "text_color": "black"
            },
            {
                "id": "137",
                "color": "A993A8",
                "color_end": "",
                "position": 143,
                "text_color": "black"
            },
            {
                "id": "138",
                "color": "7E526D",
                "color_end": "",
                "position": 144,
                "text_color": "white"
            },
            {
                "id": "139",
                "color": "CDCDCD",
                "color_end": "768D93",
                "position": 145,
                "text_color": "black"
            },
            {
                "id": "140",
                "color": "999999",
                "color_end": "#BAA4B6",
                "position": 146,
                "text_color": "white"
            },
            {
                "id": "141",
                "color": "666666",
                "color_end": "8F7A8C",
                "position": 147,
                "text_color": "white"
            },
            {
                "id": "142",
                "color": "404040",
                "color_end": "AE7180",
                "position": 148,
                "text_color": "white"
            },
            {
                "id": "143",
                "color": "FFCDD2",
                "color_end": "AB93AC",
                "position": 149,
                "text_color": "black"
            },
            {
                "id": "144",
                "color": "FC5252",
                "color_end": "DC477E",
                "position": 150,
                "text_color": "white"
            },
            {
                "id": "145",
                "color": "FF1836",
                "color_end": "E21073",
                "position": 151,
                "text_color": "white"
            },
            {
                "id": "146",
                "color": "FE0002",
                "color_end": "6D4A9A",
                "position": 152,
                "text_color": "white"
            },
            {
                "id": "147",
                "color": "B71B1C",
                "color_end": "344A70",
                "position": 153,
                "text_color": "white"
            },
            {
                "id": "148",
                "color": "FED7C6",
                "color_end": "B695A5",
                "position": 154,
                "text_color": "black"
            },
            {
                "id": "149",
                "color": "FFB18A",
                "color_end": "D4A662",
                "position": 155,
                "text_color": "black"
            },
            {
                "id": "150",
                "color": "FA864B",
                "color_end": "E96874",
                "position": 156,
                "text_color": "white"
            },
            {
                "id": "151",
                "color": "FF8820",
                "color_end": "CA558D",
                "position": 157,
                "text_color": "white"
            },
            {
                "id": "152",
                "color": "FC7301",
                "color_end": "F6495D",
                "position": 158,
                "text_color": "white"
            },
            {
                "id": "153",
                "color": "AB4A37",
                "color_end": "83456F",
                "position": 159,
                "text_color": "white"
            },
            {
                "id": "154",
                "color": "F4F5C3",
                "color_end": "B7D5AE",
                "position": 160,
                "text_color": "black"
            },
            {
                "id": "155",
                "color": "FDF588",
                "color_end": "A7DA8A",
                "position": 161,
                "text_color": "black"
            },
            {
                "id": "156",
                "color": "FEDE00",
                "color_end": "8FCF44",
                "position": 162,
                "text_color": "black"
            },
            {
                "id": "157",
                "color": "FFBF17",
                "color_end": "3AA55F",
                "position": 163,
                "text_color": "white"
            },
            {
                "id": "158",
                "color": "FFA800",
                "color_end": "BBA800",
                "position": 164,
                "text_color": "white"
            },
            {
                "id": "159",
                "color": "AB7433",
                "color_end": "757730",
                "position": 165,
                "text_color": "white"
            },
            {
                "id": "160",
                "color": "FED7EA",
                "color_end": "D3BEE1",
                "position": 166,
                "text_color": "black"
            },
            {
                "id": "161",
                "color": "FEAAC2",
                "color_end": "D095BB",
                "position": 167,
                "text_color": "black"
            },
            {
                "id": "162",
                "color": "FF619B",
                "color_end": "9364AB",
                "position": 168,
                "text_color": "white"
            },
            {
                "id": "163",
                "color": "FF2981",
                "color_end": "CC42A0",
                "position": 169,
                "text_color": "white"
            },
            {
                "id": "164",
                "color": "FF01FF",
                "color_end": "FF00B7",
                "position": 170,
                "text_color": "white"
            },
            {
                "id": "165",
                "color": "8F204B",
                "color_end": "7A2F62",
                "position": 171,
                "text_color": "white"
            },
            {
                "id": "166",
                "color": "EDE1FD",
                "color_end": "FFD9FA",
                "position": 172,
                "text_color": "black"
            },
            {
                "id": "167",
                "color": "C4C6F8",
                "color_end": "F7C0F7",
                "position": 173,
                "text_color": "black"
            },
            {
                "id": "168",
                "color": "8F80E5",
                "color_end": "E67BD1",
                "position": 174,
                "text_color": "white"
            },
            {
                "id": "169",
                "color": "8863FE",
                "color_end": "F94DD1",
                "position": 175,
                "text_color": "black"
            },
            {
                "id": "170",
                "color": "8F55FF",
                "color_end": "FF35CB",
                "position": 176,
                "text_color": "white"
            },
            {
                "id": "171",
                "color": "43379B",
                "color_end": "AA3593",
                "position": 177,
                "text_color": "white"
            },
            {
                "id": "172",
                "color": "B7DAF6",
                "color_end": "75F4F0",
                "position": 178,
                "text_color": "black"
            },
            {
                "id": "173",
                "color": "8FC2F9",
                "color_end": "50D7FF",
                "position": 179,
                "text_color": "black"
            },
            {
                "id": "174",
                "color": "489EF5",
                "color_end": "00BDFE",
                "position": 180,
                "text_color": "white"
            },
            {
                "id": "175",
                "color": "047AFE",
                "color_end": "D36AE6",
                "position": 181,
                "text_color": "white"
            },
            {
                "id": "176",
                "color": "0123FF",
                "color_end": "00A3FF",
                "position": 182,
                "text_color": "white"
            },
            {
                "id": "177",
                "color": "2E4F94",
                "color_end": "9558A1",
                "position": 183,
                "text_color": "white"
            },
            {
                "id": "178",
                "color": "C0F1F5",
                "color_end": "A3FED9",
                "position": 184,
                "text_color": "black"
            },
            {
                "id": "179",
                "color": "96E6EF",
                "color_end": "7CC9EB",
                "position": 185,
                "text_color": "black"
            },
            {
                "id": "180",
                "color": "61DAE3",
                "color_end": "74EFC0",
                "position": 186,
                "text_color": "black"
            },
            {
                "id": "181",
                "color": "01CDE5",
                "color_end": "4AE8C0",
                "position": 187,
                "text_color": "white"
            },
            {
                "id": "182",
                "color": "02AAD1",
                "color_end": "2B98D4",
                "position": 188,
                "text_color": "white"
            },
            {
                "id": "183",
                "color": "016F88",
                "color_end": "008F99",
                "position": 189,
                "text_color": "white"
            },
            {
                "id": "184",
                "color": "B6F9C3",
                "color_end": "84D6B9",
                "position": 190,
                "text_color": "black"
            },
            {
                "id": "185",
                "color": "6AEFAE",
                "color_end": "2BCEB1",
                "position": 191,
                "text_color": "white"
            },
            {
                "id": "186",
                "color": "00E676",
                "color_end": "00C893",
                "position": 192,
                "text_color": "white"
            },
            {
                "id": "187",
                "color": "34EE4F",
                "color_end": "00D082",
                "position": 193,
                "text_color": "white"
            },
            {
                "id": "188",
                "color": "01FE4B",
                "color_end": "00B9A3",
                "position": 194,
                "text_color": "white"
            },
            {
                "id": "189",
                "color": "198941",
                "color_end": "00726A",
                "position": 195,
                "text_color": "white"
            },
            {
                "id": "190",
                "color": "EAEAC8",
                "color_end": "B6CBAF",
                "position": 196,
                "text_color": "black"
            },
            {
                "id": "191",
                "color": "C3CF47",
                "color_end": "71BC62",
                "position": 197,
                "text_color": "white"
            },
            {
                "id": "192",
                "color": "899E25",
                "color_end": "499448",
                "position": 198,
                "text_color": "white"
            },
            {
                "id": "193",
                "color": "5B841C",
                "color_end": "00735A",
                "position": 199,
                "text_color": "white"
            },
            {
                "id": "194",
                "color": "517835",
                "color_end": "2C7249",
                "position": 200,
                "text_color": "white"
            },
            {
                "id": "195",
                "color": "3E5C3A",
                "color_end": "008C9E",
                "position": 201,
                "text_color": "white"
            },
            {
                "id": "196",
                "color": "DAD0CF",
                "color_end": "BEB0B4",
                "position": 202,
                "text_color": "black"
            },
            {
                "id": "197",
                "color": "B4A5A0",
                "color_end": "8C7A83",
                "position": 203,
                "text_color": "white"
            },
            {
                "id": "198",
                "color": "897870",
                "color_end": "745F69",
                "position": 204,
                "text_color": "white"
            },
            {
                "id": "199",
                "color": "786153",
                "color_end": "6C515C",
                "position": 205,
                "text_color": "white"
            },
            {
                "id": "200",
                "color": "6B5B4E",
                "color_end": "664D55",
                "position": 206,
                "text_color": "white"
            },
            {
                "id": "201",
                "color": "474338",
                "color_end": "6B6344",
                "position": 207,
                "text_color": "white"
            },
            {
                "id": "202",
                "color": "EFD2CE",
                "color_end": "CEB2B8",
                "position": 208,
                "text_color": "black"
            },
            {
                "id": "203",
                "color": "D37971",
                "color_end": "B96A81",
                "position": 209,
                "text_color": "white"
            },
            {
                "id": "204",
                "color": "A64F58",
                "color_end": "924C6B",
                "position": 210,
                "text_color": "white"
            },
            {
                "id": "205",
                "color": "F0C197",
                "color_end": "DD9E95",
                "position": 211,
                "text_color": "black"
            },
            {
                "id": "206",
                "color": "DE9876",
                "color_end": "CA7E82",
                "position": 212,
                "text_color": "white"
            },
            {
                "id": "207",
                "color": "B97E56",
                "color_end": "B16967",
                "position": 213,
                "text_color": "white"
            },
            {
                "id": "208",
                "color": "E9D8A4",
                "color_end": "ADBF93",
                "position": 214,
                "text_color": "black"
            },
            {
                "id": "209",
                "color": "ECC55C",
                "color_end": "9AB75F",
                "position": 215,
                "text_color": "white"
            },
            {
                "id": "210",
                "color": "C9AF64",
                "color_end": "8BA263",
                "position": 216,
                "text_color": "white"
            },
            {
                "id": "211",
                "color": "C1C47F",
                "color_end": "88B07D",
                "position": 217,
                "text_color": "white"
            },
            {
                "id": "212",
                "color": "4F6F58",
                "color_end": "34615E",
                "position": 218,
                "text_color": "white"
            },
            {
                "id": "213",
                "color": "70A19D",
                "color_end": "7ECB9E",
                "position": 219,
                "text_color": "white"
            },
            {
                "id": "214",
                "color": "019388",
                "color_end": "32AA89",
                "position": 220,
                "text_color": "white"
            },
            {
                "id": "215",
                "color": "287E73",
                "color_end": "3D997B",
                "position": 221,
                "text_color": "white"
            },
            {
                "id": "216",
                "color": "90C2CD",
                "color_end": "7ED3D1",
                "position": 222,
                "text_color": "black"
            },
            {
                "id": "217",
                "color": "70BEC2",
                "color_end": "6ACFC0",
                "position": 223,
                "text_color": "black"
            },
            {
                "id": "218",
                "color": "167F9E",
                "color_end": "009DAB",
                "position": 224,
                "text_color": "white"
            },
            {
                "id": "219",
                "color": "A3BED0",
                "color_end": "88D0E0",
                "position": 225,
                "text_color": "black"
            },
            {
                "id": "220",
                "color": "6D8EC3",
                "color_end": "26ACDB",
                "position": 226,
                "text_color": "white"
            },
            {
                "id": "221",
                "color": "465775",
                "color_end": "257C9D",
                "position": 227,
                "text_color": "white"
            },
            {
                "id": "222",
                "color": "CEB7C9",
                "color_end": "F2B8CA",
                "position": 228,
                "text_color": "black"
            },
            {
                "id": "223",
                "color": "A993A8",
                "color_end": "D49BB0",
                "position": 229,
                "text_color": "white"
            },
            {
                "id": "224",
                "color": "7E526D",
                "color_end": "AF6577",
                "position": 230,
                "text_color": "white"
            }
        ]
"""
