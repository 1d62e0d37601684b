package com.garlero.engine.scene.widget

/**
 * Shows a param only while the choice stored under [paramId] is one of [keys].
 */
class ParamVisibility(
    val paramId: String,
    val keys: Set<String>,
) {
    /**
     * An empty keys set hides the param whatever is chosen.
     */
    fun allows(values: Map<String, WidgetValue>): Boolean = choice(values, paramId) in keys
}
