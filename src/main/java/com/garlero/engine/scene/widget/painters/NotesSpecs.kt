package com.garlero.engine.scene.widget.painters

import com.garlero.engine.scene.widget.ParamGroup
import com.garlero.engine.scene.widget.ParamVisibility
import com.garlero.engine.scene.widget.WidgetLabel
import com.garlero.engine.scene.widget.WidgetParam
import com.garlero.engine.scene.widget.WidgetSpec
import com.garlero.engine.scene.widget.WidgetType

/**
 * Notes: a title text, a subtitle shown in the compact mode, a mode and a style.
 *
 * [WidgetType.NOTES] defaults to the expanded variant and [WidgetType.NOTES_COMPACT]
 * to the compact one. Both default to the light style.
 */
object NotesSpecs {
	/**
	 * These ids are the keys of the widget's value map. The subtitle's visibility rule reads the
	 * value stored under MODE.
	 */
	const val TEXT = "text"
	const val SUBTITLE = "subtitle"
	const val MODE = "mode"
	const val STYLE = "style"

	/**
	 * ParamVisibility matches MODE_COMPACT exactly, so changing this string also changes when the
	 * subtitle is shown.
	 */
	const val MODE_EXPANDED = "expanded"
	const val MODE_COMPACT = "compact"

	const val STYLE_LIGHT = "light"
	const val STYLE_DARK = "dark"

	const val COMPACT_NOTE_LINES = 3

	/** Lines of the multi-line text field. */
	private const val FIELD_LINES = 6
	private const val MAX_TEXT_LENGTH = 500

	val all = listOf(
		WidgetSpec(WidgetType.NOTES, groups(defaultMode = MODE_EXPANDED)),
		WidgetSpec(WidgetType.NOTES_COMPACT, groups(defaultMode = MODE_COMPACT)),
	)

	/**
	 * Builds fresh group objects on each call, so the two specs share no instances. defaultMode
	 * should be one of the two mode option values.
	 */
	private fun groups(defaultMode: String) = listOf(
		ParamGroup(
			id = "text",
			label = WidgetLabel.TEXT,
			params = listOf(
				WidgetParam.Text(
					id = TEXT, label = WidgetLabel.TEXT,
					default = "Start new life", maxLines = FIELD_LINES, maxLength = MAX_TEXT_LENGTH,
				),
				WidgetParam.Text(
					id = SUBTITLE, label = WidgetLabel.SUBTITLE, default = "Today",
					// Shown only in the compact mode.
					visibleWhen = ParamVisibility(MODE, setOf(MODE_COMPACT)),
				),
			),
		),
		ParamGroup(
			id = MODE,
			label = WidgetLabel.MODE,
			params = listOf(
				WidgetParam.Choice(
					id = MODE, label = WidgetLabel.MODE,
					options = listOf(
						WidgetParam.Choice.Option(MODE_EXPANDED, WidgetLabel.EXPANDED),
						WidgetParam.Choice.Option(MODE_COMPACT, WidgetLabel.COMPACT),
					),
					default = defaultMode,
				),
			),
		),
		ParamGroup(
			id = STYLE,
			label = WidgetLabel.STYLE,
			params = listOf(
				WidgetParam.Choice(
					id = STYLE, label = WidgetLabel.STYLE,
					options = listOf(
						WidgetParam.Choice.Option(STYLE_LIGHT, WidgetLabel.LIGHT),
						WidgetParam.Choice.Option(STYLE_DARK, WidgetLabel.DARK),
					),
					default = STYLE_LIGHT,
				),
			),
		),
	)
}
