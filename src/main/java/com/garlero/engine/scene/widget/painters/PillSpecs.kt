/*
 * Builds the editable parameter schema for six pill widgets. Each spec comes from pill(), which
 * gives it a text group and a background-colour group and then appends any extra groups passed in.
 * The list `all` pairs each WidgetType with its default text, its default colour and its optional
 * extra style group. Whether the colour parameter lets the user edit opacity depends only on
 * whether the type is in TRANSLUCENT.
 */
package com.garlero.engine.scene.widget.painters

import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.widget.ParamGroup
import com.garlero.engine.scene.widget.WidgetLabel
import com.garlero.engine.scene.widget.WidgetParam
import com.garlero.engine.scene.widget.WidgetSpec
import com.garlero.engine.scene.widget.WidgetType

/**
 * Pills: Message bubble, Location pill, Tag, Hashtag, Mention, Search. Each is
 * a coloured background behind a text field, with optional extra groups.
 *
 * The background colour is a full [ElementColorModel].
 */
object PillSpecs {
	/**
	 * Parameter ids. Both tail groups use TAIL, so the bubble and the tag store their tail choice
	 * under the same key.
	 */
	const val TEXT = "text"
	const val BACKGROUND = "background"
	const val CASE = "case"
	const val TAIL = "tail"

	/**
	 * Stored values of the CASE choice, which only locationCaseGroup offers.
	 */
	const val CASE_NORMAL = "normal"
	const val CASE_UPPERCASE = "uppercase"

	/**
	 * Tail values. The bubble group offers only left and right, while the tag group offers all
	 * four.
	 */
	const val TAIL_LEFT = "left"
	const val TAIL_RIGHT = "right"
	const val TAIL_UP = "up"
	const val TAIL_DOWN = "down"

	/** Lines of the text field. */
	private const val FIELD_LINES = 6
	/**
	 * Passed to the text field as its maximum length, along with FIELD_LINES as its maximum line
	 * count.
	 */
	private const val MAX_TEXT_LENGTH = 500

	/**
	 * Kotlin types an 0xFF… literal as Long, because it is above Int.MAX_VALUE. toInt() keeps the
	 * same 32 ARGB bits as a negative Int.
	 */
	private val WHITE = ElementColorModel(color = 0xFFFFFFFF.toInt())
	private val IMESSAGE_BLUE = ElementColorModel(color = 0xFF1284FF.toInt())
	private val NEAR_BLACK = ElementColorModel(color = 0xFF1C1C1E.toInt())

	/** Translucent white for the location pill. */
	private val LOCATION_WHITE = ElementColorModel(color = 0xFFFFFFFF.toInt(), opacity = 0.4f)

	/** Pills whose background colour can be made translucent. */
	val TRANSLUCENT: Set<WidgetType> = setOf(
		WidgetType.LOCATION,
		WidgetType.TAG,
		WidgetType.HASHTAG,
		WidgetType.MENTION,
	)

	/**
	 * Extra groups are appended after text and colour, so they always come last in the list.
	 * allowOpacity is true for LOCATION, TAG, HASHTAG and MENTION, and false for MESSAGE_BUBBLE
	 * and SEARCH.
	 */
	private fun pill(
		type: WidgetType,
		defaultText: String,
		background: ElementColorModel,
		extra: List<ParamGroup> = emptyList(),
	) = WidgetSpec(
		type = type,
		groups = listOf(
			ParamGroup(
				id = "text",
				label = WidgetLabel.TEXT,
				params = listOf(
					WidgetParam.Text(
						id = TEXT, label = WidgetLabel.TEXT,
						default = defaultText, maxLines = FIELD_LINES, maxLength = MAX_TEXT_LENGTH,
					),
				),
			),
			ParamGroup(
				id = "color",
				label = WidgetLabel.COLOR,
				params = listOf(
					WidgetParam.Color(
						id = BACKGROUND, label = WidgetLabel.COLOR,
						default = background,
						// Alpha is editable only on the translucent pills.
						allowOpacity = type in TRANSLUCENT,
					),
				),
			),
		) + extra,
	)

	// Message bubble only - tail left or right.
	private val tailGroup = ParamGroup(
		id = "style",
		label = WidgetLabel.STYLE,
		params = listOf(
			WidgetParam.Choice(
				id = TAIL, label = WidgetLabel.TAIL,
				options = listOf(
					WidgetParam.Choice.Option(TAIL_LEFT, WidgetLabel.TAIL_LEFT),
					WidgetParam.Choice.Option(TAIL_RIGHT, WidgetLabel.TAIL_RIGHT),
				),
				default = TAIL_LEFT,
			),
		),
	)

	// Tag: tail in any of the four directions.
	private val tagTailGroup = ParamGroup(
		id = "style",
		label = WidgetLabel.STYLE,
		params = listOf(
			WidgetParam.Choice(
				id = TAIL, label = WidgetLabel.TAIL,
				options = listOf(
					WidgetParam.Choice.Option(TAIL_DOWN, WidgetLabel.TAIL_DOWN),
					WidgetParam.Choice.Option(TAIL_UP, WidgetLabel.TAIL_UP),
					WidgetParam.Choice.Option(TAIL_LEFT, WidgetLabel.TAIL_LEFT),
					WidgetParam.Choice.Option(TAIL_RIGHT, WidgetLabel.TAIL_RIGHT),
				),
				default = TAIL_DOWN,
			),
		),
	)

	/**
	 * Uses the same "style" group id as the two tail groups. Each spec in `all` gets at most one
	 * of these groups.
	 */
	private val locationCaseGroup = ParamGroup(
		id = "style",
		label = WidgetLabel.STYLE,
		params = listOf(
			WidgetParam.Choice(
				id = CASE, label = WidgetLabel.CASE,
				options = listOf(
					WidgetParam.Choice.Option(CASE_NORMAL, WidgetLabel.NORMAL),
					WidgetParam.Choice.Option(CASE_UPPERCASE, WidgetLabel.UPPERCASE),
				),
				default = CASE_NORMAL,
			),
		),
	)

	/**
	 * HASHTAG, MENTION and SEARCH pass no extra group, so they have only the text and colour
	 * groups.
	 */
	val all = listOf(
		pill(WidgetType.MESSAGE_BUBBLE, defaultText = "How are you?", background = IMESSAGE_BLUE, extra = listOf(tailGroup)),
		pill(WidgetType.LOCATION, defaultText = "Your city", background = LOCATION_WHITE, extra = listOf(locationCaseGroup)),
		pill(WidgetType.TAG, defaultText = "Add tag", background = NEAR_BLACK, extra = listOf(tagTailGroup)),
		pill(WidgetType.HASHTAG, defaultText = "hashtag", background = WHITE),
		pill(WidgetType.MENTION, defaultText = "mention", background = WHITE),
		pill(WidgetType.SEARCH, defaultText = "Search", background = WHITE),
	)
}
