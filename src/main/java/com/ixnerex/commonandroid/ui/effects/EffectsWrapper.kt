/*
 * Holds the list of EffectData entries that EffectsConfig receives.
 */
package com.ixnerex.commonandroid.ui.effects

data class EffectsWrapper(
  val effects: List<EffectData>,
)
