package com.ixnerex.commonandroid.ui.components

import androidx.compose.ui.Modifier

/**
 * Applies modifier only while condition is true.
 */
fun Modifier.conditional(condition: Boolean, modifier: Modifier.() -> Modifier): Modifier =
    if (condition) then(modifier(Modifier)) else this
