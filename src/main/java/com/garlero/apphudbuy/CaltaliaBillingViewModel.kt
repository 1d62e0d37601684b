/*
 * Exposes billing state to Compose as hot StateFlows: whether the user counts as premium, and
 * whether the paywall after onboarding should show.
 */
package com.garlero.apphudbuy

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import com.garlero.apphudbuy.apphudwrapper.CaltaliaWrapper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class CaltaliaBillingViewModel @Inject constructor(
    caltaliaWrapper: CaltaliaWrapper,
    billingConfig: BillingConfig,
) : ViewModel() {
    /**
     * A hardcoded-premium config overrides the wrapper's flag, and the initial value applies the
     * same rule to the current value; with the wrapper at false and hardcoded true, the first read
     * is already true, before any emission.
     */
    val userPremium: StateFlow<Boolean> = caltaliaWrapper.userPremium
        .map { it || billingConfig.isUserHardcodedPremium() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, caltaliaWrapper.userPremium.value || billingConfig.isUserHardcodedPremium())

    /**
     * Reads false until the config flow emits.
     */
    val showAfterOnboardingBuyNow: StateFlow<Boolean> = billingConfig.showBuyNowAfterOnboarding()
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
}

/**
 * One instance per activity: the view tree's owner, as for the premium content view model.
 */
@Composable
fun billingVm(): CaltaliaBillingViewModel =
    hiltViewModel(checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner()))
