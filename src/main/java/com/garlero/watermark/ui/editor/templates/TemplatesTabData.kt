/*
 * Template tabs that look up their localized titles through a Context; adding an entry requires a
 * matching branch in title.
 */
package com.garlero.watermark.ui.editor.templates

import android.content.Context

import com.ixnerex.localize.R

enum class TemplatesTabData {
    TEMPLATES,
    MY_TEMPLATES;

    fun title(context: Context): String {
        return when (this) {
            TEMPLATES -> context.getString(R.string.tab_templates)
            MY_TEMPLATES -> context.getString(R.string.my_templates)
        }
    }
}
