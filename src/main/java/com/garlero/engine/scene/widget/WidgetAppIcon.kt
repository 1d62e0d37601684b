package com.garlero.engine.scene.widget

import com.garlero.engine.scene.decorators.assetUri

/**
 * App icons bundled as assets under [ASSET_DIR].
 */
enum class WidgetAppIcon(
    val id: String,
) {
    /**
     * Each id is also the file name: INSTAGRAM loads widgets/icons/instagram.webp. Renaming an id
     * means renaming its asset.
     */
    INSTAGRAM("instagram"),
    PINTEREST("pinterest"),
    TIKTOK("tiktok"),
    WHATSAPP("whatsapp"),
    IMESSAGE("imessage"),
    THREADS("threads"),
    SNAPCHAT("snapchat"),
    FACEBOOK("facebook"),
    CALENDAR("calendar"),
    MAIL("mail"),
    REMINDERS("reminders"),
    NOTES("notes"),
    GMAIL("gmail");

    /**
     * Path of the bundled file.
     */
    val assetPath: String
        get() = "$ASSET_DIR/$id.webp"

    /**
     * The asset URI of [assetPath].
     */
    val uri: String
        get() = assetUri(assetPath)

    companion object {
        /**
         * Asset folder holding every icon.
         */
        const val ASSET_DIR = "widgets/icons"

        // Returns null for an unknown id. The ids are distinct, so at most one entry matches.
        fun fromId(id: String): WidgetAppIcon? = entries.find { it.id == id }
    }
}
