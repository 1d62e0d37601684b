/*
 * Measures and draws alert cards in two forms: a reminder with an optional emoji, a centered title
 * and a message, and an input form with a centered title and a rounded text field. Both forms end
 * in a row of one or two pill buttons. measure stacks rows top-down with a y cursor and returns a
 * WidgetLayout whose parts map holds one RectF per parameter id, whose text-layout map holds the
 * matching StaticLayout, and whose outline is the rounded card path. draw needs only that layout
 * and the theme value. The object is a singleton whose paints and cached typefaces are shared by
 * measure and draw, so measure must run before draw for the same values.
 */
package com.garlero.engine.scene.widget.painters

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import com.garlero.engine.scene.widget.WidgetFont
import com.garlero.engine.scene.widget.WidgetLayout
import com.garlero.engine.scene.widget.WidgetPainter
import com.garlero.engine.scene.widget.WidgetType
import com.garlero.engine.scene.widget.WidgetTypefaces
import com.garlero.engine.scene.widget.WidgetValue
import com.garlero.engine.scene.widget.choice
import com.garlero.engine.scene.widget.dpx
import com.garlero.engine.scene.widget.text
import java.util.LinkedHashMap
import kotlin.math.ceil

/**
 * Алерты-карточки:
 *  • напоминание: необязательная строка эмодзи 24 Semibold, заголовок 17 Semibold, описание 17 Regular
 *    (всё по центру), затем одна или две pill-кнопки 48: основная #FF0088FF справа и второстепенная
 *    полупрозрачная #29787880 слева;
 *  • поле ввода: заголовок 17 Semibold по центру, поле #29787880 не ниже 52 (внутренний pad 16,
 *    текст Medium), затем те же кнопки.
 *
 * Карточка рисуется по общему контуру со скруглением 34. Светлая карточка белая с чёрным текстом,
 * тёмная (#2C2C2C) — с белым; тема задаётся выбором `theme`.
 */
internal object AlertPainter : WidgetPainter {

    // ── Размеры карточки (dp) ────────────────────────────────────────────────────────────────
    private const val WIDTH_DP = 300f
    private const val PAD_DP = 14f              // отступ содержимого от края карточки
    private const val RADIUS_DP = 34f           // скругление карточки
    private const val TEXT_SIZE_DP = 17f
    /**
     * Tracking is given in pixels; textPaint turns it into the em-based letterSpacing of each
     * paint.
     */
    private const val TRACKING_PX = -0.43f      // межбуквенный трекинг

    // Блок напоминания.
    private const val EMOJI_SIZE_DP = 24f
    private const val BLOCK_PAD_H_DP = 8f
    private const val BLOCK_PAD_TOP_DP = 9f
    private const val BLOCK_PAD_BOTTOM_DP = 12f
    private const val FIELD_HEIGHT_DP = 52f           // минимальная высота поля ввода

    // Поле ввода.
    private const val INPUT_TITLE_PAD_TOP_DP = 16f
    private const val INPUT_TITLE_PAD_BOTTOM_DP = 24f
    private const val FIELD_PAD_H_DP = 16f
    private const val FIELD_PAD_V_DP = 16f
    /**
     * Half the minimum field height, so a one-line field is a full pill, while a taller field
     * keeps this same corner radius instead of becoming a capsule.
     */
    private const val FIELD_RADIUS_DP = FIELD_HEIGHT_DP / 2f   // постоянное скругление, и при многострочном тексте
    private const val FIELD_GAP_DP = 19f   // поле↔кнопки

