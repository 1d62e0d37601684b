package com.garlero.watermarkeditor.ui.icons

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.garlero.resources.R

@Composable
fun CloseIcon() {
    // The content description is a fixed English string, not a localized resource.
    Icon(painter = painterResource(id = R.drawable.ic_close), contentDescription = "Close")
}
