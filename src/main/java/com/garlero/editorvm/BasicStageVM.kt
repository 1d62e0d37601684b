/*
 * Base view model for a stage editor that puts labels, watermarks, GIFs, shapes, collages,
 * doodles, media stickers and catalog stickers onto the current Stage and edits or saves them.
 * Every operation reads stage.value when it runs, so it acts on whichever Stage the subclass
 * exposes at that moment. Subclasses supply the Stage flow, the project id, the collage layout
 * lookup, the rate-us prompt and the reset of active elements. Media stickers are placed in two
 * steps: a StageSticker is built with a Coil-backed loader, and only its load-finished callback
 * adds it to the stage or swaps it in. The doodle flag lives in a MutableStateFlow that
 * startDoodleDrawing and stopDoodleDrawing toggle.
 */
package com.garlero.editorvm

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.Log
import android.view.Gravity

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest

import com.garlero.engine.model.BackgroundColor
import com.garlero.engine.model.BackgroundImageUri
import com.garlero.engine.model.BackgroundImageUrl
import com.garlero.engine.model.BackgroundVideoUri
import com.garlero.engine.model.CollageParams
import com.garlero.engine.model.SelectedBackGround
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.LayoutParams
import com.garlero.engine.scene.ResourceDrawableLoader
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.background.StageBackgroundElement
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.CollageLayout
import com.garlero.engine.scene.collage.node.ImageNodeDrawer
import com.garlero.engine.scene.composition.watermark.WaterMarkTemplate
import com.garlero.engine.scene.shape.ShapeStageElement
import com.garlero.engine.scene.sticker.GifStickerMovie
import com.garlero.engine.scene.sticker.OneTimeCall
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerBorderConfig
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.sticker.StickerType
import com.garlero.engine.scene.sticker.setType
import com.garlero.engine.scene.text.StageLabel
import com.garlero.engine.scene.saveToFile
import com.garlero.engine.scene.saveToGallery
import com.garlero.engine.scene.losslessWebp
import com.garlero.engine.util.BitmapUtils
import com.garlero.staticsticker.core.repo.StickerContentRepo
import com.ixnerex.commonandroid.core.data.TAG
import com.ixnerex.commonandroid.utils.MediaUtils
import com.ixnerex.fontly.ContentModulesProvider
import com.ixnerex.fontly.data.FilesManager

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * uriCollageImagesLoader serves collage cells, catalog stickers and collage background URIs.
 * loader (Coil) serves media stickers and background URLs. resourceDrawableLoader defaults to a
 * LocalResourceLoader built from app.
 */
