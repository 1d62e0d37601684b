/*
 * Navigation helpers: a check that the top back-stack entry is resumed, and two guards that skip
 * navigate when the current destination already matches by route class or route pattern.
 */
package com.ixnerex.commonandroid.utils

import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController

/**
 * False when the back stack is empty, because a null state never equals RESUMED.
 */
fun NavHostController.lifecycleIsResumed() = this.currentBackStackEntry?.lifecycle?.currentState == Lifecycle.State.RESUMED

// Skips navigation when the current destination already has this route type
fun NavController.navigateOnce(route: Any) {
  val currentDestination = this.currentDestination
  if (currentDestination?.hasRoute(route::class) == true) {
    return
  }
  this.navigate(route)
}

fun NavController.navigateOnce(route: String, destinationPattern: String) {
  val currentDestination = this.currentDestination
  // Compares the stored route pattern, such as "item/{id}", so "item/5" is skipped while any item
  // destination is showing.
  if (currentDestination?.route == destinationPattern) {
    return
  }
  this.navigate(route)
}
