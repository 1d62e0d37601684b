/*
 * Runs the UMP consent flow. initConsent refreshes consent information. On success it publishes
 * the status and, if a form is available, loads the form into consentForm. needShowConsentDialog
 * turns true only when the published status is REQUIRED and a form has loaded.
 * showConsentDialogIfNeeded needs a loaded form. When the form closes, it republishes the status
 * so the flag follows the user's choice.
 */
package com.garlero.apphudbuy

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class ConsentVM @Inject constructor(app: Application): AndroidViewModel(app) {
    companion object {
        const val TAG = "ConsentVM"
    }
    private val _consentStatus = MutableStateFlow(ConsentInformation.ConsentStatus.UNKNOWN)
    private val _consentFormAvailable = MutableStateFlow(false)
    private var consentForm: ConsentForm? = null
    /**
     * Started eagerly with an initial false, so collectors see false until both the info update
     * and the form load succeed.
     */
    val needShowConsentDialog = _consentStatus.combine(_consentFormAvailable) { a, b ->
        a == ConsentInformation.ConsentStatus.REQUIRED && b
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    private val consentInfo = UserMessagingPlatform.getConsentInformation(app)

    fun initConsent(activity: Activity) {
        Log.d(TAG, "init consent status = ${consentInfo.consentStatus}")
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        // The failure callback only logs, so the published status stays UNKNOWN and no form is
        // loaded.
        consentInfo.requestConsentInfoUpdate(
            activity,
            params,
            {
                _consentStatus.tryEmit(consentInfo.consentStatus)
                Log.d(TAG, "requestConsentInfoUpdate success status = ${consentInfo.consentStatus}")
                Log.d(TAG, "requestConsentInfoUpdate consentInfo.isConsentFormAvailable = ${consentInfo.isConsentFormAvailable}")
                if (consentInfo.isConsentFormAvailable)
                    loadForm(activity)
            },
            { formError ->
                Log.d(TAG, "requestConsentInfoUpdate error ${formError.message} code = ${formError.errorCode}")
            })
    }

    private fun loadForm(activity: Activity){
        UserMessagingPlatform.loadConsentForm(
            activity,
            { consentForm ->
                this.consentForm = consentForm
                // tryEmit on a MutableStateFlow never suspends and always succeeds.
                _consentFormAvailable.tryEmit(true)
                Log.d(TAG, "loading form success")
            },
            { formError ->
                Log.d(TAG, "loading form error $formError")
            })
    }

    fun showConsentDialogIfNeeded(activity: Activity) {
        // This checks the SDK's current status, not the flow. While consentForm is still null, the
        // ?.show call is skipped and no dialog appears.
        if (consentInfo.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            consentForm?.show(
                activity
            ) { formError ->
                Log.d(TAG, "consentDialog result error =  ${formError?.message}")
                Log.d(TAG, "consentDialog result =  ${consentInfo.consentStatus}")
                // Publishing the status after the dialog lets needShowConsentDialog fall to false
                // once consent is no longer REQUIRED.
                _consentStatus.tryEmit(consentInfo.consentStatus)
            }
        }
    }
}
