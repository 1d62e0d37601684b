/*
 * Places a drawable scene element on the stage using a base rect plus two matrices: `matrix`, the
 * stage transform that gestures post translate, rotate and scale onto, and `localMatrix`, a
 * mirroring transform applied inside it. `draw` applies both matrices, an alpha layer, an optional
 * rounded clip with shadow, then the subclass's `drawSimple`, then the helper icons. Hit tests map
 * stage points back through the inverted matrices into rect space. State is saved and restored
 * either as a `BasicStageElementSerializable` or through a `BasicStageElementJsonEntity`.
 * `hitHelper` must run before `helperProgress` and `helperFinish`, since only it sets
 * `activeHelper`.
 */
package com.garlero.engine.scene

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import androidx.core.graphics.withClip
import androidx.core.graphics.withMatrix
import androidx.core.graphics.withRotation

import com.garlero.engine.drawer.strategy.v2.doWhenSizeChanged
import com.garlero.engine.geometry.getDx
import com.garlero.engine.geometry.getDy
import com.garlero.engine.geometry.getRealScale
import com.garlero.engine.geometry.outSet
import com.garlero.engine.geometry.transformPoint
import com.garlero.engine.scene.serialization.BasicStageElementJsonEntity
import com.garlero.engine.templates.entity.toLayoutParams
import com.garlero.engine.templates.entity.toSerializable

/**
 * The rect starts as a 100 by 100 square whose top-left corner is at (x, y).
 */
abstract class BasicStageElement(x: Float, y: Float, metaData: HashMap<String, String> = HashMap()) : StageElement() {
	var metaData = metaData
	internal var _layutParams: LayoutParams? = null

	override val scaleMIN: Float
		get() = 0.3f
	override val scaleMAX: Float
		get() = 4.0f
	override val minPointerCount: Int
		get() = 1

	override var layoutParams: LayoutParams?
		get() = _layutParams
		set(params) {
			_layutParams = params
		}

	override fun lockParamsOnRatioChanged(): Boolean = lockLayoutParamsOnRatioChange

	override val transformationMatrix get() = transformMatrix

	/**
	 * The getter copies `matrix` into one shared buffer, so each read overwrites the Matrix
	 * returned by the previous read; the setter copies the given values into `matrix`.
	 */
	var transformMatrix: Matrix
		set(m) {
			matrix.set(m)
		}
		get() {
			transformMatrixBuf.set(matrix)
			return transformMatrixBuf
		}
	/**
	 * Inverts into a reused buffer, so the returned Matrix changes on the next read.
	 */
	private val invertMatrix: Matrix
		get() {
			matrix.invert(invertMatrixBuf)
			return invertMatrixBuf
		}

	var matrixChangedListener: (() -> Unit)? = null

	private val transformMatrixBuf = Matrix()
	/**
	 * The listener is looked up each time the matrix reports a change, so assigning
	 * `matrixChangedListener` later still takes effect.
	 */
	protected val matrix = ObservableMatrix { matrixChangedListener?.invoke() }
	private val invertMatrixBuf = Matrix()

	/**Центр*/
	private fun getPivot() = PointF(rect.centerX(), rect.centerY())
	/**
	 * The centre of the untransformed rect, mapped through `matrix`, gives the on-stage point that
	 * rotation and clamped scaling turn about.
	 */
	internal val pivotTransformed get() = getPivot().let{getTransformPoint(it.x, it.y)}

	var lockLayoutParamsOnRatioChange = false
	var isTransformLocked = false
	protected open val leftPadding = 20f
	protected open val rightPadding = 20f
	protected open val topPadding = 20f
	protected open val bottomPadding = 20f
	protected val rect = (RectF(x, y, x + 100f, y + 100f))
	protected val buf = Rect()

	var drawShadow = false

	var roundedCornerRadius = 0f
		set(value) {
			field = value
			// Clearing the remembered size lets `doWhenSizeChanged` in `draw` rebuild `clipPath`
			// with the new radius.
			sizeReceiver.set(0f,0f)
		}

	private val sizeReceiver = PointF()

	private val clipPath = Path()

	override fun checkBounds(w: Float, h: Float) {
	}

	protected var _scale: Float
		set(value) {
			if (!isTransformLocked) {
				// The request is clamped, then divided by the current scale to give a relative
				// factor. For example, at scale 2 a request of 5 clamps to 4 and gives factor 2,
				// while a request of 0.1 clamps to 0.3 and gives factor 0.15.
				val scaleFactor = Math.max(Math.min(scaleMAX, value), scaleMIN) / matrix.getRealScale()
				val pivot = pivotTransformed
				matrix.postScale(scaleFactor, scaleFactor, pivot.x, pivot.y)
			}
		}
		get() = matrix.getRealScale()

