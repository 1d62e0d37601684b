/*
 * Reads and writes the last entered text and the last editor config in preferences storage. The
 * config is stored as a JSON string made with Gson under its own key, and it is parsed back
 * whenever the stored value changes.
 */
package com.garlero.textedit

import android.content.Context

import androidx.datastore.preferences.core.stringPreferencesKey

import com.google.gson.Gson
import com.ixnerex.commonandroid.utils.getValue
import com.ixnerex.commonandroid.utils.save

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val lastEnteredTextKeyName = stringPreferencesKey("last_entered_text")
val lastEnteredTextKey get() = lastEnteredTextKeyName

internal fun getLastEnteredText(context: Context): Flow<String> =
    context.getValue(lastEnteredTextKeyName, "")

internal suspend fun setLastEnteredText(context: Context, s: String) {
    context.save(lastEnteredTextKeyName, s)
}



private val lastConfigKeyName = stringPreferencesKey("last_text_edit_config")
val lastConfigKey get() = lastConfigKeyName

internal suspend fun setLastConfig(context: Context, config: TextEditorConfig) {
    context.save(lastConfigKeyName, Gson().toJson(config))
}

internal fun getLastConfig(context: Context): Flow<TextEditorConfig?> {
    return context.getValue(lastConfigKeyName, "").map {
        // An empty string, which is the default when nothing is stored, maps to null instead of
        // being parsed.
        if (it.isEmpty()) null else Gson().fromJson(it, TextEditorConfig::class.java)
    }
}
