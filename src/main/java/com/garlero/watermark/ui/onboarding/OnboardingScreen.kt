/*
 * Serializable singleton object that serves as a type-safe navigation route.
 */
package com.garlero.watermark.ui.onboarding

import kotlinx.serialization.Serializable

@Serializable
object OnboardingScreen