    // ── Кнопки ──────────────────────────────────────────────────────────────────────────────
    private const val BUTTON_HEIGHT_DP = 48f
    private const val BUTTON_GAP_DP = 8f
    private const val BUTTON_PAD_H_DP = 16f
    private const val ROW_GAP_DP = 13f                 // между строками тела
    /**
     * Colors with the alpha top bit set are written as negative decimal Ints because such ARGB
     * values overflow a positive Int literal. SECONDARY_FILL fits as hex because its alpha is
     * below 0x80.
     */
    private const val PRIMARY_FILL = -16742145         // #FF0088FF — основная кнопка всегда одного цвета
    private const val PRIMARY_TEXT = -1               // #FFFFFFFF
    private const val SECONDARY_FILL = 0x29787880  // #29787880 — второстепенная полупрозрачная
    private const val DARK_CARD = -13882324            // #2C2C2C
    private const val LIGHT_CARD = -1
    private const val DARK_TEXT = -1
    private const val LIGHT_TEXT = -16777216
    private const val SEMIBOLD_WEIGHT = 600
    private const val MEDIUM_WEIGHT = 500
    /**
     * Derived typefaces are cached together with the WidgetTypefaces.generation they were built
     * from. A different generation discards the cached face so that a changed base font is picked
     * up.
     */
    private var semiboldFace: Typeface? = null
    private var semiboldFaceGeneration = -1
    private var mediumFace: Typeface? = null
    private var mediumFaceGeneration = -1
    // Базовое начертание текста алерта.
    internal val textFont = WidgetFont.MESSAGE

    /**
     * These paints are shared by every layout built here. A StaticLayout keeps its paint and draws
     * with it, so draw recolors these paints instead of rebuilding the layouts.
     */
    private val emojiTextPaint: TextPaint by lazy { textPaint(EMOJI_SIZE_DP) }
    private val titleTextPaint: TextPaint by lazy { textPaint(TEXT_SIZE_DP) }
    private val messageTextPaint: TextPaint by lazy { textPaint(TEXT_SIZE_DP) }
    private val fieldTextPaint: TextPaint by lazy { textPaint(TEXT_SIZE_DP) }
    private val buttonTextPaint: TextPaint by lazy { textPaint(TEXT_SIZE_DP) }
    private val fillPaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    /** Тёмная тема алерта — выбор `theme` равен "dark". */
    internal fun isDark(values: Map<String, WidgetValue>): Boolean = values.choice("theme") == "dark"

    /** Вторая кнопка видна — по умолчанию да. */
    internal fun secondButtonShown(values: Map<String, WidgetValue>): Boolean =
        (values["secondButton"] as? WidgetValue.Bool)?.value ?: true

    /** Строка эмодзи над заголовком — null если поле пустое. */
    internal fun emojiLine(values: Map<String, WidgetValue>): String? =
        values.text("emoji").trim().takeIf(String::isNotEmpty)

    /**
     * Only ALERT_INPUT gets the input form; every other type falls through to the reminder.
     */
    override fun measure(type: WidgetType, values: Map<String, WidgetValue>): WidgetLayout =
        if (type == WidgetType.ALERT_INPUT) measureInput(values) else measureReminder(values)

    /**
     * In dp, text rows start at x = 14 + 8 = 22 and are 300 − 28 − 16 = 256 wide, and the cursor
     * starts at y = 14 + 9 = 23.
     */
    private fun measureReminder(values: Map<String, WidgetValue>): WidgetLayout {
        val pad = dpx(PAD_DP)
        val width = dpx(WIDTH_DP)
        val blockPadH = dpx(BLOCK_PAD_H_DP)
        val textX = pad + blockPadH
        val contentW = width - pad * 2f - blockPadH * 2f
        val rowGap = dpx(ROW_GAP_DP)
        val parts = LinkedHashMap<String, RectF>()
        val layouts = LinkedHashMap<String, StaticLayout>()
        var y = pad + dpx(BLOCK_PAD_TOP_DP)
        // Строка эмодзи над заголовком — только если задана.
        emojiLine(values)?.let { emoji ->
            val layout = centeredLayout(emoji, emojiPaint(), contentW)
            parts["emoji"] = RectF(textX, y, textX + contentW, y + layout.height)
            layouts["emoji"] = layout
            // The row gap follows the emoji only when an emoji exists, so a blank emoji value
            // leaves no empty space above the title.
            y += layout.height + rowGap
        }
        val title = centeredLayout(values.text("title"), titlePaint(), contentW)
        parts["title"] = RectF(textX, y, textX + contentW, y + title.height)
        layouts["title"] = title
        y += title.height + rowGap
        val message = centeredLayout(values.text("message"), messagePaint(), contentW)
        parts["message"] = RectF(textX, y, textX + contentW, y + message.height)
        layouts["message"] = message
        // The last text row is followed by the 12 dp block bottom padding instead of a row gap,
        // and the buttons start there.
        y += message.height + dpx(BLOCK_PAD_BOTTOM_DP)
        return cardLayout(width, addButtons(values, parts, layouts, y), parts, layouts)
    }

