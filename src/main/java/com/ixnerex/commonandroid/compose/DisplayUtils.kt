/*
 * Reports whether the current configuration's screen width is at least 600 dp.
 */
package com.ixnerex.commonandroid.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

@Composable
fun isWideScreen(): Boolean {
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp
    return screenWidthDp >= 600
}
