/*
 * Settings tabs that resolve their localized titles from string resources through a Context; the
 * exhaustive when forces a title for any new entry.
 */
package com.garlero.watermark.ui.editor.settings

import android.content.Context

import com.ixnerex.localize.R

enum class SettingsTabData {
    COLORS,
    CONTROLS,
    ADDITIONAL;

    fun title(context: Context): String {
        return when (this) {
            COLORS -> context.getString(R.string.colors)
            CONTROLS -> context.getString(R.string.tab_controls)
            ADDITIONAL -> context.getString(R.string.tab_additional)
        }
    }
}
