/*
 * Gates premium features with a free-use counter kept in DataStore preferences and compared
 * against a per-feature limit from config.
 */
package com.garlero.apphudbuy

import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import com.ixnerex.commonandroid.utils.getValue
import com.ixnerex.commonandroid.utils.save
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Counts the free uses of premium features; remote config decides how many come free.
 */
@HiltViewModel
class FreeDownloadVM @Inject constructor(
    private val app: Application,
    private val adsConfig: FreeFeatureUsageConfig,
) : AndroidViewModel(app) {
    /**
     * One counter for every feature, so uses of any feature draw from the same pool.
     */
    private val usedKey = intPreferencesKey("free_feature_uses")

    /**
     * Runs [onFree] and counts the use while free uses are left, otherwise runs [onLimitReached].
     */
    fun useFeature(feature: PremiumFeature, onFree: () -> Unit, onLimitReached: () -> Unit) {
        viewModelScope.launch {
            // Takes only the first stored value, with 0 as the given default.
            val used = app.getValue(usedKey, 0).first()
            // With a limit of 3, stored counts 0, 1 and 2 run free and the fourth call reaches the
            // limit; a limit of 0 never grants a free use.
            if (used < adsConfig.freeFirstNUsesOfFeature(feature)) {
                app.save(usedKey, used + 1)
                onFree()
            } else {
                onLimitReached()
            }
        }
    }
}

@Composable
fun freeDownloadVm(): FreeDownloadVM =
    hiltViewModel(checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner()))