    /**
     * The field spans the full body width (272 dp from x = 14), which is wider than the 256 dp
     * title row that is also inset by the block padding.
     */
    private fun measureInput(values: Map<String, WidgetValue>): WidgetLayout {
        val pad = dpx(PAD_DP)
        val width = dpx(WIDTH_DP)
        val bodyW = width - pad * 2f
        val blockPadH = dpx(BLOCK_PAD_H_DP)
        val textX = pad + blockPadH
        val contentW = width - pad * 2f - blockPadH * 2f
        val parts = LinkedHashMap<String, RectF>()
        val layouts = LinkedHashMap<String, StaticLayout>()
        var y = pad + dpx(INPUT_TITLE_PAD_TOP_DP)
        val title = centeredLayout(values.text("title"), titlePaint(), contentW)
        parts["title"] = RectF(textX, y, textX + contentW, y + title.height)
        layouts["title"] = title
        y += title.height + dpx(INPUT_TITLE_PAD_BOTTOM_DP)
        // Поле не ниже 52 и растёт с многострочным текстом (внутренний pad 16 сверху и снизу).
        val fieldLayout = fieldLayout(values.text("field"), bodyW)
        // The text height plus 32 dp of vertical padding wins only when it exceeds 52 dp. For
        // example, a text height of 40 gives 72, but a text height of 18 gives 50, so the field
        // stays 52.
        val fieldHeight = maxOf(dpx(FIELD_HEIGHT_DP), fieldLayout.height + dpx(FIELD_PAD_V_DP) * 2f)
        parts["field"] = RectF(pad, y, pad + bodyW, y + fieldHeight)
        layouts["field"] = fieldLayout
        y += fieldHeight + dpx(FIELD_GAP_DP)
        return cardLayout(width, addButtons(values, parts, layouts, y), parts, layouts)
    }

    /** Ряд кнопок (1 или 2): вторая — левая полупрозрачная, общая ширина тела; возвращает низ ряда. */
    private fun addButtons(
        values: Map<String, WidgetValue>,
        parts: LinkedHashMap<String, RectF>,
        layouts: LinkedHashMap<String, StaticLayout>,
        buttonTop: Float,
    ): Float {
        val pad = dpx(PAD_DP)
        val width = dpx(WIDTH_DP)
        val bodyW = width - pad * 2f
        val buttonsBottom = buttonTop + dpx(BUTTON_HEIGHT_DP)
        // The second button shows unless a Bool "secondButton" is false. A missing value or a
        // value of another kind leaves both buttons.
        val singleButton = !secondButtonShown(values)
        if (!singleButton) {
            // In dp, half = (272 − 8) / 2 = 132, so button2 spans x 14..146 and button1 spans x
            // 154..286.
            val half = (bodyW - dpx(BUTTON_GAP_DP)) / 2f
            parts["button2"] = RectF(pad, buttonTop, pad + half, buttonsBottom)
            parts["button1"] = RectF(width - pad - half, buttonTop, width - pad, buttonsBottom)
        } else {
            // Единственная кнопка — на всю ширину тела.
            parts["button1"] = RectF(pad, buttonTop, width - pad, buttonsBottom)
        }
        // button1 always gets a text layout. The button2 layout exists only when its rect does,
        // and draw relies on that pairing.
        layouts["button1"] = buttonLayout(values.text("button1"), parts.getValue("button1"))
        if (!singleButton) layouts["button2"] = buttonLayout(values.text("button2"), parts.getValue("button2"))
        return buttonsBottom
    }

