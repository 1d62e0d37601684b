/*
 * Builds the logo element for each template id and includes a helper that draws a vector drawable
 * onto a bitmap. Ids 1, 2, 3, 5, 6 and 7 get an icon-plus-text element whose icon is the ic_97
 * drawable, passed by URI to the sticker loader. Ids 4, 8 and 9, and any unknown id, get a plain
 * white StageLabel on a transparent background. In every branch the label's typeface is filled in
 * by a coroutine in the caller's scope, so it only changes once the font file has been fetched.
 */
package com.garlero.watermark.ui.main.templates

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.VectorDrawable

import androidx.appcompat.content.res.AppCompatResources

import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.PaddingValues
import com.garlero.engine.scene.composition.templates.watermark.IconTextWatermarkElement
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.StageLabel
import com.garlero.watermarkeditor.R
import com.ixnerex.commonandroid.utils.UriUtils
import com.ixnerex.fontly.core.repo.FontsContentRepo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private const val NATURAL_LOGO_SCALE = 1f
/**
 * Text for template 9, the only label that is also given a custom predefined path.
 */
private const val CIRCLE_WATERMARK_TEXT = "WATERMARK •"

/**
 * The drawable is drawn at its intrinsic size. The cast throws if the resource is missing or is
 * not a VectorDrawable, and Bitmap.createBitmap throws if either intrinsic dimension is zero or
 * less.
 */
@SuppressLint("RestrictedApi")
fun getBitmapFromVectorDrawable(context: Context, drawableId: Int): Bitmap {
    val drawable = AppCompatResources.getDrawable(context, drawableId) as VectorDrawable
    val bitmap = Bitmap.createBitmap(
        drawable.intrinsicWidth,
        drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

fun ToMarkTemplate.getLogoElement(
    context: Context,
    scope: CoroutineScope,
    fontsRepo: FontsContentRepo,
    stickerLoader: StickerLoader
): BasicStageElement {
    val drawableResName = context.resources.getResourceEntryName(R.drawable.ic_97)
    // The URI string is used as the stickerPath of every icon-plus-text branch, so all of them
    // share one icon.
    val logoUri = UriUtils.getUriForDrawable(context, R.drawable.ic_97).toString()

    // The returned Job is never awaited. If the repository returns null for the font, the label
    // keeps its current typeface.
    fun setFont(label: StageLabel): Job = scope.launch {
        fontsRepo.getFontFile(272)?.let {
            label.typeFacePath = it.absolutePath
        }
    }

    return when (id) {
        1 -> {
            val label = IconTextWatermarkElement(
                stickerPath = logoUri,
                text = "COPYRIGHT",
                stickerLoader = stickerLoader
            )
            setFont(label.label)
            label
        }

        2 -> {
            val label = IconTextWatermarkElement(
                stickerPath = logoUri,
                text = "COPYRIGHT",
                stickerLoader = stickerLoader
            )
            setFont(label.label)
            label
        }

        3 -> {
            val label = IconTextWatermarkElement(
                stickerPath = logoUri,
                text = "COPYRIGHT",
                stickerLoader = stickerLoader
            )
            setFont(label.label)
            label
        }

        4 -> {
            val label = StageLabel(text = "SAMPLE")
            label.backgroundColor = ElementColorModel.TRANSPARENT
            label.textSize = 60f
            label.fillColor = ElementColorModel(Color.WHITE)
            label.extraPadding = PaddingValues(0f, 0f, 0f, 0f)
            setFont(label)
            label
        }

        5 -> {
            val label = IconTextWatermarkElement(
                stickerPath = logoUri,
                text = "WATERMARK",
                stickerLoader = stickerLoader
            )
            setFont(label.label)
            label
        }

        6 -> {
            val label = IconTextWatermarkElement(
                stickerPath = logoUri,
                text = "WATERMARK",
                stickerLoader = stickerLoader
            )
            setFont(label.label)
            label
        }

        7 -> {
            val label = IconTextWatermarkElement(
                stickerPath = logoUri,
                text = "WATERMARK",
                stickerLoader = stickerLoader
            )
            // Template 7 also rotates the element itself by 80. This is separate from the mark
            // rotation that getTemplateStage takes from labelAngle.
            label.rotate(80f)
            setFont(label.label)
            label
        }

        8 -> {
            val label = StageLabel(text = "CONFIDENTIAL")
            label.backgroundColor = ElementColorModel.TRANSPARENT
            // Template 8 uses size 120, twice the 60 used by template 4 and the fallback branch.
            label.textSize = 120f
            label.fillColor = ElementColorModel(Color.WHITE)
            label.extraPadding = PaddingValues(0f, 0f, 0f, 0f)
            setFont(label)
            label
        }

        9 -> {
            val label = StageLabel(text = CIRCLE_WATERMARK_TEXT)
            label.backgroundColor = ElementColorModel.TRANSPARENT
            label.textSize = 75f
            label.fillColor = ElementColorModel(Color.WHITE)
            // Only template 9 gets 16 of padding on each side, and it also gets a custom
            // predefined path.
            label.extraPadding = PaddingValues(16f, 16f, 16f, 16f)
            setFont(label)
            label.setCustomPredefinedPath(
                "M188 94C188 145.915 145.915 188 94 188C42.0852 188 0 145.915 0 94C0 42.0852 42.0852 0 94 0C145.915 0 188 42.0852 188 94Z")
            label
        }

        else -> {
            val label = StageLabel(text = "InMark")
            label.backgroundColor = ElementColorModel.TRANSPARENT
            label.textSize = 60f
            label.fillColor = ElementColorModel(Color.WHITE)
            label.extraPadding = PaddingValues(0f, 0f, 0f, 0f)
            setFont(label)
            label
        }
    }
}