	/**
	 * Применить scale к элементу
	 */
	override var scale: Float
		get() = _scale
		set(value) {
			_scale = value
		}

	private val translationPointF = PointF()
	val translation: PointF
		get() {
			translationPointF.set(matrix.getDx(), matrix.getDy())
			return translationPointF
		}

	private val arr = FloatArray(9)

	/**
	 * Adds hashes of both matrices, the opacity and the corner radius, then doubles the sum when
	 * the element is visible at `time`, so a change in visibility alone also changes the result.
	 */
	override fun countDrawHashCode(time: Long): Int {
		var drawChanged = DRAW_HASH_STATIC
		matrix.getValues(arr)
		drawChanged += arr.contentHashCode()
		localMatrix.getValues(arr)
		drawChanged += arr.contentHashCode()
		drawChanged += opacity.hashCode() * 31
		drawChanged += roundedCornerRadius.hashCode() * 31
		if (hasDrawInTime(time)) drawChanged *= 2
		return drawChanged
	}

	override fun meta() = metaData

	/**
	 * Only the inverse of `matrix` is used here, not `localMatrix`, so the result is in rect space
	 * before mirroring.
	 */
	override fun getRealPoint(x: Float, y: Float): PointF {
		return transformPoint(x, y, invertMatrix)
	}

	protected fun getTransformPoint(x: Float, y: Float): PointF {
		return transformPoint(x, y, matrix)
	}

	fun getBoundsTransformed(r: RectF) {
		getBounds(r)
		matrix.mapRect(r)
	}

	protected val bufRect = RectF()

	/**
	 * Проверить, находится ли точка внутри контента элемента
	 */
	override fun contains(x: Float, y: Float, outset: Float): Boolean {
		val point = getRealPoint(x, y)
		getBounds(bufRect)
		bufRect.outSet(outset)
		return bufRect.contains(point.x, point.y)
	}

	/**
	 * These are untransformed bounds; `getBoundsTransformed` maps them through `matrix`, which
	 * gives the axis-aligned box around a rotated element.
	 */
	override fun getBounds(r: RectF) {
		r.set(rect)
	}


	override fun translate(dx: Float, dy: Float) {
		if (!isTransformLocked) matrix.postTranslate(dx, dy)
	}

	/**
	 * Rotating about the transformed centre makes the element turn in place instead of about the
	 * stage origin.
	 */
	override fun rotate(angle: Float) {
		if (!isTransformLocked)
			pivotTransformed.let {
				matrix.postRotate(angle, it.x, it.y)
			}
	}

	/**
	 * Изменить масштаб об указанную точку (pivot)
	 */
	fun scaleAbout(factor: Float, pivotX: Float = 0f, pivotY: Float = 0f) {
		if (!isTransformLocked && factor > 0f) {
			matrix.postScale(factor, factor, pivotX, pivotY)
		}
	}

	/**
	 * The getter reads `alpha`, so the value is quantised: 0.5 stores alpha 127 and reads back
	 * about 0.498.
	 */
	open var opacity: Float = 1f
		get() = alpha / 255f
		set(value) {
			field = value
			alpha = (value * 255).toInt()
		}
	private var alpha: Int = 255

	val dC = Paint().apply { color = Color.RED; strokeWidth = 5f }

	/**
	 * Локальный трансфорамция для рисунка
	 */
	private val localMatrix: Matrix = Matrix()

	abstract fun drawSimple(canvas: Canvas, time: Long)

	private val contentMatrix = Matrix()
	private val contentInvertMatrix = Matrix()

	var timeRange: LongRange = LongRange(0, Long.MAX_VALUE)

	/**
	 * Moves the rect to the origin while keeping its size; `localMatrix` is left unchanged.
	 */
	fun reset() {
		matrix.reset()
		rect.offsetTo(0f, 0f)
	}

	/**
	 * Mirroring about the rect's centre keeps the element in the same place on the stage; calling
	 * it twice with the same flag restores the original.
	 */
	fun mirror(horizontally: Boolean = true) {
		if (horizontally) {
			localMatrix.postScale(-1f, 1f, rect.centerX(), rect.centerY())
		} else {
			localMatrix.postScale(1f, -1f, rect.centerX(), rect.centerY())
		}
	}

	override fun singleTap(x: Float, y: Float): Boolean = false
	override fun supportLayerChange(): Boolean = true

