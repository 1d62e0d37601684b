/*
 * Holds a replaceable callback, empty by default, that survives configuration changes.
 */
package com.garlero.apphudbuy

import androidx.lifecycle.ViewModel
import javax.inject.Inject

class BuyNowRequestPremiumContentVM @Inject constructor(): ViewModel() {
    var onUserRewarded = {}
}
