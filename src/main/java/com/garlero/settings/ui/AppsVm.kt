package com.garlero.settings.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlero.settings.data.GetAppsInfoUseCase
import com.garlero.settings.model.SettingAppInfo
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

/**
 * "Our apps" of the settings drawer. The list is looked up once, when it is first shown.
 */
class AppsVm @Inject constructor(
    getAppsInfo: GetAppsInfoUseCase
) : ViewModel() {

    data class AppsState(val apps: List<SettingAppInfo>)

    private val apps = getAppsInfo().stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    @Composable
    fun present(): AppsState = AppsState(apps.collectAsState().value)
}
