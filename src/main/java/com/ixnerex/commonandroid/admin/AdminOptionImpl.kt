/*
 * Turns on a stored admin flag once the marker is clicked ten times within one minute, and exposes
 * that flag as a DataStore flow that defaults to false.
 */
package com.ixnerex.commonandroid.admin

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import com.ixnerex.commonandroid.utils.getValue
import com.ixnerex.commonandroid.utils.save
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Singleton
class AdminOptionImpl @Inject constructor(
  @ApplicationContext private val context: Context
) : AdminOption {

  /**
   * Times of clicks inside the current window, oldest first.
   */
  private val clickTimestamps = mutableListOf<Long>()

  companion object {
    private const val CLICK_THRESHOLD = 10
    private const val TIME_WINDOW_MS = (60 * 1_000).toLong()
    val STORE_KEY: Preferences.Key<Boolean> = booleanPreferencesKey("admin_options_enabled")
  }

  override val isEnabled get() = context.getValue(STORE_KEY, false)

  override fun markerClicked() {
    val t = System.currentTimeMillis()
    // Example: ten clicks within 60 seconds enable the flag, while a click older than 60 seconds
    // is dropped before counting.
    clickTimestamps.removeAll { t - it > TIME_WINDOW_MS }
    clickTimestamps.add(t)
    if (clickTimestamps.size >= CLICK_THRESHOLD) {
      // Runs in GlobalScope, so the save does not depend on the caller's lifetime.
      GlobalScope.launch {
        enable()
      }
      // Cleared so that another enable needs ten new clicks.
      clickTimestamps.clear()
    }
  }

  suspend fun enable() = context.save(STORE_KEY, true)

}
