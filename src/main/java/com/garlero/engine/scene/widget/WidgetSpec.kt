package com.garlero.engine.scene.widget

/** Full definition of one card type: type, groups, and flattened param order. */
class WidgetSpec(
    val type: WidgetType,
    val groups: List<ParamGroup>,
) {
    /**
     * Computed once, in group order; param() returns the first match for a repeated id.
     */
    val params: List<WidgetParam> = groups.flatMap { it.params }
    fun param(id: String): WidgetParam? = params.firstOrNull { it.id == id }
    fun groupOf(paramId: String): ParamGroup? =
        groups.firstOrNull { g -> g.params.any { it.id == paramId } }

    /**
     * Values for this spec from [values], defaulting anything missing or
     * type-invalid from its param.
     */
    fun resolve(values: Map<String, WidgetValue>): Map<String, WidgetValue> =
        params.associate { p ->
            val v = values[p.id]?.takeIf { p.accepts(it) } ?: p.defaultValue
            // The result holds only this spec's ids; extra keys in values are dropped.
            p.id to v
        }
}