    /** Общий контур карточки (радиус 34 dp) + финальный layout. */
    private fun cardLayout(
        width: Float,
        buttonsBottom: Float,
        parts: LinkedHashMap<String, RectF>,
        layouts: LinkedHashMap<String, StaticLayout>,
    ): WidgetLayout {
        // The card ends 14 dp below the buttons, mirroring the top padding.
        val height = buttonsBottom + dpx(PAD_DP)   // нижний отступ карточки
        // This rect covers the whole card and is inserted last, after all content rects.
        parts["theme"] = RectF(0f, 0f, width, height)   // вся карточка — область параметра темы
        val radius = dpx(RADIUS_DP)
        val outline = Path().apply { addRoundRect(0f, 0f, width, height, radius, radius, Path.Direction.CW) }
        return WidgetLayout(width, height, parts, layouts, outline)
    }

    /**
     * Paint order sets the stacking: card body first, then text rows, the field and the buttons on
     * top.
     */
    override fun draw(canvas: Canvas, type: WidgetType, layout: WidgetLayout, values: Map<String, WidgetValue>) {
        val dark = isDark(values)
        // fillPaint is shared by the card, the field and the buttons, so each fill sets its own
        // color just before drawing.
        fillPaint.color = if (dark) DARK_CARD else LIGHT_CARD
        // Тело — в форме общего контура (скруглённые углы карточки), не плоский прямоугольник.
        canvas.drawPath(layout.outline, fillPaint)
        val ink = if (dark) DARK_TEXT else LIGHT_TEXT
        emojiTextPaint.color = ink
        titleTextPaint.color = ink
        messageTextPaint.color = ink
        fieldTextPaint.color = ink
        // drawRow returns quietly when a part is absent. The input form has no emoji or message,
        // and a reminder without an emoji has no emoji row.
        drawRow(canvas, layout, "emoji")
        drawRow(canvas, layout, "title")
        drawRow(canvas, layout, "message")
        // Only the input layout has a field rect.
        layout.parts["field"]?.let { box -> drawField(canvas, layout, box) }
        layout.parts["button2"]?.let { btn ->
            drawButton(canvas, layout, "button2", btn, SECONDARY_FILL, ink)
        }
        // Основная кнопка — всегда фирменный синий с белым текстом.
        drawButton(canvas, layout, "button1", layout.parts.getValue("button1"), PRIMARY_FILL, PRIMARY_TEXT)
    }

    /**
     * A StaticLayout draws at the origin, so the canvas is moved to the box corner. restoreToCount
     * in finally keeps the canvas save stack balanced even if drawing throws.
     */
    private fun drawRow(canvas: Canvas, layout: WidgetLayout, paramId: String) {
        val box = layout.parts[paramId] ?: return
        val l = layout.textLayouts[paramId] ?: return
        val save = canvas.save()
        canvas.translate(box.left, box.top)
        try {
            l.draw(canvas)
        } finally {
            canvas.restoreToCount(save)
        }
    }

    /**
     * Field text uses the default alignment and is inset 16 dp from the left edge, matching the
     * width that fieldLayout subtracts.
     */
    private fun drawField(canvas: Canvas, layout: WidgetLayout, box: RectF) {
        fillPaint.color = SECONDARY_FILL
        val radius = dpx(FIELD_RADIUS_DP)
        canvas.drawRoundRect(box, radius, radius, fillPaint)
        val text = layout.textLayouts.getValue("field")
        val x = box.left + dpx(FIELD_PAD_H_DP)
        // The text is centered vertically rather than placed at the top padding, so short text
        // sits in the middle of the 52 dp minimum box.
        val y = (box.centerY() - text.height / 2f)
        val save = canvas.save()
        canvas.translate(x, y)
        try {
            text.draw(canvas)
        } finally {
            canvas.restoreToCount(save)
        }
    }

