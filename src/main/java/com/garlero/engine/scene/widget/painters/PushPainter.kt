package com.garlero.engine.scene.widget.painters

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.withClip
import androidx.core.graphics.withTranslation
import com.garlero.engine.scene.widget.WidgetAppIcon
import com.garlero.engine.scene.widget.WidgetClock
import com.garlero.engine.scene.widget.WidgetFont
import com.garlero.engine.scene.widget.WidgetIconAssets
import com.garlero.engine.scene.widget.WidgetLayout
import com.garlero.engine.scene.widget.WidgetPainter
import com.garlero.engine.scene.widget.WidgetType
import com.garlero.engine.scene.widget.WidgetTypefaces
import com.garlero.engine.scene.widget.WidgetValue
import com.garlero.engine.scene.widget.appIcon
import com.garlero.engine.scene.widget.choice
import com.garlero.engine.scene.widget.dpx
import com.garlero.engine.scene.widget.fraction
import com.garlero.engine.scene.widget.minuteOfDay
import com.garlero.engine.scene.widget.text
import kotlin.math.ceil

/**
 * A simulated push-notification card: app icon, bold title over a body line,
 * and the `time` value's wall-clock time pinned top-right.
 *
 * The dp-based metrics below are converted through [dpx]. Width is fixed at
 * [WIDTH_DP]; height hugs the content (icon + title + subtitle), never less than
 * the icon tile plus padding.
 */
object PushPainter : WidgetPainter {

	// Card + layout metrics, all dp.
	private const val WIDTH_DP = 320f
	private const val PAD_DP = 14f
	private const val ICON_DP = 38.333f
	private const val ICON_RADIUS_DP = 8f
	private const val GAP_DP = 10f
	private const val RADIUS_DP = 24f

	// Text metrics; the alphas dim the time and the icon placeholder.
	private const val TEXT_SIZE_DP = 15f
	/**
	 * Letter spacing is in ems: at 15dp this tightens each glyph by about 0.23dp. The time paint
	 * leaves it at zero.
	 */
	private const val TRACKING_EM = -0.015333334f
	/**
	 * A weight on the 100-1000 scale passed to Typeface.create; 600 is above the regular 400.
	 */
	private const val TITLE_WEIGHT = 600
	/**
	 * Converted to 0-255 alpha by truncation: 0.38 gives 96 and 0.12 gives 30.
	 */
	private const val TIME_ALPHA = 0.38f
	private const val ICON_PLACEHOLDER_ALPHA = 0.12f

	// The notification card reads white in light mode, dark grey in dark.
	private const val LIGHT_CARD = 0xFFFFFFFF.toInt()
	private const val DARK_CARD = 0xFF2C2C2C.toInt()
	private const val LIGHT_TEXT = 0xFF000000.toInt()
	private const val DARK_TEXT = 0xFFFFFFFF.toInt()

	/** The widget-wide font of all the card's text. */
	internal val textFont = WidgetFont.MESSAGE

