package com.garlero.settings.ui

import androidx.lifecycle.ViewModel
import com.ixnerex.commonandroid.admin.AdminOption
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Taps on the drawer's version text go to the admin option, which turns the admin options on.
 */
class AdminOptionsViewModel @Inject constructor(
    private val adminOption: AdminOption
) : ViewModel() {

    fun isAdminEnabled(): Flow<Boolean> = adminOption.isEnabled

    fun markerClicked() = adminOption.markerClicked()
}
