/*
 * Declares composition locals for the navigation controller and an optional composable that draws
 * a LoadingState.
 */
package com.ixnerex.commonandroid.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavController

/**
 * Reading this with no provider above throws an IllegalStateException.
 */
val LocalNavController =
    staticCompositionLocalOf<NavController> { error("CompositionLocal LocalNavController not present") }

/**
 * Defaults to null, so readers must handle no layout being supplied.
 */
val localResourceLoadingLayout = staticCompositionLocalOf<(@Composable (State<LoadingState>) -> Unit)?> { null }
