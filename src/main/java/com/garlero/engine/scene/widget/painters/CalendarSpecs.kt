package com.garlero.engine.scene.widget.painters

import com.garlero.engine.scene.widget.ParamGroup
import com.garlero.engine.scene.widget.WidgetLabel
import com.garlero.engine.scene.widget.WidgetParam
import com.garlero.engine.scene.widget.WidgetSpec
import com.garlero.engine.scene.widget.WidgetType

/**
 * Params of the month calendar widgets: a date, the compact/expanded mode and the light/dark theme.
 */
object CalendarSpecs {

    /**
     * MODE and DATE each serve as both a group id and the key of their param.
     */
    const val MODE = "mode"
    const val DATE = "date"

    /**
     * The theme param's group id is "style", not THEME, so look the param up by THEME and the
     * group by "style".
     */
    const val THEME = "theme"
    const val THEME_LIGHT = "light"
    const val THEME_DARK = "dark"

    const val MODE_COMPACT = "compact"
    const val MODE_EXPANDED = "expanded"

    // Must be initialized before `all`, which reads it through groups().
    val themeGroup = ParamGroup("style", WidgetLabel.STYLE, listOf(
        WidgetParam.Choice(THEME, WidgetLabel.THEME, listOf(
            WidgetParam.Choice.Option(THEME_LIGHT, WidgetLabel.LIGHT),
            WidgetParam.Choice.Option(THEME_DARK, WidgetLabel.DARK),
        ), default = THEME_LIGHT),
    ))

    /** Both calendar types share the same groups and differ only in the default mode. */
    val all = listOf(
        WidgetSpec(WidgetType.CALENDAR_MONTH, groups(modeDefault = MODE_COMPACT)),
        WidgetSpec(WidgetType.CALENDAR_MONTH_EXPANDED, groups(modeDefault = MODE_EXPANDED)),
    )

    /**
     * Each call builds new date and mode groups, but both specs share the single themeGroup
     * instance. Group order is date, mode, theme.
     */
    private fun groups(modeDefault: String) = listOf(
        ParamGroup(DATE, WidgetLabel.DATE, listOf(WidgetParam.Date(DATE))),
        ParamGroup(MODE, WidgetLabel.MODE, listOf(WidgetParam.Choice(MODE, WidgetLabel.MODE, listOf(
            WidgetParam.Choice.Option(MODE_COMPACT, WidgetLabel.COMPACT),
            WidgetParam.Choice.Option(MODE_EXPANDED, WidgetLabel.EXPANDED),
        ), default = modeDefault))),
        themeGroup,
    )
}
