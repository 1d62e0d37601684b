/*
 * Keeps a completion count for each tutorial page in TutorialDataStore and exposes the whole map
 * as a flow. incrementPage reads the current map and saves one more inside a Mutex. Because of
 * that lock, two quick increments of one key from this ViewModel cannot both read the same old
 * count.
 */
package com.ixnerex.onboarding

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TutorialViewModel @Inject constructor(
    @ApplicationContext context: Context
) : ViewModel() {

    private val dataStore = TutorialDataStore(context)

    private val incrementMutex = Mutex()

    /** How many times each tutorial page was completed, by page key. */
    val pagesValues: Flow<Map<String, Int>> = dataStore.intValues

    fun incrementPage(key: String) {
        viewModelScope.launch {
            incrementMutex.withLock {
                // A key that is not stored yet counts as 0, so its first increment saves 1.
                dataStore.saveIntValue(key, (dataStore.intValues.first()[key] ?: 0) + 1)
            }
        }
    }
}