abstract class BasicStageVM(
    app: Application,
    private val uriCollageImagesLoader: StickerLoader,
    internal val loader: ImageLoader,
    private val contentRepo: StickerContentRepo,
    val filesMan: FilesManager,
    private val resourceDrawableLoader: ResourceDrawableLoader = LocalResourceLoader(app),
    contentModulesProvider: ContentModulesProvider,
) : AndroidViewModel(app) {
    /**
     * Kept as a property so extension functions and coroutine blocks can reach resources, the
     * theme and the gallery save.
     */
    internal val app: Application = app

    /**
     * Callbacks that fire later, such as sticker load completion, also read stage.value at that
     * time, not at the time of the call that set them up.
     */
    abstract val stage: StateFlow<Stage>

    abstract fun onRateUs()
    abstract fun getCollageLayout(id: Int): CollageLayout
    abstract val projectId: String
    abstract fun resetActiveElements()

    /**
     * Being lazy, it touches the abstract stage only on first access, after subclass construction;
     * transformLatest drops the old Stage's elementsFlow whenever stage emits a new Stage.
     */
    val layersFlow : Flow<List<StageElement>> by lazy {
        stage
            .transformLatest { emitAll(it.elementsFlow) }
            .map { elements -> elements.filter { it.visibleLayerElement() } }
    }

    /**
     * MutableStateFlow.tryEmit always succeeds, so the start and stop calls simply set this value.
     */
    protected val _doodleDrawingActive = MutableStateFlow(false)
    val doodleDrawingActive: StateFlow<Boolean> = _doodleDrawingActive.asStateFlow()

    /** Style of collage widgets; subclasses may override it. */
    protected open val collageWidgetStyle: CollageWidgetStyle = CollageWidgetStyle()

    /**
     * Runs once per view model instance, during base construction and before any subclass
     * properties are initialised.
     */
    init {
        contentModulesProvider.initializeRenderCore()
    }

    /**
     * Requested pixel size per side for loaded media unless keepOriginalImageSize is set.
     */
    val mediaStickerSize = 2048

    open fun setElementActive(stageElement: StageElement) {
        stage.value.setTargetElement(stageElement)
    }

    /**
     * When non-null, setStageLabel edits this label in place instead of adding a new one.
     */
    var targetLabel: StageLabel? = null

    /**
     * With no target, a copy of stageLabel is added, so the caller's own object is never placed on
     * the stage.
     */
    fun setStageLabel(stageLabel: StageLabel) {
        targetLabel?.let {
            it.copyFrom(stageLabel, false, true)
        } ?: stage.value.addElement(stageLabel.copy(), LayoutParams(Gravity.CENTER))
    }

    fun showActiveTarget() {
        // No-op when there is no target label.
        targetLabel?.hidden = false
    }

    fun addWatermark(icon: Int, stageLabel: StageLabel) {
        // reset mutates the caller's label before it is wrapped in the watermark template.
        stageLabel.reset()
        WaterMarkTemplate(icon, resourceDrawableLoader, stageLabel).also {
            stage.value.addElement(
                it,
                LayoutParams(Gravity.CENTER)
            )
        }
    }

    fun addGif(gifPath: String) {
        GifStickerMovie().apply {
            this.gifPath = gifPath
            stage.value.addElement(
                this,
                LayoutParams(Gravity.CENTER)
            )
        }
    }

    /**
     * Only a BasicStageElement target gets the range; a null or other target is silently ignored.
     */
    fun setTargetElementTimeRange(range: LongRange) {
        (stage.value.target as? BasicStageElement)?.let {
            it.timeRange = range
        }
    }

    /** Marks doodle drawing as active. */
    fun startDoodleDrawing() {
        _doodleDrawingActive.tryEmit(true)
    }

    /**
     * Marks doodle drawing as inactive. When [bitmap] is non-null it is cropped, saved to the
     * project files and placed on the stage as a doodle sticker.
     */
    fun stopDoodleDrawing(bitmap: Bitmap? = null) {
        // The flag is cleared at once, before the bitmap is cropped and saved in the coroutine.
        _doodleDrawingActive.tryEmit(false)
        bitmap?.also {
            viewModelScope.launch {
                // bounds gives the crop's offset, later used as top/start margins so the sticker
                // sits where the cropped content lay in the source bitmap.
                val (croppedBitmap, bounds) = BitmapUtils.crop(it)
                // The file name is built from the current milliseconds, so each stop gets its own
                // file.
                val file = filesMan.saveBitmapToFile(croppedBitmap, projectId, "doodle_${System.currentTimeMillis()}")
                // The uncropped source is recycled only after crop and save have used it;
                // croppedBitmap stays in use by the sticker.
                bitmap.recycle()
                addDoodleBitmap(
                    croppedBitmap,
                    Uri.fromFile(file),
                    StickerType.DOODLE,
                    LayoutParams(Gravity.TOP or Gravity.START,marginLeft =  bounds.left, marginTop = bounds.top),
                )
            }
        }
    }

    /**
     * Changes the svg of the targeted shape, or pushes a new shape on the stage
     */
    fun addShapeOnStage(svg: String) {
        val target = stage.value.target
        // A targeted shape keeps its element and only swaps its svg; any other target, or none,
        // leads to a new centered shape.
        if (target is ShapeStageElement) {
            target.changeSvg(svg)
        } else {
            val shapeElement = ShapeStageElement(0f, 0f, svg)
            stage.value.addElement(shapeElement, LayoutParams(Gravity.CENTER))
        }
    }

    /**
     * Creates the collage stage element for [layout] and adds it to the stage.
     */
    fun addCollageWidgetOnStage(layout: CollageLayout.COLLAGE_PACK) {
        val collageSize = layout.collagePack.getImageCellsCount(layout.id)
        with(stage.value) {
            // Square side is 60% of the smaller viewport side, e.g. a 1080×1920 viewport gives
            // 1080 × 0.6 = 648.
            val stageSize = min(viewPortWidth, viewPortHeight) * 0.6f
            // One ImageNodeDrawer per image cell, each given its cell index.
            ArrayList<ImageNodeDrawer>(collageSize).let {
                for (i in 0 until collageSize) {
                    it.add(ImageNodeDrawer(uriCollageImagesLoader, i))
                }
                CollageElement(uriCollageImagesLoader, it, 0f, 0f, stageSize, stageSize, cellPlaceholder = collageWidgetStyle.cellPlaceholder)
                    .also { collageElement ->
                        collageElement.fillViewPort = false
                        // Initial divider width; changeCollageLayout later overwrites it with the
                        // chosen dividerWidth.
                        collageElement.borderWidth = 10f
                        collageElement.backgroundColor = ElementColorModel(Color.WHITE)
                        // Divider, centering and layout are applied before the element is added to
                        // the stage.
                        collageElement.initCollageDivider()
                        collageElement.tryCentrateAfterSizeChanged()
                        collageElement.setCollageNode(layout)
                        addElement(collageElement, LayoutParams(Gravity.CENTER))
                    }
            }
        }
    }

    /**
     * Applies the style's divider drawable to a [CollageElement]; does nothing when the style
     * has no divider icon.
     */
    protected fun CollageElement.initCollageDivider() {
        val dividerRes = collageWidgetStyle.dividerIcon
        // A resource id of 0 means the style has no divider.
        if (dividerRes == 0) return
        dividerDrawable = ResourcesCompat.getDrawable(app.resources, dividerRes, app.theme)
    }

    /** Re-attaches the divider drawable to every collage on the stage. */
    protected fun Stage.initCollageDividers() {
        // Applies to each CollageElement currently in the stage's element list.
        elements.filterIsInstance<CollageElement>().forEach { it.initCollageDivider() }
    }

    /**
     * Puts the doodle [bitmap] stored at [uri] onto the stage.
     */
    fun addDoodleBitmap(
        bitmap: Bitmap,
        uri: Uri,
        type: StickerType = StickerType.DOODLE,
        params: LayoutParams = LayoutParams(Gravity.TOP or Gravity.START),
    ) {
        Log.d(TAG, "addMediaOnStage bitmap: $bitmap")
        // The bitmap is already set, so the loader has nothing to do.
        StageSticker(stickerLoader = StickerLoader { _, _, _ -> }).apply {
            setType(type)
            currentBitmap = bitmap
            currentStickerPath = uri.toString()
        }.also {
            // false goes in the position that addStickerOnStage fills with showHelper.
            stage.value.addElement(
                it,
                params,
                false
            )
        }
    }

    /**
     * Returns before the image loads; the sticker joins the stage only when onStickerLoadFinished
     * runs, after the optional frame is set.
     */
    suspend fun addMediaOnStage(
        uri: Uri,
        type: StickerType = StickerType.MEDIA,
        keepOriginalImageSize : Boolean = false,
        params: LayoutParams = LayoutParams(Gravity.CENTER),
        maxSize: Float = 0f,
        frameId: String? = null,
    ) {
        Log.d(TAG, "addMediaOnStage: $uri frame=$frameId")
        StageSticker(
            stickerLoader = mediaStickerLoader(keepOriginalImageSize),
            maxSize = maxSize,
            onStickerLoadFinished = OneTimeCall { sticker ->
                if (frameId != null) {
                    sticker.setFrame(frameId, true)
                }
                stage.value.addElement(sticker, params)
            }
        ).also {
            it.setType(type)
            it.currentStickerPath = uri.toString()
        }
    }

    /**
     * Each call builds a loader that runs its request on Dispatchers.IO in a new CoroutineScope.
     */
    private fun mediaStickerLoader(keepOriginalImageSize: Boolean = false) = StickerLoader { url, _, stickerLoaded ->
        CoroutineScope(Dispatchers.IO).launch {
            val request =
                ImageRequest.Builder(getApplication())
                    .data(url)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    // Cap the loaded bitmap unless the original size is requested.
                    .apply {
                        if (!keepOriginalImageSize) {
                            size(mediaStickerSize, mediaStickerSize)
                        }
                    }
                    .allowHardware(false)
                    .build()
            loader.execute(request).drawable.let {
                // If Coil returns no drawable or a non-bitmap drawable, stickerLoaded is never
                // called, so the sticker is never placed.
                if (it is BitmapDrawable) {
                    it.bitmap?.also { stickerLoaded(it) }
                }
            }
        }
    }

    /**
     * Replaces [shape] on the stage with a new media sticker built from [uri], keeping the
     * shape's bounds, opacity, border, shadow and svg outline.
     */
    fun replaceShapeWithMedia(shape: ShapeStageElement, uri: Uri) {
        val bounds = RectF().also { shape.getBounds(it) }
        val maxSize = max(bounds.width(), bounds.height())
        // E.g. 400×200 bounds give maxSize 400 and scale 2, so the sticker is 800×400 and keeps
        // the same center; zero-size bounds keep scale 1.
        val scale = if (maxSize > 0f) MAX_REPLACED_MEDIA_SIZE / maxSize else 1f
        val w = bounds.width() * scale
        val h = bounds.height() * scale
        val left = bounds.centerX() - w / 2f
        val top = bounds.centerY() - h / 2f

        StageSticker(
            left,
            top,
            stickerLoader = mediaStickerLoader(),
            onStickerLoadFinished = OneTimeCall { sticker ->
                // Inherit the shape's transform: remove the scale we applied to its size.
                sticker.transformMatrix = Matrix(shape.transformationMatrix).apply {
                    // Pre-scaling by 1/scale about the center shrinks the enlarged sticker back to
                    // the shape's on-screen size while keeping the shape's transform.
                    preScale(1f / scale, 1f / scale, bounds.centerX(), bounds.centerY())
                }
                // The shape stays on the stage until the media has loaded.
                stage.value.replaceElement(shape, sticker)
            },
            width = w,
            height = h
        ).also {
            it.setType(StickerType.MEDIA)
            it.opacity = shape.opacity
            // Border width and shadow values are multiplied by scale so they look unchanged after
            // the matrix divides by scale.
            it.borderConfig = StickerBorderConfig(shape.borderWidth * scale, shape.borderColor)
            it.shadowConfig = shape.shadowConfig?.copy(
                radius = shape.shadowConfig!!.radius * scale,
                dx = shape.shadowConfig!!.dx * scale,
                dy = shape.shadowConfig!!.dy * scale
            )
            it.setSlipSvgShape(shape.svg)
            it.currentStickerPath = uri.toString()
        }
    }

    suspend fun addStickerOnStage(
        stickerId: Int,
        showHelper: Boolean = true,
        tint: com.garlero.engine.scene.ElementColorModel? = null,
    ) {
        // Nothing is added unless both the sticker and its category are found; the category result
        // is only checked for presence.
        contentRepo.getStickerById(stickerId).firstOrNull()?.let { sticker ->
            contentRepo.getStickerCategory(sticker.categoryId).firstOrNull()?.let {
                StageSticker(
                    0f,
                    0f,
                    uriCollageImagesLoader,
                    HashMap()
                ).also { stageSticker ->
                    stageSticker.currentStickerPath = sticker.imageUrl
                    // A null tint leaves the sticker's fill untouched.
                    tint?.also { stageSticker.fillColor = it }
                    stage.value.addElement(
                        stageSticker,
                        LayoutParams(Gravity.CENTER),
                        showHelper
                    )
                }
            }
        }
    }

    /**
     * Retargets an EXISTING [targetSticker] to another static sticker in-place,
     * replacing only the path and fill.
     */
    suspend fun changeStickerOnStage(
        stickerId: Int,
        targetSticker: StageSticker,
        tint: com.garlero.engine.scene.ElementColorModel? = null,
    ) {
        contentRepo.getStickerById(stickerId).firstOrNull()?.let { sticker ->
            targetSticker.currentStickerPath = sticker.imageUrl
            // Without a tint, the fill becomes a copy of the current fill called with 0 and null.
            targetSticker.fillColor = tint ?: targetSticker.fillColor.copy(0, null)
        }
    }

    fun changeCollageLayout(collageElement: CollageElement, collageParams: CollageParams) {
        // The divider width is set before the new layout node is applied.
        collageElement.borderWidth = collageParams.dividerWidth
        collageElement.setCollageNode(getCollageLayout(collageParams.id))
    }

    fun changeBackgroundForCollage(element: CollageElement, back: SelectedBackGround) {
        when(back) {
            is BackgroundColor -> element.backgroundColor =
                ElementColorModel(
                    back.color.color,
                    back.color.toColor,
                    1f
                )
            is BackgroundImageUri -> uriCollageImagesLoader.load(back.uri.toString(), {

            }, {
                // Only the second callback is used; it receives the loaded bitmap.
                element.backgroundDrawable = BitmapDrawable(app.resources, it)
            })
            is BackgroundImageUrl -> {
                viewModelScope.launch {
                    val request =
                        ImageRequest.Builder(getApplication())
                            .data(back.url)
                            .memoryCachePolicy(CachePolicy.ENABLED)
                            .diskCachePolicy(CachePolicy.ENABLED)
                            .allowHardware(false)
                            .build()
                    // A failed request yields a null drawable, which clears the collage
                    // background.
                    loader.execute(request).drawable.let {
                        element.backgroundDrawable = it
                    }
                }
            }
            is BackgroundVideoUri -> element.backgroundDrawable = null
        }
    }

    fun changeFrameBackgroundForSticker(
        sticker: StageSticker,
        background: SelectedBackGround
    ) {
        sticker.setFrameBackgroundFromSelected(background)
    }

    fun onBasicEditorAction(action: BasicEditorAction) {
        when(action) {
            is BasicEditorAction.ElementReady -> {
                // An icon selects the watermark path; otherwise the label is set or added.
                action.icon?.also {
                    addWatermark(it, action.label)
                } ?: setStageLabel(action.label)
            }
        }
        // Runs after either branch.
        showActiveTarget()
    }

    /**
     * Saves [label] to the gallery, calls [onSaved], then the rate-us prompt if the save succeeded.
     */
    fun saveLabel(label: StageLabel?, onSaved: suspend (Boolean) -> Unit = {}) {
        label?.also {
            viewModelScope.launch {
                var saved = false
                // saved stays false unless the callback has run by the time saveToGallery returns.
                it.saveToGallery(app) { ok -> saved = ok }
                // onSaved receives the outcome of saveToGallery.
                onSaved(saved)
                // The rate-us prompt appears only after a successful save.
                if (saved) onRateUs()
            }
        }
    }

    fun copyToClipboard(element: BasicStageElement, onCopied: suspend (Boolean) -> Unit = {}) {
        viewModelScope.launch {
            val app = getApplication<Application>()
            val file = MediaUtils.getFileForClipboard(app, "webp")
            element.saveToFile(file, losslessWebp).let { saved ->
                MediaUtils.copyFileToClipboard(app, file)
                onCopied(saved)
            }
        }
    }

    fun saveElement(element: BasicStageElement, onSaved: suspend (Boolean) -> Unit = {}) {
        viewModelScope.launch {
            // Same save pattern as saveLabel, without the rate-us prompt.
            var saved = false
            element.saveToGallery(app) { ok -> saved = ok }
            onSaved(saved)
        }
    }

    /** Layer-panel filter: hides backgrounds and empty labels. */
    fun StageElement.visibleLayerElement(): Boolean =
        this !is StageBackgroundElement && (this !is StageLabel || text.isNotEmpty())

    companion object {
        /** Max side (px) a replaced shape's image media is scaled to before rasterization. */
        private const val MAX_REPLACED_MEDIA_SIZE = 800f
    }
}
