/*
 * Injectable view model holding the chosen-logo Uri callback, a no-op until set.
 */
package com.garlero.chooselogo.compose

import android.net.Uri

import androidx.lifecycle.ViewModel

import javax.inject.Inject

class ShareLogoVM @Inject constructor() : ViewModel() {

    internal var onLogoReady: (Uri) -> Unit = { _ ->

    }
}