	/**
	 * `preConcat` yields matrix × localMatrix, the same order `draw` applies them in, so the
	 * inverse maps a stage point into drawing space.
	 */
	protected fun stageToContentPoint(x: Float, y: Float): PointF {
		contentMatrix.set(this.matrix)
		contentMatrix.preConcat(localMatrix)
		contentMatrix.invert(contentInvertMatrix)
		return transformPoint(x, y, contentInvertMatrix)
	}

	protected fun concatContentTransform(canvas: Canvas) {
		canvas.concat(matrix)
		canvas.concat(localMatrix)
	}

	/**
	 * Subclasses can override this to move the canvas before helpers draw; the default draws them
	 * in content space.
	 */
	open fun Canvas.transformCanvasForHelper(action: Canvas.() -> Unit) {
		action(this)
	}

	/**
	 * Whether helpers are active. Helpers active on default.
	 */
	private var isHelpersActive = true

	protected fun setHelpersVisibility(isVisible: Boolean) {
		isHelpersActive = isVisible
	}

	override fun hasDrawInTime(time: Long): Boolean {
		return time in timeRange
	}

	fun resetTimeRange() {
		timeRange = LongRange(0, Long.MAX_VALUE)
	}

	/**
	 * The alpha layer holds the shadow and the subclass content so they fade as one. It is
	 * restored before the helpers draw, so helpers are neither faded nor clipped.
	 */
	final override fun draw(canvas: Canvas, time: Long) {
		if (hidden || !(time in timeRange)) return
		canvas.withMatrix(matrix) {
			withMatrix(localMatrix) {
				val count = saveLayerAlpha(null, alpha)
				if (roundedCornerRadius > 0f) {
					rect.doWhenSizeChanged(sizeReceiver) {
						clipPath.reset()
						clipPath.addRoundRect(rect, roundedCornerRadius, roundedCornerRadius, Path.Direction.CCW)
					}
					if (drawShadow) {
						drawPath(clipPath, shadowPaint)
					}
					val clipPath = clipPath
					withClip(clipPath) {
						drawSimple(canvas, time)
					}
				} else {
					if (drawShadow) {
						drawRect(rect, shadowPaint)
					}
					drawSimple(canvas, time)
				}
				restoreToCount(count)

				if (isHelpersActive) {
					transformCanvasForHelper {
						elementHelpers.forEach {
							it.draw(canvas)
						}
					}
				}
			}
		}
	}