	// Reused across passes. [titlePaint] is the bold [titleTypeface] face;
	// [bodyPaint] and [timePaint] share [textFont] at regular weight. Typefaces
	// and ink colours are set per use; the title face is cached per
	// [WidgetTypefaces.generation].
	private val titleTextPaint by lazy {
		TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
			textSize = dpx(TEXT_SIZE_DP)
			letterSpacing = TRACKING_EM
		}
	}
	private val bodyTextPaint by lazy {
		TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
			textSize = dpx(TEXT_SIZE_DP)
			letterSpacing = TRACKING_EM
		}
	}
	private val timeTextPaint by lazy {
		TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
			textSize = dpx(TEXT_SIZE_DP)
			// Right alignment makes the x passed to drawText the text's right edge, which is why
			// timeRight is stored.
			textAlign = Paint.Align.RIGHT
		}
	}
	private val fillPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
	private val iconPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG) }
	private val placeholderPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
	// The rounded-square icon outline, rewound per draw: it clips the bitmap, or
	// is filled as the placeholder.
	private val iconClip by lazy { Path() }

	/** Font generation [titleFace] was built for; detects a font generation change. */
	private var titleFaceGeneration: Int = -1

	/** The title face, rebuilt when the loaded widget fonts change. */
	private var titleFace: Typeface? = null

	/** Whether the card uses the dark style. */
	internal fun isDark(values: Map<String, WidgetValue>): Boolean = choice(values, "style") == "dark"

	override fun measure(type: WidgetType, values: Map<String, WidgetValue>): WidgetLayout {
		val titlePaint = titlePaint()
		val bodyPaint = bodyPaint()
		val timePaint = timePaint()

		// With no stored time the current minute is used, so two measures of the same values can
		// give a different timeText and time width.
		val timeText = WidgetClock.formatTime(minuteOfDay(values, "time") ?: WidgetClock.nowMinuteOfDay())

		val padding = dpx(PAD_DP)
		val iconSize = dpx(ICON_DP)
		val gap = dpx(GAP_DP)
		val cardWidth = dpx(WIDTH_DP)
		// In dp, the text starts at 14 + 38.333 + 10 = 62.333 and ends at 320 - 14 = 306, leaving
		// a 243.667dp column.
		val textLeft = padding + iconSize + gap
		val textRight = cardWidth - padding
		// The time column is a fixed strip; the title shrinks around it so a long
		// title can never collide with it.
		val timeWidth = ceil(timePaint.measureText(timeText))

		// The title width is the column minus the time strip and one gap. If that goes negative,
		// lineLayout still returns a 1px-wide layout.
		val title = lineLayout(text(values, "title"), titlePaint, textRight - textLeft - timeWidth - gap)
		val subtitle = lineLayout(text(values, "subtitle"), bodyPaint, textRight - textLeft)

		// Height is the taller of the icon tile and the two text lines, plus
		// vertical padding; the time sits on the title's first line.
		val textHeight = title.height + subtitle.height
		// With text shorter than the icon, height is 38.333 + 2 × 14 = 66.333dp.
		val height = maxOf(iconSize, textHeight.toFloat()) + padding * 2f
		// Centres the text block. When the text is taller than the icon this equals padding.
		val textTop = (height - textHeight) / 2f

		val iconRect = RectF(padding, (height - iconSize) / 2f, padding + iconSize, (height + iconSize) / 2f)
		val titleRect = RectF(textLeft, textTop, textLeft + title.width, textTop + title.height)
		val subtitleRect = RectF(textLeft, titleRect.bottom, textLeft + subtitle.width, titleRect.bottom + subtitle.height)
		val timeRect = RectF(textRight - timeWidth, textTop, textRight, textTop + title.getLineBottom(0))
		// The style part spans the whole card.
		val styleRect = RectF(0f, 0f, cardWidth, height)

		val parts = linkedMapOf(
			"time" to timeRect,
			"title" to titleRect,
			"subtitle" to subtitleRect,
			"icon" to iconRect,
			"style" to styleRect,
		)
		// The cached StaticLayouts hold the shared TextPaints, so the ink set on those paints in
		// draw changes how these layouts render.
		return WidgetLayout(
			width = cardWidth,
			height = height,
			parts = parts,
			textLayouts = mapOf("title" to title, "subtitle" to subtitle),
			outline = Path().apply {
				addRoundRect(0f, 0f, cardWidth, height, dpx(RADIUS_DP), dpx(RADIUS_DP), Path.Direction.CW)
			},
			payload = PushGeometry(
				timeText = timeText,
				timeRight = textRight,
				timeBaseline = textTop + title.getLineBaseline(0),
			),
		)
	}

	override fun draw(canvas: Canvas, type: WidgetType, layout: WidgetLayout, values: Map<String, WidgetValue>) {
		// Only a layout produced by this painter's measure carries a PushGeometry; any other
		// payload fails this cast.
		val geometry = layout.payload as PushGeometry

		// Only the card fill takes the opacity; the icon and text stay opaque.
		val dark = isDark(values)
		val opacity = fraction(values, "opacity")
		val card = if (dark) DARK_CARD else LIGHT_CARD
		// Replaces the card colour's alpha: opacity 1 gives 255 and 0.5 gives 127.
		fillPaint.color = ColorUtils.setAlphaComponent(card, (opacity * 255f).toInt())
		canvas.drawPath(layout.outline, fillPaint)

		// Ink flips with the card so it stays legible in both themes.
		val ink = if (dark) DARK_TEXT else LIGHT_TEXT
		val icon = appIcon(values, "icon")
		drawIcon(canvas, layout.parts.getValue("icon"), icon, ink)

		titlePaint().color = ink
		bodyPaint().color = ink
		drawText(canvas, layout, "title")
		drawText(canvas, layout, "subtitle")

		val timePaint = timePaint().apply { color = ColorUtils.setAlphaComponent(ink, (TIME_ALPHA * 255f).toInt()) }
		canvas.drawText(geometry.timeText, geometry.timeRight, geometry.timeBaseline, timePaint)
	}

	/** Draws one text part's cached [StaticLayout] at the part's rect. */
	private fun drawText(canvas: Canvas, layout: WidgetLayout, partId: String) {
		val rect = layout.parts.getValue(partId)
		canvas.withTranslation(rect.left, rect.top) {
			layout.textLayouts.getValue(partId).draw(this)
		}
	}

	private fun drawIcon(canvas: Canvas, rect: RectF, icon: WidgetAppIcon?, ink: Int) {
		val radius = dpx(ICON_RADIUS_DP)
		// Rewind clears the shared path for reuse without dropping its storage.
		iconClip.rewind()
		iconClip.addRoundRect(rect, radius, radius, Path.Direction.CW)

		val bitmap = icon?.let(WidgetIconAssets::bitmap)
		if (bitmap == null) {
			// The neutral placeholder: a faint tile of the ink, clipped to the
			// rounded square.
			placeholderPaint.color = ColorUtils.setAlphaComponent(ink, (ICON_PLACEHOLDER_ALPHA * 255f).toInt())
			canvas.drawPath(iconClip, placeholderPaint)
			return
		}
		canvas.withClip(iconClip) {
			// A null source rect scales the whole bitmap into the icon rect.
			drawBitmap(bitmap, null, rect, iconPaint)
		}
	}

	/** Builds a word-wrapped [StaticLayout], at least 1px wide. */
	private fun lineLayout(text: String, paint: TextPaint, maxWidthPx: Float): StaticLayout {
		// Rounds up, so 243.4 becomes 244, and floors the result at 1.
		val width = ceil(maxWidthPx).toInt().coerceAtLeast(1)
		return StaticLayout.Builder.obtain(text, 0, text.length, paint, width).build()
	}

	/** [titleTextPaint] in the bold [titleTypeface] face. */
	private fun titlePaint(): TextPaint = titleTextPaint.apply { typeface = titleTypeface() }

	/** [bodyTextPaint] in the widget-wide [textFont], regular weight. */
	private fun bodyPaint(): TextPaint = bodyTextPaint.apply { typeface = WidgetTypefaces.get(textFont) }

	/** [timeTextPaint] in the widget-wide [textFont], regular weight. */
	private fun timePaint(): TextPaint = timeTextPaint.apply { typeface = WidgetTypefaces.get(textFont) }

	/**
	 * The bold title face on the widget-wide [textFont], rebuilt only when
	 * [WidgetTypefaces.generation] changes.
	 */
	private fun titleTypeface(): Typeface {
		val generation = WidgetTypefaces.generation
		// titleFace is null on the first call and titleFaceGeneration starts at -1, so the face is
		// always built once.
		titleFace?.let { if (titleFaceGeneration == generation) return it }
		val face = Typeface.create(WidgetTypefaces.get(textFont), TITLE_WEIGHT, false)
		titleFace = face
		titleFaceGeneration = generation
		return face
	}
}
