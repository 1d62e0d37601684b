/*
 * Keeps two composable lambdas as top-level values so each caller reuses one instance: one draws a
 * back-arrow icon, the other shows a font search header.
 */
package com.garlero.textedit.editui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import com.garlero.textedit.FontSearchState
import com.garlero.textedit.R

internal val backIconLambda: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_arrow_back),
        contentDescription = "back"
    )
}

/**
 * remember keeps one FontSearchState per call site across recompositions, so the header's search
 * state survives redraws.
 */
internal val fontSearchHeaderLambda: @Composable () -> Unit = {
    @Suppress("RememberReturnType")
    val state = remember { FontSearchState() }
    FontSearchHeader(state)
}
