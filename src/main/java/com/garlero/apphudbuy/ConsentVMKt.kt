/*
 * Starts the consent flow once when the composable enters composition, then shows the form each
 * time the view model reports it is needed.
 */
@file:JvmName("ConsentVMKt")

package com.garlero.apphudbuy

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.findViewTreeViewModelStoreOwner

@Composable
fun HandleConsent(activity: Activity) {
    val vm = consentVM()
    LaunchedEffect(Unit) {
        vm.initConsent(activity)
        vm.needShowConsentDialog.collect {
            if (it)
                vm.showConsentDialogIfNeeded(activity)
        }
    }
}

/**
 * Gets ConsentVM from the view tree's ViewModelStoreOwner, and checkNotNull throws if the view has
 * none.
 */
@Composable
fun consentVM(): ConsentVM =
    hiltViewModel(checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner()))
