/*
 * Draws and edits a collage: a rectangular stage element whose area is split by a CollageNode tree
 * into cells, each cell painted by a NodeDrawer from the drawers list. setCollageNode builds that
 * tree from a CollageLayout. Each draw recomputes the cells' clip paths inside drawFrameRect (rect
 * inset by half the border), draws the cells, cuts borders out with a transparent DST_IN stroke
 * and fills the rest with the background. Tapping selects a cell through activeNode; while one is
 * selected, translate, rotate and scale act on that cell's drawer, and swap mode trades drawers
 * between two cells after an animation. The state is written and read in three serialized forms,
 * and each reader builds the layout before restoring the node's saved bundle.
 */
package com.garlero.engine.scene.collage

import android.animation.Animator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Region
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import androidx.core.graphics.toRect

import com.garlero.engine.drawer.strategy.v2.doWhenSizeChanged
import com.garlero.engine.geometry.centerCropOnto
import com.garlero.engine.geometry.transformPoint
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.StageShadowableElement
import com.garlero.engine.scene.collage.node.BasicRectCollageNode
import com.garlero.engine.scene.collage.node.CollageNode
import com.garlero.engine.scene.collage.node.CollageNodeFactory
import com.garlero.engine.scene.collage.node.ColorNodeDrawer
import com.garlero.engine.scene.collage.node.ImageNodeDrawer
import com.garlero.engine.scene.collage.node.NodeDrawer
import com.garlero.engine.scene.collage.node.wrapInSVG
import com.garlero.engine.scene.collage.parser.SimpleCollageLayoutDescriptor
import com.garlero.engine.scene.collage.provider.CollageCollectionsProvider
import com.garlero.engine.scene.serialization.BasicStageElementJsonEntity
import com.garlero.engine.scene.serialization.CollageElementJsonEntity
import com.garlero.engine.scene.serialization.StageJsonSerializableEntity
import com.garlero.engine.scene.shape.ResizeAbleElement
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.toModel
import com.garlero.engine.scene.text.toSerializable
import com.garlero.engine.scene.text.shadow.ShadowConfig
import com.garlero.engine.scene.text.shadow.getSerializable
import com.garlero.engine.scene.text.shadow.getSerializableEntity
import com.garlero.engine.templates.TemplateContentProvider
import com.garlero.engine.templates.entity.ImageDrawerSerializableEntity
import com.garlero.engine.templates.entity.StageElementSerializeEntity
import com.garlero.engine.templates.entity.basicSerializable
import com.garlero.engine.templates.entity.toColorModel
import com.garlero.engine.templates.entity.toLayout
import com.garlero.engine.templates.entity.toSerializable as toColorSerializeEntity
import com.garlero.engine.templates.entity.toSerializableEntity
import com.garlero.engine.templates.entity.elements.readEntity
import com.garlero.engine.templates.entity.elements.toSerializable
import com.garlero.engine.templates.entity.elements.toShadowConfig
import com.garlero.engine.utils.BundleJsonSerializer

import kotlin.properties.Delegates
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The constructor's drawersSource defaults to two solid-colour drawers, so a collage built without
 * content still has two visibly different cells.
 */
