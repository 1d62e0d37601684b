package com.ixnerex.commonandroid.ui.effects

/**
 * Every field has a default, so EffectData() can be built with no arguments.
 */
data class EffectData(
  val id: String = "",
  val title: String = "",
  val thumbUrl: String = ""
) {

    /**
     * Compares only id with noEffect. Any entry sharing that id counts as no effect, whatever its
     * title or thumbUrl.
     */
    val isNoEffect get() = id == noEffect.id
}

/**
 * The "none" entry of an effects list.
 */
val noEffect = EffectData(id = "-1", title = "None")
