package com.garlero.engine.scene.widget

/**
 * A titled section of the widget-settings sheet.
 */
class ParamGroup(
    val id: String,
    val label: WidgetLabel,
    val params: List<WidgetParam>,
) {
    /**
     * Filters in declared order, so the sheet keeps the group's param order.
     */
    fun visibleParams(values: Map<String, WidgetValue>): List<WidgetParam> = params.filter { it.isVisible(values) }
}
