/*
 * Navigation destination for the main screen, serializable and carrying no arguments.
 */
package com.garlero.watermark.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
object TomarkMainDestination
