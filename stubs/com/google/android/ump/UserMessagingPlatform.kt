// Stand-in for Google's User Messaging Platform consent SDK (com.google.android.ump), which no
// Maven registry serves. Consent is never required here and no consent form exists; callbacks
// come on the main thread as the SDK sends them.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object UserMessagingPlatform {
    private val consentInformation = StandInConsentInformation()

    fun getConsentInformation(context: Context): ConsentInformation = consentInformation

    fun loadConsentForm(
        activity: Activity,
        onLoaded: (ConsentForm) -> Unit,
        onFailure: (FormError) -> Unit,
    ) {
        Handler(Looper.getMainLooper()).post { onFailure(FormError(1, "No consent form: consent is not required")) }
    }
}

interface ConsentInformation {
    val consentStatus: Int
    val isConsentFormAvailable: Boolean

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: () -> Unit,
        onFailure: (FormError) -> Unit,
    )

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
    }
}

private class StandInConsentInformation : ConsentInformation {
    override var consentStatus = ConsentInformation.ConsentStatus.UNKNOWN
    override val isConsentFormAvailable = false

    override fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: () -> Unit,
        onFailure: (FormError) -> Unit,
    ) {
        Handler(Looper.getMainLooper()).post {
            consentStatus = ConsentInformation.ConsentStatus.NOT_REQUIRED
            onSuccess()
        }
    }
}

class ConsentRequestParameters private constructor(val isTagForUnderAgeOfConsent: Boolean) {
    class Builder {
        private var tagForUnderAgeOfConsent = false

        fun setTagForUnderAgeOfConsent(tag: Boolean) = apply { tagForUnderAgeOfConsent = tag }

        fun build() = ConsentRequestParameters(tagForUnderAgeOfConsent)
    }
}

interface ConsentForm {
    fun show(activity: Activity, onDismissed: (FormError?) -> Unit)
}

data class FormError(val errorCode: Int, val message: String)
