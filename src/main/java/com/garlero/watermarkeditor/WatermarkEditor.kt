package com.garlero.watermarkeditor

import android.graphics.RectF

import androidx.navigation.NavController

import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.composition.CompositionElement
import com.garlero.engine.scene.serialization.BasicStageElementJsonEntity

class WatermarkEditor( private val vm: WatermarkEditorCallbackVM,
                       private val navController: NavController) {
    fun openWatermarkEditor(
        composition: BasicStageElement? = null,
        onCancel: () -> Unit = {},
        onWatermarkReady: (BasicStageElement) -> Unit
    ) {
        // Wrap a plain element into a composition anchored at the origin
        val compositionTransformed = composition as? CompositionElement
            ?: composition?.let {
                // Moving the element by its bounds' top-left puts it at the origin, matching a
                // composition sized to its transformed width and height. This changes the caller's
                // element.
                val rect = RectF()
                it.getBoundsTransformed(rect)
                val composition = CompositionElement(0f, 0f, rect.width(), rect.height())
                it.translate(-rect.left, -rect.top)
                composition.addElement(it)
                composition
            }

        // These are set before navigating so the editor destination can read them from the shared
        // view model.
        vm.onWatermarkReady = onWatermarkReady
        vm.onCancel = onCancel
        vm.compositionElement = compositionTransformed
        navController.navigate(WatermarkEditorRoute())
    }

    fun createNewWatermark(){
        // Clears any composition left by an earlier call.
        vm.compositionElement = null
        navController.navigate(WatermarkEditorRoute(createNew = true))
    }

    fun updateWatermark(watermarkId: String){
        navController.navigate(WatermarkEditorRoute(save = true, id = watermarkId))
    }

    fun selectSavedWatermark(
        onCancel: () -> Unit = {},
        onWatermarkReady: (BasicStageElementJsonEntity) -> Unit){
        vm.onSelectedWatermark = onWatermarkReady
        vm.onCancel = onCancel
        navController.navigate(WatermarkSavedRoute)
    }
}
