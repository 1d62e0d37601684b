/*
 * Defines two top-level composable lambdas that draw the close and check icons, so they can be
 * passed as icon slot content.
 */
package com.garlero.watermarkeditor.ui.editor

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.garlero.resources.R

/**
 * Content descriptions are fixed English strings, not string resources.
 */
internal val closeIconContent: @Composable (() -> Unit) = {
        Icon(painter = painterResource(R.drawable.ic_close), contentDescription = "Close")
    }

internal val doneIconContent: @Composable (() -> Unit) = {
        Icon(painter = painterResource(R.drawable.ic_check), contentDescription = "Done")
    }