    private fun drawButton(
        canvas: Canvas,
        layout: WidgetLayout,
        paramId: String,
        box: RectF,
        fill: Int,
        textColor: Int,
    ) {
        // A radius of half the height makes a full pill; at 48 dp it is 24 dp.
        val radius = box.height() / 2f
        fillPaint.color = fill
        canvas.drawRoundRect(box, radius, radius, fillPaint)
        val text = layout.textLayouts.getValue(paramId)
        // button1 and button2 share this paint, so its color must be set again before each button.
        buttonTextPaint.color = textColor
        val x = box.left + dpx(BUTTON_PAD_H_DP)
        val y = (box.centerY() - text.height / 2f)
        val save = canvas.save()
        canvas.translate(x, y)
        try {
            text.draw(canvas)
        } finally {
            canvas.restoreToCount(save)
        }
    }

    /**
     * The width is rounded up so text that fits the float width is not wrapped, and it is kept at
     * least 1 because StaticLayout needs a positive width.
     */
    private fun centeredLayout(text: String, paint: TextPaint, maxWidth: Float): StaticLayout {
        val width = ceil(maxWidth).toInt().coerceAtLeast(1)
        return StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .build()
    }

    private fun fieldLayout(text: String, fieldWidth: Float): StaticLayout {
        // The text width is the field width minus 16 dp on each side, the same inset drawField
        // uses for x.
        val width = ceil(fieldWidth - dpx(FIELD_PAD_H_DP) * 2f).toInt().coerceAtLeast(1)
        return StaticLayout.Builder.obtain(text, 0, text.length, fieldPaint(), width).build()
    }

    private fun buttonLayout(text: String, button: RectF): StaticLayout {
        // A label is cut to one line and ended with an ellipsis, so the button height stays fixed.
        // For two buttons the label gets 132 − 32 = 100 dp of width.
        val width = ceil(button.width() - dpx(BUTTON_PAD_H_DP) * 2f).toInt().coerceAtLeast(1)
        return StaticLayout.Builder.obtain(text, 0, text.length, buttonPaint(), width)
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setMaxLines(1)
            .setEllipsize(TextUtils.TruncateAt.END)
            .setEllipsizedWidth(width)
            .build()
    }

    private fun textPaint(sizeDp: Float): TextPaint =
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = dpx(sizeDp)
            // letterSpacing is in ems, so the pixel tracking is divided by the text size in
            // pixels.
            letterSpacing = dpx(TRACKING_PX) / textSize
        }

    /**
     * The typeface is set again on each call, so a new font generation reaches the next measure.
     */
    private fun emojiPaint(): TextPaint = emojiTextPaint.apply { typeface = semiboldTypeface() }
    private fun titlePaint(): TextPaint = titleTextPaint.apply { typeface = semiboldTypeface() }
    /**
     * The message uses the base font as is, fetched on every call, so it needs no generation
     * check.
     */
    private fun messagePaint(): TextPaint = messageTextPaint.apply { typeface = WidgetTypefaces.get(textFont) }
    private fun fieldPaint(): TextPaint = fieldTextPaint.apply { typeface = mediumTypeface() }
    private fun buttonPaint(): TextPaint = buttonTextPaint.apply { typeface = semiboldTypeface() }

    /**
     * A cached face is reused only when it is non-null and was built under the current generation.
     * Otherwise a 600-weight, non-italic face is derived from the base font and stored with that
     * generation.
     */
    private fun semiboldTypeface(): Typeface {
        val generation = WidgetTypefaces.generation
        var face = semiboldFace
        if (face != null && semiboldFaceGeneration != generation) face = null
        if (face != null) return face
        val typeface = Typeface.create(WidgetTypefaces.get(textFont), SEMIBOLD_WEIGHT, false)
        semiboldFace = typeface
        semiboldFaceGeneration = generation
        return typeface
    }

    /**
     * This follows the same cache rule as semiboldTypeface at weight 500, used only for field
     * text.
     */
    private fun mediumTypeface(): Typeface {
        val generation = WidgetTypefaces.generation
        var face = mediumFace
        if (face != null && mediumFaceGeneration != generation) face = null
        if (face != null) return face
        val typeface = Typeface.create(WidgetTypefaces.get(textFont), MEDIUM_WEIGHT, false)
        mediumFace = typeface
        mediumFaceGeneration = generation
        return typeface
    }
}