	/**
	 * With a transparent colour, only the blurred shadow of the drawn shape shows.
	 */
	private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		setShadowLayer(16f, 0f, 0f, 0x45000000)
		strokeWidth = 1f
		color = Color.TRANSPARENT
	}

	/**
	 * Uses `matrix` alone, so decorations ignore mirroring, and nothing is drawn for hidden or
	 * transform-locked elements.
	 */
	override fun decorate(canvas: Canvas, action: Canvas.() -> Unit) {
		if (hidden || isTransformLocked) return
		canvas.withMatrix(matrix) {
			action()
		}
	}


	/**
	 * Null fields keep their current values, and the matrix is only applied when the array holds
	 * more than one value. The metadata is replaced rather than merged, and the rect is not
	 * restored here.
	 */
	fun restore(data: BasicStageElementSerializable) {
		data.id?.let {
			id = it
		}
		if (data.matrix.size > 1) {
			val m = Matrix().apply { setValues(data.matrix) }
			matrix.set(m)
		}
		metaData.clear()
		data.metaData?.entries?.forEach {
			metaData[it.key] = it.value
		}
		data.timeRange?.let { timeRange = it }
		data.layoutParams?.let {
			_layutParams = it
		}
		data.alpha?.let {
			alpha = it
		}
		lockLayoutParamsOnRatioChange = data.lockLayoutParamsOnRatioChange
	}

	/**
	 * The matrix values are copied into a fresh array, but the live `metaData` map is passed as it
	 * is.
	 */
	fun getBasicSerializable(): BasicStageElementSerializable {
		val values = FloatArray(9)
		matrix.getValues(values)
		return BasicStageElementSerializable(
			values, metaData, timeRange, id, layoutParams, lockLayoutParamsOnRatioChange, alpha
		)
	}

	/**
	 * Unlike `restore`, this also restores the rect and resets a missing time range to the full
	 * range and a missing alpha to 255.
	 */
	fun restoreFromSerializableEntity(data: BasicStageElementJsonEntity) {
		rect.set(data.rect)
		data.id?.let { id = it }
		matrix.set(data.matrix)

		metaData.clear()
		metaData.putAll(data.metaData)
		timeRange = data.timeRange ?: LongRange(0, Long.MAX_VALUE)
		data.layoutParams?.let {
			_layutParams = it.toLayoutParams()
		}
		lockLayoutParamsOnRatioChange = data.lockLayoutParamsOnRatioChange
		alpha = data.alpha ?: 255
	}

	/**
	 * The rect is copied, but `matrix` and `metaData` are assigned as the element's own objects,
	 * so later changes to the element show up in the entity.
	 */
	fun getBasicSerializableToEntity(entity: BasicStageElementJsonEntity) {
		val r = RectF()
		r.set(rect)
		entity.rect = r
		entity.matrix = this.matrix
		entity.metaData = metaData
		entity.timeRange = timeRange
		entity.id = id
		entity.layoutParams = layoutParams?.toSerializable()
		entity.lockLayoutParamsOnRatioChange = lockLayoutParamsOnRatioChange
		entity.alpha = alpha
	}

	protected val elementHelpers: ArrayList<ElementHelper> = arrayListOf()
	private var activeHelper: StageElementHelper? = null


	/**
	 * The stage point is mapped into content space and then through the subclass hook. The first
	 * helper that is shown, contains the point and creates a `StageElementHelper` becomes active
	 * and receives `onHelperStart`.
	 */
	fun hitHelper(x: Float, y: Float): Boolean {
		val point = stageToContentPoint(x, y).transformHelperHitPoint()
		activeHelper = elementHelpers.firstNotNullOfOrNull {
			it.hitHelper(point.x, point.y)?.apply {
				onHelperStart(point.x, point.y)
			}
		}
		return activeHelper != null
	}

	fun helperProgress(x: Float, y: Float) {
		val point = stageToContentPoint(x, y).transformHelperHitPoint()
		activeHelper?.onProgress(point.x, point.y)
	}

	fun helperFinish(x: Float, y: Float) {
		val point = stageToContentPoint(x, y).transformHelperHitPoint()
		activeHelper?.onHelperFinish(point.x, point.y)
	}

	/**
	 * The receiver's setter copies out of the shared getter buffer. Metadata is merged into the
	 * receiver's map, while the rect, alpha and `localMatrix` are not copied.
	 */
	protected fun copyBaseParametersTo(receiver: BasicStageElement) {
		receiver.transformMatrix = transformationMatrix
		for ((key, value) in metaData) {
			receiver.metaData[key] = value
		}
	}

	open fun PointF.transformHelperHitPoint(): PointF = this

	/**
	 * Each helper starts as a 120 by 120 box whose top-left corner is at (posX, posY) in content
	 * space.
	 */
	abstract class ElementHelper(posX: Float, posY: Float) {
		var rotation = 0f
		val boundsRect = RectF().apply {
			set(posX, posY, posX + 120f, posY + 120f)
		}
		var shouldShowHelper: () -> Boolean = { true }

		/**
		 * Returns null if there is no hit
		 */
		abstract fun createStageHelper(x: Float, y: Float): StageElementHelper?

		private val centerPoint = PointF()
		fun getCenterPoint(): PointF {
			centerPoint.set(boundsRect.centerX(), boundsRect.centerY())
			return centerPoint
		}

		/**
		 * `shouldShowHelper` gates both hits and drawing, so a hidden helper cannot be grabbed.
		 */
		fun hitHelper(x: Float, y: Float): StageElementHelper? {
			if (shouldShowHelper() && boundsRect.contains(x, y)) {
				return createStageHelper(x, y)
			}
			return null
		}

		private val helperPaint = Paint().apply {
			color = Color.BLUE
		}

		/**
		 * The icon is drawn rotated about the box centre, while `hitHelper` tests the unrotated
		 * box.
		 */
		fun draw(canvas: Canvas) {
			if (shouldShowHelper()) {
				canvas.withRotation(rotation, boundsRect.centerX(), boundsRect.centerY()) {
					drawHelperIcon(canvas, boundsRect)
				}
			}
		}

		open fun drawHelperIcon(canvas: Canvas, rect: RectF) {
			canvas.drawRect(rect, helperPaint)
		}

		fun translate(dx: Float, dy: Float) {
			boundsRect.offset(dx, dy)
		}

		/**
		 * Centres the box on the point and keeps its size; a 120 box moved to (200, 200) gets left
		 * and top of 140.
		 */
		fun translateTo(x: Float, y: Float) {
			boundsRect.offsetTo(
				x - boundsRect.width() / 2f,
				y - boundsRect.height() / 2f
			)
		}

		fun translateTo(p: PointF) {
			boundsRect.offsetTo(
				p.x - boundsRect.width() / 2f,
				p.y - boundsRect.height() / 2f
			)
		}
	}
}
