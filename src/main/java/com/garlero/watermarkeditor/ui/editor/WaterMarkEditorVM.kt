/*
 * Drives a watermark editor over a single square Stage, held in a StateFlow, and exposes it to
 * Compose through present(). One-shot results such as closing or a finished composition go out
 * through a SharedFlow. UI events reach the sink closure built in present(), which adds stickers,
 * photos and labels to the stage or builds a composite. initWith, or loadTemplate which calls it,
 * seeds the stage once from a composition. prepareCompositeElement moves all stage elements so
 * their joint bounds start at the origin and wraps them in an AutoSizeCompositionElement, which
 * export turns into a JSON entity.
 */
package com.garlero.watermarkeditor.ui.editor

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import android.view.Gravity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewModelScope

import coil.ImageLoader

import com.garlero.editorvm.BasicEditorAction
import com.garlero.editorvm.BasicStageVM
import com.garlero.engine.model.Resolution
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.LayoutParams
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.collage.CollageLayout
import com.garlero.engine.scene.composition.AutoSizeCompositionElement
import com.garlero.engine.scene.composition.CompositionElement
import com.garlero.engine.scene.serialization.BasicStageElementJsonEntity
import com.garlero.engine.scene.serialization.StageJsonSerializableEntity
import com.garlero.engine.scene.sticker.OneTimeCall
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.StageLabel
import com.garlero.staticsticker.core.repo.StickerContentRepo
import com.ixnerex.fontly.ContentModulesProvider
import com.ixnerex.fontly.data.FilesManager

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class WaterMarkEditorVM @Inject constructor(
    app: Application,
    loader: ImageLoader,
    @Named("software") private val stickerLoader: StickerLoader,
    contentRepo: StickerContentRepo,
    filesMan: FilesManager,
    contentModulesProvider: ContentModulesProvider
) : BasicStageVM(
    app,
    stickerLoader,
    loader,
    contentRepo,
    filesMan,
    contentModulesProvider = contentModulesProvider
) {
    /**
     * Makes initWith act only once per instance; every later call, including one through
     * loadTemplate, returns without touching the stage.
     */
    private var inited = false
    /**
     * With replay 0 and one extra slot, tryEmit never suspends: an effect sent while no subscriber
     * collects is discarded, and a second effect sent before the collector takes the first makes
     * tryEmit return false and is lost.
     */
    private val effectsFlow_ = MutableSharedFlow<WaterMarkEditorEffect>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.SUSPEND
    )
    val effects: SharedFlow<WaterMarkEditorEffect> = effectsFlow_.asSharedFlow()
    /**
     * The stage is created once, with tint, a 1080x1080 resolution and cleared target and helpers,
     * before anything can observe it.
     */
    private val stage_ = MutableStateFlow(Stage().apply {
        applyColorsConfig()
        resolution = Resolution(STAGE_SIZE, STAGE_SIZE)
        resetTarget()
        resetHelpers()
    })
    /**
     * Built from the creation time in milliseconds, so it is fixed for the life of this view
     * model.
     */
    private var currentProjectId = "id_" + System.currentTimeMillis()
    override val stage: StateFlow<Stage> = stage_

    companion object {
        const val STAGE_SIZE = 1080
        const val TAG = "WaterMarkEditorVM"
    }

    override val projectId: String get() {
        return currentProjectId
    }

    /**
     * Mutates the current Stage in place; stage_ keeps the same instance, so the StateFlow emits
     * nothing new.
     */
    override fun resetActiveElements() {
        stage_.value.resetTarget()
        stage_.value.resetHelpers()
    }

    override fun getCollageLayout(id: Int): CollageLayout {
        TODO("Not yet implemented")
    }

    private fun Stage.applyColorsConfig() {
        frame.tintColor = Color.BLACK
    }

    /**
     * A null composition still sets inited, so a later template can no longer be loaded.
     */
    fun initWith(composition: CompositionElement? = null) {
        if (inited) return
        inited = true
        if (composition != null) {
            composition.decomposeElementsOnStage(stage_.value)
        }
    }

    /** Opens a saved watermark: its stored element is rebuilt and laid out on the stage. */
    fun loadTemplate(template: BasicStageElementJsonEntity) {
        // If the deserialized element is not a CompositionElement, the as? cast gives null and the
        // one-time init is used up on an empty stage.
        initWith(template.deserialize(stickerLoader) as? CompositionElement)
    }


    /**
     * Every callback defaults to a no-op, so a UIState can be built from a Stage alone, as
     * EmptyUiState is.
     */
    data class UIState(
        val stage: Stage,
        val eventSink: (EditorAction) -> Unit = {},
        val onAddIcon: (Int) -> Unit = {},
        val onAddAvatar: (Uri, Context) -> Unit = { _, _ -> },
    )

    sealed class EditorAction {
        object Cancel : EditorAction()
        object Save : EditorAction()
        object PrepareComposition : EditorAction()
        data class IconSelected(val path: String) : EditorAction()
        data class PhotoSelected(val uri: Uri) : EditorAction()
        data class LabelAdded(val label: StageLabel) : EditorAction()
        data class SetTargetLabel(val label: StageLabel) : EditorAction()
    }

    sealed class WaterMarkEditorEffect {
        data class ElementIsReady(val element: BasicStageElement) : WaterMarkEditorEffect()
        data object CloseEditor : WaterMarkEditorEffect()
    }

    @Composable
    fun present(): UIState {
        // Recomposition follows only replacement of the Stage instance; changes made inside the
        // same Stage do not emit.
        val currentStage = stage_.collectAsState().value
        // Handlers read stage_.value when they run rather than the captured currentStage.
        val sink: (EditorAction) -> Unit = { action: EditorAction ->
            when (action) {
                is EditorAction.Cancel -> {
                    effectsFlow_.tryEmit(WaterMarkEditorEffect.CloseEditor)
                }
                is EditorAction.Save -> {

                }
                is EditorAction.PrepareComposition -> {
                    // prepareCompositeElement translates the live stage elements, so the stage
                    // itself is shifted before the composite is emitted.
                    val composite = prepareCompositeElement()
                    effectsFlow_.tryEmit(WaterMarkEditorEffect.ElementIsReady(composite))
                }
                is EditorAction.IconSelected -> {
                    // A selected sticker has its image swapped; with any other target, or none, a
                    // new sticker is created instead.
                    val currentIcon = (this@WaterMarkEditorVM.stage_.value.target as? StageSticker)
                    if (currentIcon != null)
                        currentIcon.currentStickerPath = action.path
                    else {
                        // the sticker adds itself to the stage once it has been created
                        val stickerCreationAction = OneTimeCall<StageSticker> { stageElement ->
                            stage_.value.addElement(
                                stageElement, LayoutParams(
                                    Gravity.START or Gravity.BOTTOM,
                                    marginBottom = 200, marginLeft = 200
                                )
                            )
                        }
                        // The sticker is not added here; the OneTimeCall adds it at start-bottom
                        // with 200 margins when loading finishes, and metaData "icon" marks it as
                        // an icon.
                        val sticker = StageSticker(
                            stickerLoader = stickerLoader,
                            onStickerLoadFinished = stickerCreationAction
                        ).apply {
                            metaData["icon"] = true.toString()
                            currentStickerPath = action.path
                        }
                    }
                }
                is EditorAction.PhotoSelected -> {
                    // The photo is capped at 40% of the viewport width, e.g. 432 for a 1080
                    // viewport, and placed 50 in from the top-left.
                    viewModelScope.launch {
                        val res = action.uri
                        addMediaOnStage(
                            res, params = LayoutParams(
                                Gravity.TOP or Gravity.START, marginLeft = 50,
                                marginTop = 50
                            ), maxSize = stage_.value.viewPortWidth * 0.4f
                        )
                    }
                }
                is EditorAction.LabelAdded -> {
                    // A new label goes through the base class as a ready element.
                    onBasicEditorAction(BasicEditorAction.ElementReady(action.label))
                }
                is EditorAction.SetTargetLabel -> {
                    // Only records the label on the base class; the stage is not changed here.
                    targetLabel = action.label
                }
            }
        }
        return UIState(
            currentStage, sink,
            // A bundled icon is loaded by its resource name, as the default watermarks name theirs.
            onAddIcon = { resId ->
                val res = app.resources
                sink(EditorAction.IconSelected("android.resource://${app.packageName}/${res.getResourceTypeName(resId)}/${res.getResourceEntryName(resId)}"))
            },
            onAddAvatar = { uri, _ -> sink(EditorAction.PhotoSelected(uri)) }
        )
    }

    override fun onRateUs() {
    }

    /** The ready composition as the element JSON a WatermarkDB row stores. */
    fun export(element: BasicStageElement): BasicStageElementJsonEntity =
        (element as StageJsonSerializableEntity).getJsonEntity()

    /**
     * Two passes: the first unions each element's transformed bounds, and the second shifts every
     * element by minus the union's top-left. For elements at (100,200)-(300,400) and
     * (250,150)-(500,350), the union is (100,150)-(500,400), and both move by (-100,-150). The
     * starting RectF is empty, so RectF.union replaces it with the first non-empty bounds.
     */
    private fun prepareCompositeElement(): BasicStageElement {
        val composite = run {
            val bounds = RectF()
            val tmpRect = RectF()
            stage_.value.elements.forEach { el ->
                if (el is BasicStageElement) {
                    el.getBoundsTransformed(tmpRect)
                    bounds.union(tmpRect)
                }
            }
            stage_.value.elements.forEach { el ->
                if (el is BasicStageElement) {
                    el.translate(-bounds.left, -bounds.top)
                }
            }

            // Elements are added in stage order through the element builder; non-BasicStageElement
            // items are left out, as in both passes above.
            AutoSizeCompositionElement().apply {
                stage_.value.elements.forEach { el ->
                    if (el is BasicStageElement) {
                        this.element { el }
                    }
                }
            }
        }
        return composite
    }

}

private const val TAG = "WaterMarkEditorVM"
/**
 * Holds a plain Stage without this view model's tint or resolution setup, and callbacks that do
 * nothing.
 */
val EmptyUiState = WaterMarkEditorVM.UIState(Stage())
