/*
 * Shows the shared close drawable as an icon described as "Close".
 */
package com.garlero.watermarkeditor

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.garlero.resources.R

@Composable
fun CloseIcon() {
    Icon(painter = painterResource(R.drawable.ic_close), contentDescription = "Close")
}
