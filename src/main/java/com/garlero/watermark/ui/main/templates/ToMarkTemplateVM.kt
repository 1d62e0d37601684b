/*
 * Builds a 1080x1440 preview Stage for a template and exposes the repository's template list as UI
 * state. getTemplateStage creates one watermark the size of the stage and copies the template's
 * grid, logo layout, angle and margin onto it. It then attaches the logo element, scales it and
 * adds the mark centred on the stage.
 */
package com.garlero.watermark.ui.main.templates

import android.app.Application
import android.graphics.Color
import android.view.Gravity

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garlero.engine.model.Resolution
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.LayoutParams
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.watermark.StageWaterMark
import com.ixnerex.fontly.core.repo.FontsContentRepo

import javax.inject.Inject
import javax.inject.Named

class ToMarkTemplateVM @Inject constructor(
    templatesRepo: ToMarkTemplatesRepo,
    private val app: Application,
    private val fontsRepo: FontsContentRepo,
    @Named("software") private val uriCollageImagesLoader: StickerLoader,
) : ViewModel() {

    /**
     * Read once at construction, so present returns this same list on every call.
     */
    private val templates = templatesRepo.templates

    data class UIState(val templates: List<ToMarkTemplate>)


    /**
     * With addOpacity the mark is drawn white at half opacity, and otherwise it keeps its own
     * colour.
     */
    fun getTemplateStage(
        template: ToMarkTemplate,
        addOpacity: Boolean = false
    ): Stage {

        val stage = Stage()
        stage.resolution = Resolution(1080, 1440)

        val mark = StageWaterMark()
        mark.setSize(1080f, 1440f)
        if (addOpacity) {
            mark.color = ElementColorModel(
                Color.WHITE , opacity = 0.5f
            )
        }
        template.applyGrid(mark)
        template.applyLogo(mark)
        mark.rotation = template.labelAngle
        mark.margin = template.labelMargin
        /**
         * The element's font is loaded in viewModelScope, so it may arrive after the stage is
         * returned and is cancelled when the view model is cleared.
         */
        mark.logoElement = template.getLogoElement(app, viewModelScope, fontsRepo, uriCollageImagesLoader)
        /**
         * Must follow the assignment above, because the scale is capped using the bounds of the
         * logo element just set.
         */
        template.applyDefaultLogoScale(mark)
        stage.addElement(mark, LayoutParams(Gravity.CENTER), false)
        return stage
    }

    @Composable
    fun present(
    ): UIState {

        return UIState(
            templates = templates
        )
    }

}
