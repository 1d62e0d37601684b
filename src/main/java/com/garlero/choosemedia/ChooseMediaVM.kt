/*
 * Declares the DataStore that holds chooser settings, plus a ViewModel that reads the saved tab as
 * a ChooseMediaType and saves a new choice as its ordinal through ChooseMediaSettingsRepo.
 */
package com.garlero.choosemedia

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlero.choosemedia.ui.ChooseMediaType
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * If the file cannot be read, it is replaced with empty preferences, so the saved tab reads as 0
 * and maps to the first ChooseMediaType.
 */
internal val Context.chooseMediaSettingsDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "choose_media_settings",
    corruptionHandler = ReplaceFileCorruptionHandler(
        produceNewData = {
            Log.e("ChooseMediaVM", "DataStore corruption detected, replacing with empty preferences")
            emptyPreferences()
        }
    )
)

/**
 * Remembers the chooser tab the user picked last, as a ChooseMediaType ordinal.
 */
class ChooseMediaVM @Inject constructor(
    private val repo: ChooseMediaSettingsRepo
) : ViewModel() {

    val lastUsedTab: Flow<ChooseMediaType> = ChooseMediaTypeFlow(repo.lastTabUsed)

    fun getLastChooseMediaType(): Flow<ChooseMediaType> = lastUsedTab

    // The write runs in viewModelScope, so it is cancelled if the ViewModel is cleared first;
    // reordering the enum changes what saved ordinals mean.
    fun setLastMediaType(type: ChooseMediaType) {
        viewModelScope.launch {
            repo.changeLastTabUsed(type.ordinal)
        }
    }
}
