package com.garlero.apphudbuy.rateus

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import javax.inject.Inject

/**
 * Bound in the component's view model map; no screen of this app asks for it.
 */
class RateUsVM @Inject constructor(
    app: Application,
    val rateUsTrigger: RateUsTrigger,
) : AndroidViewModel(app)
