/*
 * Stores the last chooser tab index through SettingsDataStore and exposes it as a flow; writing
 * suspends, so callers need a coroutine.
 */
package com.garlero.choosemedia

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ChooseMediaSettingsRepo @Inject constructor(
    @ApplicationContext val context: Context
) {

    val settings = SettingsDataStore(context)

    suspend fun changeLastTabUsed(tabIndex: Int) {
        settings.saveIntegerValue(tabIndex)
    }

    val lastTabUsed: Flow<Int>
        get() = settings.integerValue
}