class CollageElement(
    private val nodeImageloader: StickerLoader,
    drawersSource: List<NodeDrawer> = arrayListOf(
        ColorNodeDrawer(Color.RED),
        ColorNodeDrawer(Color.GREEN)
    ),
    x: Float = 0F,
    y: Float = 0F,
    w: Float = 800f,
    h: Float = 1000f,
    private val transparentCells: Boolean = false,
    cellPlaceholder: CollageCellPlaceholder = CollageCellPlaceholder(),
) : BasicStageElement(x, y), StageJsonSerializableEntity, ResizeAbleElement, StageShadowableElement {

    companion object {
        val DEFAULT_LAYOUT = CollageLayout.VERTICAL
        const val MIN_WIDTH = 100F
        const val MIN_HEIGHT = 100F
        const val PLACEHOLDER_ICON_SIZE = 55.5f

        /**
         * Rebuilds an element from CollageElementSerializable: every saved drawer becomes an
         * ImageNodeDrawer, then readFrom applies the geometry, style and layout.
         */
        fun createFrom(
            data: CollageElementSerializable,
            loader: StickerLoader,
            collageCollectionsProvider: CollageCollectionsProvider
        ): CollageElement {
            // Each drawer starts with id 0 and takes its saved state from restore. When
            // data.drawers is null the list is empty, not the red and green default.
            val drawersInput = data.drawers?.map {
                            ImageNodeDrawer(loader, 0).apply {
                                restore(it)
                            }
                        } ?: mutableListOf()
            val element = CollageElement(loader, drawersInput)
            element.readFrom(data, collageCollectionsProvider)
            return element
        }
    }

    private val TAG = "CollageElement"

    /**
     * Replacing the placeholder re-styles every drawer at once, so cells that already exist change
     * colour without being rebuilt.
     */
    var cellPlaceholder: CollageCellPlaceholder = cellPlaceholder
        set(value) {
            field = value
            drawers.forEach { applyCellPlaceholder(it) }
        }

    var dividerDrawable: Drawable? = null
    /**
     * ArrayList(drawersSource) copies the list, so createNodeDrawer and the swap logic never
     * change the caller's list.
     */
    private val drawers = ArrayList(drawersSource)

    /**
     * Only ImageNodeDrawer cells get a placeholder. Colour is picked per nodeId, so cells can
     * differ, while icon colour and size are the same for all.
     */
    private fun applyCellPlaceholder(drawer: NodeDrawer) {
        (drawer as? ImageNodeDrawer)?.apply {
            placeholderColor = cellPlaceholder.colorFor(nodeId)
            placeholderIconColor = cellPlaceholder.addIconColor
            placeholderIconSize = PLACEHOLDER_ICON_SIZE
        }
    }

    var activeLayout: CollageLayout? = null
        private set

    // true - заполняет всю область, false - фиксированные размеры
    var fillViewPort = true
    // поддержка изменения слоев
    var supportsLayerChange = true
    /**
     * Area the cells are laid out in: rect shrunk by half the border width on each side, so the
     * outer border stroke stays inside rect.
     */
    private val drawFrameRect = RectF()

    /**
     * One-shot callbacks: drawCollage runs each one once, on the next draw where its size receiver
     * reports a change, then clears it.
     */
    private var doOnNextSizeChanged: (()->Unit)? = null
    private var doOnNextNodeChanged: (()->Unit)? = null

    /**
     * The setter keeps the border stroke width and drawFrameRect in step with the value; a larger
     * border moves the cell area inward.
     */
    var borderWidth = 10f
        set(value) {
            field = value
            pathBorderPaint.strokeWidth = value
            computeBounds()
        }

    /**
     * With DST_IN and zero alpha, everything this paint covers is cleared from the layer. Stroking
     * the clip paths with it cuts gaps between cells, and the background later shows through those
     * gaps.
     */
    private val pathBorderPaint = Paint().apply {
        color = Color.TRANSPARENT
        strokeWidth = 16f
        strokeCap = Paint.Cap.BUTT
        strokeJoin = Paint.Join.ROUND
        style = Paint.Style.STROKE
        alpha = 0
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
    private val backgroundPaint = Paint().apply {
        style = Paint.Style.FILL
    }
    /**
     * Last rect size used to build the background gradient; zeroing it makes the next draw build
     * the shader again.
     */
    private val sizeColorReceiver = PointF()
    /**
     * Setting a colour drops any background drawable and zeroes sizeColorReceiver, so the next
     * draw rebuilds the gradient with the new colours.
     */
    var backgroundColor = ElementColorModel(Color.GRAY)
        set(value) {
            field = value
            backgroundDrawable = null
            sizeColorReceiver[0f] = 0f
        }

    var backgroundDrawable: Drawable? = null
        set(value) {
            field = value
            sizeColorReceiver.set(0F, 0F)
        }

    var swapModeListener: SwapModeListener? = null
    var activeNodeListener: ActiveNodeListener? = null
    var activeSwapCandidateListener: ActiveSwapCandidateListener? = null
    /**
     * Entering swap mode hides the element helpers and leaving it shows them again; the listener
     * hears about each change.
     */
    var isSwapModeEnabled = false
        set(value) {
            setHelpersVisibility(!value)
            field = value
            swapModeListener?.swapModeChanged(value)
        }
    /**
     * Cell picked as the second partner of a swap; it is drawn with a solid outline, while the
     * other cells get the dashed swapCandidatePaint.
     */
    private var swapCandidate: CollageNode? = null
    private val selectedCellPaint = Paint().apply {
        color = Color.YELLOW
        strokeWidth = 4f
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
    }
    private val swapCandidatePaint = Paint().apply {
        color = 0xfff56470.toInt()
        strokeWidth = 4f
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(15f, 20f), 0f)
    }
    private val swapActiveCandidatePaint = Paint().apply {
        color = 0xfff56470.toInt()
        strokeWidth = 4f
        style = Paint.Style.STROKE
    }

    /**
     * Xfermode for drawing the background onto the layer. DST_ATOP keeps the cells and puts the
     * background only where the layer is empty, such as the border gaps. XOR also clears areas
     * where both are opaque, which leaves the cells see-through.
     */
    private val xfermodeAtop = PorterDuffXfermode(
        if (transparentCells) PorterDuff.Mode.XOR else PorterDuff.Mode.DST_ATOP
    )
    private val rectSimple = android.graphics.Rect()
    private val layerPaint = Paint()
    private val shadePaint = Paint().apply {
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
        isAntiAlias = true
        isDither = true
    }
    /**
     * The setter copies the shadow radius, offset and colour onto shadePaint, or clears them when
     * null; drawSimple draws the shadow under the collage layer.
     */
    override var shadowConfig: ShadowConfig? = null
        set(value) {
            field = value
            if (value != null) {
                shadePaint.setShadowLayer(value.radius, value.dx, value.dy, value.color)
            } else shadePaint.clearShadowLayer()
        }


    /**
     * Private mutable flow; the public activeImageDrawerStateFlow exposes it read-only, and the
     * activeImageNodeDrawer delegate writes every new value into it.
     */
    private val activeImageDrawerStateFlow_ = MutableStateFlow<ImageNodeDrawer?>(null)

    val activeImageDrawerStateFlow = activeImageDrawerStateFlow_.asStateFlow()

    var activeImageNodeDrawer: ImageNodeDrawer? by Delegates.observable(null) { _, _, newValue ->
        activeImageDrawerStateFlow_.value = newValue
    }

    /**
     * Reused Region handed to the node as the clipping area each time clip paths are recomputed,
     * which avoids creating one per frame.
     */
    private val region = Region()
    init {
        Log.d("CollageElement", "Drawers input is ${drawersSource.size}")
        drawers.forEach {
            applyCellPlaceholder(it)
        }
        rect.set(x, y, x + w, y + h)
        computeBounds()
    }

    fun getDrawerCount() = drawers.size

    fun getNodeDrawers(): List<NodeDrawer> = drawers

    /**
     * Defers re-centring of all image cells until a draw sees a new element size, so the new cell
     * bounds are known first.
     */
    fun tryCentrateAfterSizeChanged() {
        doOnNextSizeChanged = {
            drawers.forEach {
                if (it is ImageNodeDrawer) it.tryCentrate()
            }
        }
    }

    /**
     * Same as above, but keyed to the layout-change receiver that setCollageNode resets, so it
     * runs on the first draw after a new layout.
     */
    fun tryCentrateAfterCollageChanged() {
        doOnNextNodeChanged = {
            drawers.forEach {
                if (it is ImageNodeDrawer) it.tryCentrate()
            }
        }
    }

    /**
     * Creates an image cell for the given id, adds it to drawers so later drawing and
     * serialization include it, and styles it with the current placeholder.
     */
    fun createNodeDrawer(id: Int): NodeDrawer {
        Log.d(TAG, "createNodeDrawer() called with ID $id")
        return ImageNodeDrawer(nodeImageloader, id).also {
            drawers.add(it)
            applyCellPlaceholder(it)
        }
    }

    private fun computeBounds() {
        drawFrameRect.set(rect)
        drawFrameRect.inset(borderWidth / 2f, borderWidth / 2f)
    }

    /**
     * Keeps the top-left corner and sets width and height, then refreshes drawFrameRect.
     */
    fun setDimension(w: Float, h: Float) {
        rect.set(
            rect.left,
            rect.top,
            rect.left + w,
            rect.top + h
        )
        computeBounds()
    }

    /**
     * Each side moves by sizeChange, but no further than leaves the MIN_WIDTH or MIN_HEIGHT span.
     * Example: width 150, RIGHT with sizeChange -80 is held at -50, so width becomes 100.
     */
    override fun resize(sizeChange: Float, direction: ResizeAbleElement.ResizeDirection) {
        when (direction) {
            ResizeAbleElement.ResizeDirection.LEFT -> {
                rect.left -= sizeChange.coerceAtLeast(MIN_WIDTH - rect.width())
            }
            ResizeAbleElement.ResizeDirection.TOP -> {
                rect.top -= sizeChange.coerceAtLeast(MIN_HEIGHT - rect.height())
            }
            ResizeAbleElement.ResizeDirection.RIGHT -> {
                rect.right += sizeChange.coerceAtLeast(MIN_WIDTH - rect.width())
            }
            ResizeAbleElement.ResizeDirection.BOTTOM -> {
                rect.bottom += sizeChange.coerceAtLeast(MIN_HEIGHT - rect.height())
            }
        }
        // drawFrameRect follows the new rect, and the matrix listener is told so anything that
        // follows the element's geometry can update.
        computeBounds()
        matrixChangedListener?.invoke()
    }

    override val supportedDirections: List<ResizeAbleElement.ResizeDirection> get() {
        // Resizing is offered only for a fixed-size collage that is unlocked, not in swap mode and
        // with no cell selected; otherwise handles would fight with cell editing.
        return if (fillViewPort || isTransformLocked || isSwapModeEnabled || activeNode != null) emptyList() else ResizeAbleElement.ResizeDirection.entries
    }

    /**
     * Runs the same clip-path computation as drawCollage, so hit testing on cells works before the
     * first draw.
     */
    fun calculateFirstBounds() {
        region.set(drawFrameRect.toRect())
        node.computeClipPathAndBounds(drawFrameRect, region, 0.5f, borderWidth)
    }

    override fun supportUserInteraction(): Boolean {
        // A collage with the NO_LAYOUT layout cannot be interacted with and reports itself as
        // hidden.
        return if (activeLayout is CollageLayout.NO_LAYOUT) false else super.supportUserInteraction()
    }

    override var hidden: Boolean
        get() = super.hidden || activeLayout is CollageLayout.NO_LAYOUT
        set(value) {
            super.hidden = value
        }

    /**
     * Draws the optional shadow and opens a layer. In that layer it draws the cells, cuts the
     * borders with the clearing stroke, then composites the background or drawable with
     * xfermodeAtop, so the background fills only what the cells leave empty.
     */
    override fun drawSimple(canvas: Canvas, time: Long) {
        if (shadowConfig != null) {
            canvas.drawRect(rect, shadePaint)
        }
        canvas.saveLayer(null, layerPaint)
        // The clearing paint fills the whole rect here; STROKE must be restored before
        // drawCollage, which uses the same paint to cut the borders.
        pathBorderPaint.style = Paint.Style.FILL
        if (backgroundColor.opacity != 0f) canvas.drawRect(rect, pathBorderPaint)
        pathBorderPaint.style = Paint.Style.STROKE
        // The gradient runs from top to bottom of rect, so it is rebuilt only when the size or the
        // colour changes. A transparent colour with transparentCells gives plain white without a
        // shader.
        rect.doWhenSizeChanged(sizeColorReceiver) {
            backgroundPaint.apply {
                if (transparentCells && backgroundColor.color == Color.TRANSPARENT) {
                    shader = null
                    color = Color.WHITE
                } else {
                    shader = LinearGradient(
                        rect.left,
                        rect.top,
                        rect.left,
                        rect.bottom,
                        backgroundColor.color,
                        backgroundColor.toColor ?: backgroundColor.color,
                        Shader.TileMode.CLAMP
                    )
                }
                xfermode = xfermodeAtop
            }
        }
        drawCollage(canvas, drawFrameRect)
        // With zero opacity nothing is drawn behind the cells. Otherwise a drawable takes the
        // place of the colour and is centre-cropped to the rect size and clipped to rect.
        if (backgroundColor.opacity != 0f) {
            backgroundDrawable?.let {
                (it as? BitmapDrawable)?.paint?.apply {
                    // The bitmap paint needs the same xfermode and the background's alpha, or the
                    // drawable would cover the cells.
                    xfermode = xfermodeAtop
                }
                (it as? BitmapDrawable)?.paint?.apply {
                    alpha = backgroundPaint.alpha
                }
                bufRect.set(0f, 0f, it.intrinsicWidth.toFloat(), it.intrinsicHeight.toFloat())
                bufRect.centerCropOnto(RectF(0f, 0f, rect.width(), rect.height()))
                bufRect.roundOut(rectSimple)
                it.setBounds(rectSimple.left, rectSimple.top, rectSimple.right, rectSimple.bottom)
                val sc = canvas.save()
                canvas.clipRect(rect)
                try {
                    it.draw(canvas)
                } finally {
                    canvas.restoreToCount(sc)
                }
            } ?: canvas.drawRect(rect, backgroundPaint)
        }

        canvas.restore()
    }

    /**
     * Prefers the selected image cell. Otherwise it falls back to the first drawer, and returns
     * null if that drawer is not an ImageNodeDrawer.
     */
    fun getFirstMoreAcceptableImageNodeDrawer(): ImageNodeDrawer? {
        return activeImageNodeDrawer ?: (drawers.firstOrNull() as? ImageNodeDrawer)
    }

    private fun setSwapCandidate(value: CollageNode?) {
        this.swapCandidate = value
        activeSwapCandidateListener?.onActiveCandidateChanged(value != null)
    }

    /**
     * When the transform is locked, only points inside a cell's clip region count; the points are
     * first mapped into local space by getRealPoint.
     */
    override fun contains(x: Float, y: Float, outset: Float): Boolean {
        return if (isTransformLocked) {
            getRealPoint(x, y).let {
                node.hitClipRegion(it.x, it.y) != null
            }
        } else super.contains(x, y, outset)
    }

    /**
     * Outside swap mode, a tap selects a cell, and tapping the same cell again deselects it. In
     * swap mode a tap on another cell makes it the swap candidate, and a tap on the active cell is
     * ignored.
     */
    override fun singleTap(x: Float, y: Float): Boolean {
        getRealPoint(x, y).let {
            val tappedNode = node.hitClipRegion(it.x, it.y)

            val swapModeEnabled = isSwapModeEnabled
            val currentSelected = activeNode

            if (swapModeEnabled) {
                if (tappedNode != currentSelected) setSwapCandidate(tappedNode)
            } else {
                activeNode = if (currentSelected == tappedNode) null else tappedNode
                ((activeNode as? BasicRectCollageNode)?.drawer as? ImageNodeDrawer)?.let { drawer ->
                    eventListener?.onCollageCellTapped(this@CollageElement, drawer)
                }
            }
        }
        // A tap counts as handled while a cell is selected. Otherwise a locked element declines it
        // and an unlocked one falls back to the base handling.
        return activeNode != null || if (isTransformLocked) {
            false
        } else super.singleTap(x, y)
    }

    override fun supportLayerChange(): Boolean {
        return supportsLayerChange
    }

    /**
     * While true, clearing the active node does not notify activeNodeListener; resetActive sets it
     * only for the duration of that one assignment.
     */
    private var blockNotifyingNodeListener = false

    fun resetActive(notify: Boolean = true) {
        if (!notify) {
            blockNotifyingNodeListener = true
        }
        activeNode = null
        blockNotifyingNodeListener = false
    }

    /**
     * Selecting a cell publishes its image drawer and reports whether it holds an image. Clearing
     * it also leaves swap mode and drops the swap candidate, so swap state never outlives the
     * selection.
     */
    internal var activeNode: CollageNode? = null
        set(value) {
            field = value
            if (value is BasicRectCollageNode) {
                if (value.drawer is ImageNodeDrawer) {
                    activeImageNodeDrawer = value.drawer as ImageNodeDrawer
                    activeNodeListener?.onNewActiveNode(true, true)
                } else {
                    activeNodeListener?.onNewActiveNode(true, false)
                }
            }
            if (value == null) {
                activeImageNodeDrawer = null
                isSwapModeEnabled = false
                setSwapCandidate(null)
                if (!blockNotifyingNodeListener) {
                    activeNodeListener?.onNewActiveNode(false, false)
                }
            }
        }

    /**
     * Set when the swap animation starts and cleared when it ends; a second swapNodes call in
     * between is ignored.
     */
    private var isAnimating = false

    /**
     * Needs both an active cell and a swap candidate. Each image drawer is animated to the other's
     * bounds, with clipping turned off so the images can travel outside their cells. Afterwards
     * the nodes exchange drawers and ids and selection is cleared.
     */
    fun swapNodes() {
        if (isAnimating) return
        val first = activeNode
        val second = swapCandidate
        if (first is BasicRectCollageNode && second is BasicRectCollageNode) {
            first.dontClip = true
            second.dontClip = true
            val swapAnimator = android.animation.AnimatorSet()
            swapAnimator.play((second.drawer as ImageNodeDrawer).animateTo((first.drawer as ImageNodeDrawer).bounds))
            swapAnimator.play((first.drawer as ImageNodeDrawer).animateTo((second.drawer as ImageNodeDrawer).bounds))
            swapAnimator.apply {
                duration = 1000L
                interpolator = android.view.animation.AccelerateDecelerateInterpolator()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        isAnimating = true
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        isAnimating = false
                        val drawer = first.drawer
                        // Drawers are exchanged only after the animation; each now already sits at
                        // its new cell's bounds, so the clipping turned back on just below
                        // matches.
                        first.setNewDrawer(second.drawer)
                        second.setNewDrawer(drawer)
                        (first.drawer as ImageNodeDrawer).let {
                            it.replaceIdWith(second.drawer as ImageNodeDrawer)
                        }
                        first.dontClip = false
                        second.dontClip = false
                        setSwapCandidate(null)
                        activeNode = null
                        isSwapModeEnabled = false
                    }

                    override fun onAnimationCancel(animator: Animator) {

                    }

                    override fun onAnimationRepeat(animator: Animator) {

                    }

                })
            }.start()
        }
    }

    /**
     * Clip paths are recomputed from bounds on every draw, so size and layout changes take effect
     * at once. The pending one-shot callbacks run after that, when cell bounds are current.
     */
    private fun drawCollage(canvas: Canvas, bounds: RectF) {
        region.set(bounds.toRect())
        node.computeClipPathAndBounds(bounds, region, 0.5f, borderWidth)
        rect.doWhenSizeChanged(drawSizeReceiver) {
            doOnNextSizeChanged?.let {
                it()
                doOnNextSizeChanged = null
            }
        }
        rect.doWhenSizeChanged(collageChangedReceiver) {
            doOnNextNodeChanged?.let {
                it()
                doOnNextNodeChanged = null
            }
        }
        node.draw(canvas)
        // Borders are cut by stroking every clip path with the clearing paint; a zero width skips
        // this and cells touch.
        if (borderWidth > 0f) {
            node.traverseClipPath {
                canvas.drawPath(it, pathBorderPaint)
            }
        }
        // In swap mode every cell other than the two swap partners gets a dashed outline, marking
        // it as a possible target.
        if (isSwapModeEnabled) {
            node.traverseClipPath {
                if (it != activeNode?.clipPath && it != swapCandidate?.clipPath) canvas.drawPath(it, swapCandidatePaint)
            }
        }
        activeNode?.let {
            canvas.drawPath(it.clipPath, selectedCellPaint)
        }
        swapCandidate?.let {
            canvas.drawPath(it.clipPath, swapActiveCandidatePaint)
        }
    }

    /**
     * Applies a screen-space change to the selected cell only. The change is wrapped between the
     * element matrix and its inverse so it acts in the cell drawer's local space, then appended to
     * drawer.matrix. Returns false when no cell is selected, so the caller moves the whole
     * element.
     */
    private fun transformNodeMatrix(action: (Matrix) -> Unit): Boolean {
        return if (activeNode != null) {
            val inversed = Matrix()
            transformationMatrix.invert(inversed)
            action(transformationMatrix)
            transformationMatrix.postConcat(inversed)
            (activeNode as BasicRectCollageNode?)?.apply {
                drawer.matrix.postConcat(transformationMatrix)
            }
            true
        } else false
    }

    /**
     * Nothing moves in swap mode. Otherwise the selected cell's content moves, or the whole
     * element if no cell is selected.
     */
    override fun translate(dx: Float, dy: Float) {
        if (!isSwapModeEnabled) {
            if (!transformNodeMatrix {
                    it.postTranslate(dx, dy)
                }) {
                super.translate(dx, dy)
            }
        }
    }

    /**
     * Rotates the selected cell's drawer matrix around the centre of that cell's clip bounds, or
     * the whole element when no cell is selected; swap mode blocks it.
     */
    override fun rotate(angle: Float) {
        if (!isSwapModeEnabled) {
            (activeNode as BasicRectCollageNode?)?.let {
                it.drawer.matrix.let { m ->
                    val bounds = it.clipBounds
                    transformPoint(bounds.centerX(), bounds.centerY(), m)
                    m.postRotate(angle, bounds.centerX(), bounds.centerY())
                }
            } ?: super.rotate(angle)
        }
    }

    /**
     * Reads and writes the selected cell drawer's scale when one is selected, otherwise the
     * element's own _scale; writes are ignored in swap mode.
     */
    override var scale: Float
        get() = (activeNode as? BasicRectCollageNode)?.drawer?.let {
            it.scale
        } ?: _scale
        set(value) {
            if (!isSwapModeEnabled) {
                (activeNode as? BasicRectCollageNode)?.drawer?.let {
                    it.scale = value
                } ?: run {
                    _scale = value
                }
            }
        }

    /**
     * Element decorations are drawn only when no cell is selected, so they do not cover cell
     * editing.
     */
    override fun decorate(canvas: Canvas, action: (Canvas) -> Unit) {
        if (activeNode == null) {
            super.decorate(canvas, action)
        }
    }

    internal fun addHelper(helper: BasicStageElement.ElementHelper) {
        elementHelpers.add(helper)
    }

    /**
     * Outlines rect in red and drawFrameRect in blue, which shows the half-border inset between
     * them.
     */
    private inner class DebugLayerDrawer {
        fun draw(canvas: Canvas) {
            canvas.drawRect(rect, mainBorderPaint)
            canvas.drawRect(drawFrameRect, customBoundsPaint)
        }

        private val mainBorderPaint = Paint().apply {
            color = Color.RED
            strokeWidth = 3f
            style = Paint.Style.STROKE
        }

        private val customBoundsPaint = Paint().apply {
            color = Color.BLUE
            strokeWidth = 3f
            style = Paint.Style.STROKE
        }
    }
    private var debugLayer: DebugLayerDrawer? = null

    /**
     * Adds layout, border, background, drawable and shadow to the base hash, so a change to any of
     * them changes the value this returns.
     */
    override fun countDrawHashCode(time: Long): Int {
        return super.countDrawHashCode(time) + activeLayout.hashCode() +
            borderWidth.hashCode() + backgroundColor.hashCode() + (backgroundDrawable?.hashCode() ?: 0) +
            shadowConfig.hashCode() * 31
    }

    private val drawSizeReceiver = PointF()
    private val collageChangedReceiver = PointF()
    /**
     * The starting node comes from a layout descriptor over the constructor's drawers, so an
     * element can draw before setCollageNode is called.
     */
    private var node: CollageNode = SimpleCollageLayoutDescriptor(0).buildCollageNode(drawers, this)
    private val bundle = Bundle()

    /**
     * Zeroing collageChangedReceiver makes the next draw run the pending doOnNextNodeChanged.
     * Selection is cleared because the old node tree, and any selected cell in it, is replaced.
     */
    fun setCollageNode(collageLayout: CollageLayout) {
        collageChangedReceiver.set(0f, 0f)
        activeLayout = collageLayout
        activeNode = null
        bundle.clear()
        when (collageLayout) {
            is CollageLayout.NO_LAYOUT -> {}
            is CollageLayout.VERTICAL,
            is CollageLayout.HORIZONTAL,
            is CollageLayout.ANGLE_LIGHT,
            is CollageLayout.ANGLE_MEDIUM,
            is CollageLayout.ANGLE_HIGH,
            is CollageLayout.VERTICAL_CIRCLED,
            is CollageLayout.VERTICAL_HEARTED,
            is CollageLayout.VERTICAL_STARRED,
            is CollageLayout.VERTICAL_STARRED_BIG,
            is CollageLayout.VERTICAL_70PERCENT,
            is CollageLayout.VERTICAL_30PERCENT,
            is CollageLayout.HORIZONTAL_70PERCENT,
            is CollageLayout.HORIZONTAL_30PERCENT
                                    -> {
                // Line-based layouts are built from the layout's line, refresh segment and
                // progress; a non-empty customClipSVG wraps the result so the cells are clipped to
                // that shape.
                computeBounds()
                setNode(
                    CollageNodeFactory.getCollageNodeByLine(
                        collageLayout.line, collageLayout.refreshSegment, drawers, this, collageLayout.progress,
                    ).let {
                        val clipSvg = collageLayout.customClipSVG
                        if (!clipSvg.isNullOrEmpty()) {
                            it.wrapInSVG(clipSvg)
                        } else it
                    }
                )
            }
            is CollageLayout.CollageLayoutVertical -> {
                computeBounds()
                setNode(
                    CollageNodeFactory.getCollageNodeByLinePartial(
                        collageLayout.line, collageLayout.invisibleLine, collageLayout.refreshSegment,
                        collageLayout.invisibleRefreshSegment,
                        drawers, this, collageLayout.progress, collageLayout.swap
                    ).let {
                        val clipSvg = collageLayout.customClipSVG
                        if (!clipSvg.isNullOrEmpty()) {
                            it.wrapInSVG(clipSvg)
                        } else it
                    }
                )
            }
            is CollageLayout.CollageLayoutCell -> {
                computeBounds()
                setNode(CollageNodeFactory.getCollageNodedCelled(drawers, this, collageLayout.swap))
            }
            is CollageLayout.COLLAGE_PACK -> {
                setNode(
                    collageLayout.collagePack.buildNodeFor(this, drawers, collageLayout.id)
                )
            }
        }
    }

    /**
     * Element helpers are cleared with every new node.
     */
    private fun setNode(value: CollageNode) {
        elementHelpers.clear()
        node = value
    }

    /**
     * The node's own state is saved into a Bundle and stored as JSON text. A null layout is
     * written as DEFAULT_LAYOUT, so reading it back always yields a layout.
     */
    fun getSerializable(): CollageElementSerializable {
        val basic = getBasicSerializable()
        val background = backgroundColor.toSerializable()
        // Only image cells are serialized; colour drawers are dropped, so a round trip keeps just
        // ImageNodeDrawer cells.
        val drawers = drawers.mapNotNull { ((it as? ImageNodeDrawer)?.serialize()) }
        val bundle = Bundle()
        node.saveBasic(bundle)
        val config = BundleJsonSerializer.toJson(bundle)
        return CollageElementSerializable(
            basic,
            background,
            drawers,
            config,
            (activeLayout ?: DEFAULT_LAYOUT).toSerializable(),
            borderWidth,
            supportsLayerChange,
            fillViewPort,
            rect.width(),
            rect.height(),
            cellPlaceholder,
            shadowConfig?.getSerializable()
        )
    }

    /**
     * Order matters: geometry and border come first, because setCollageNode builds the node
     * against them, and the node exists before its saved bundle is restored into it. Config that
     * fails to parse is logged and skipped, leaving the node as built.
     */
    fun readFrom(data: CollageElementSerializable, collageCollectionsProvider: CollageCollectionsProvider) {
        restore(data.basic)
        data.cellPlaceholder?.let {
            cellPlaceholder = it
        }
        fillViewPort = data.fillViewPort
        if (!fillViewPort && data.width != null && data.height != null) {
            // контент отображается в фиксированных обозначенных границах
            setDimension(data.width, data.height)
        }
        computeBounds()
        backgroundColor = data.backgroundColor.toModel()
        // The borderWidth setter updates drawFrameRect again, so the computeBounds just above is
        // not the last one.
        borderWidth = data.borderWidth
        supportsLayerChange = data.supportsLayerChange
        shadowConfig = data.shadowConfig?.let { ShadowConfig.fromSerializable(it) }
        setCollageNode(data.layout.toLayout(collageCollectionsProvider))
        Log.d("bbbb", "readFrom: ${data.nodeConfig}")
        val bundle = try {
            BundleJsonSerializer.fromJson(data.nodeConfig)
        } catch (e: Exception) {
            Log.e("CollageElement", "Failed to restore node config", e)
            null
        }
        bundle?.let {
            node.restoreBasic(it)
        }
    }

    /**
     * Image drawers are copied and other drawers are shared with the original. The copy gets the
     * same layout, re-centres its images after the first draw and is shifted 20 down, which keeps
     * it from hiding the original.
     */
    fun copy(): CollageElement {
        val copiedDrawers = drawers.map { drawer ->
            if (drawer is ImageNodeDrawer) {
                drawer.copy()
            } else {
                drawer
            }
        }
        // The copy is built at the origin with the original's size; setting its matrix then gives
        // it the original's placement.
        return CollageElement(nodeImageloader, copiedDrawers, 0f, 0f, rect.width(), rect.height(), cellPlaceholder = cellPlaceholder).also {
            it.matrix.set(matrix)
            it.backgroundColor = backgroundColor
            it.backgroundDrawable = backgroundDrawable
            it.dividerDrawable = dividerDrawable
            activeLayout?.let { layout ->
                it.setCollageNode(layout)
            }
            it.tryCentrateAfterCollageChanged()
            it.translate(0f, 20f)
            it.borderWidth = borderWidth
            it.fillViewPort = fillViewPort
            it.shadowConfig = shadowConfig
        }
    }

    /**
     * Writes the template form of the element. Each image drawer is stored only by its id, with
     * the other two ImageDrawerSerializableEntity fields null.
     */
    suspend fun toSerializeEntity(provider: TemplateContentProvider): StageElementSerializeEntity {
        val basic = basicSerializable()
        val background = backgroundColor.toColorSerializeEntity()
        val drawers = drawers.mapNotNull {
            (it as? ImageNodeDrawer)?.let { drawer ->
                val ser = drawer.serialize()
                ImageDrawerSerializableEntity(null, null, ser.id)
            }
        }
        val bundle = Bundle()
        node.saveBasic(bundle)
        val config = BundleJsonSerializer.toJson(bundle)
        return StageElementSerializeEntity.CollageElementSerializableEntity(
            basic,
            background,
            drawers,
            config,
            (activeLayout ?: DEFAULT_LAYOUT).toSerializableEntity(),
            borderWidth,
            supportsLayerChange,
            fillViewPort,
            cellPlaceholder,
            shadowConfig?.toSerializable(),
        )
    }

    /**
     * rect is rebuilt from the stored centre and size. Example: cX 400, width 800 gives left 0 and
     * right 800. Styles follow, then the layout, then the node bundle, in the same order as
     * readFrom.
     */
    suspend fun readFromSerializableEntity(
        data: StageElementSerializeEntity.CollageElementSerializableEntity,
        collageCollectionsProvider: CollageCollectionsProvider
    ) {
        rect.set(
            data.base.cX - data.base.width / 2f,
            data.base.cY - data.base.height / 2f,
            data.base.cX + data.base.width / 2f,
            data.base.cY + data.base.height / 2f
        )
        this.readEntity(data.base)
        backgroundColor = data.backgroundColor.toColorModel()
        borderWidth = data.borderWidth
        supportsLayerChange = data.supportsLayerChange
        fillViewPort = data.fillViewPort
        data.cellPlaceholder?.let {
            cellPlaceholder = it
        }
        shadowConfig = data.shadowConfig?.toShadowConfig()
        computeBounds()
        setCollageNode(data.layout.toLayout(collageCollectionsProvider))
        Log.d("bbbb", "readFrom: ${data.nodeConfig}")
        val bundle = try {
            BundleJsonSerializer.fromJson(data.nodeConfig)
        } catch (e: Exception) {
            Log.e("CollageElement", "Failed to restore node config from entity", e)
            null
        }
        bundle?.let {
            node.restoreBasic(it)
        }
    }

    /**
     * Restores only layer support, the layout and node state. An empty nodeConfig is skipped, and
     * config that fails to parse is logged and ignored.
     */
    fun readFromJsonEntity( data: CollageElementJsonEntity, collageCollectionsProvider: CollageCollectionsProvider) {
        supportsLayerChange = data.supportsLayerChange
        setCollageNode(data.layout.toLayout(collageCollectionsProvider))
        if (data.nodeConfig.isNotEmpty()) {
            try {
                val bundle = BundleJsonSerializer.fromJson(data.nodeConfig)
                node.restoreBasic(bundle)
            } catch (e: Exception) {
                Log.e("CollageElement", "Failed to restore node config from JSON", e)
            }
        }
    }

    /**
     * Fills a JSON entity with the same state as getSerializable: base fields, colour, image
     * drawers, node bundle as JSON and the layout, with DEFAULT_LAYOUT used when none is set.
     */
    override fun getJsonEntity(): BasicStageElementJsonEntity {
        return CollageElementJsonEntity().also { collage ->
            getBasicSerializableToEntity(collage)
            collage.backgroundColor = backgroundColor.toColorSerializeEntity()
            collage.drawers = drawers.mapNotNull { (it as? ImageNodeDrawer)?.serializeToJson() }
            val bundle = Bundle()
            node.saveBasic(bundle)
            val config = BundleJsonSerializer.toJson(bundle)
            collage.nodeConfig = config
            collage.layout = (activeLayout ?: DEFAULT_LAYOUT).toSerializableEntity()
            collage.borderWidth = borderWidth
            collage.supportsLayerChange = supportsLayerChange
            collage.fillViewPort = fillViewPort
            collage.cellPlaceholder = cellPlaceholder
            collage.shadowConfig = shadowConfig?.getSerializableEntity()
        }
    }
}
