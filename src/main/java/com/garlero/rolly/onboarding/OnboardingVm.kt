/*
 * Tracks whether onboarding has been shown, using a boolean DataStore preference that is read as a
 * flow and written when onboarding completes.
 */
package com.garlero.rolly.onboarding

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ixnerex.commonandroid.utils.getValue
import com.ixnerex.commonandroid.utils.save
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class OnboardingVm @Inject constructor(
  @ApplicationContext val context: Context
) : AndroidViewModel(context as Application) {
  private val onboardingShownKey: Preferences.Key<Boolean> =
      booleanPreferencesKey("onboardingShownKey")

  /**
   * With false passed as the fallback for an unset key, a fresh install emits true.
   * distinctUntilChanged lets collectors see only real changes, such as a switch to false after
   * onBoardingCompleted stores true.
   */
  val shouldShowOnboarding: Flow<Boolean> =
      context.getValue(onboardingShownKey, false).map { !it }.distinctUntilChanged()

  fun onBoardingCompleted() {
    // The write runs in viewModelScope, so it stops if the ViewModel is cleared first. Callers
    // return at once and see the result only through shouldShowOnboarding.
    viewModelScope.launch {
      context.save(onboardingShownKey, true)
    }
  }
}
