/*
 * Provides chooser appearance through composition, defaulting to ChooseLogoAppearance() when none
 * is provided.
 */
package com.garlero.chooselogo.fragments

import androidx.compose.runtime.compositionLocalOf

val LocalLogoAppearanceProvider = compositionLocalOf { ChooseLogoAppearance() }
