package com.garlero.engine.scene.stageframe

import android.graphics.PointF
import android.graphics.RectF

import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.StageFrameHelper
import kotlin.math.acos
import kotlin.math.sqrt

/**
 * Rotates the target by the signed angle swept around its bounds centre, from the first touch
 * point to the current one.
 */
class RotateHelper(private val hitPoint: PointF, private val target: StageElement) :
    StageFrameHelper {
private val bounds = RectF()
    private val targetCenter = PointF()
    init {
        target.getBounds(bounds)
        targetCenter.set(bounds.centerX(),bounds.centerY())
    }


    /**
     * Returns degrees in [-180, 180], or 0 when A or B coincides with C. Example: C(0,0), A(1,0),
     * B(0,1) gives cos 0, so 90, and cross 1 keeps it +90.
     */
    fun calculateRotationAngle(
        C: PointF,
        A: PointF,
        B: PointF
    ): Float {
        // Вектор СА (от точки C к точке A)
        val vCAx = A.x - C.x
        val vCAy = A.y - C.y

        // Вектор СB (от точки C к точке B)
        val vCBx = B.x - C.x
        val vCBy = B.y - C.y

        // Скалярное произведение
        val dotProduct = vCAx * vCBx + vCAy * vCBy

        // Модули (длины) векторов
        val magnitudeCA = sqrt(vCAx * vCAx + vCAy * vCAy)
        val magnitudeCB = sqrt(vCBx * vCBx + vCBy * vCBy)

        // Проверка на ноль, чтобы избежать деления на ноль
        if (magnitudeCA == 0f || magnitudeCB == 0f) {
            return 0f
        }

        // Вычисляем косинус угла
        val cosTheta = dotProduct / (magnitudeCA * magnitudeCB)

        // Ограничиваем значение косинуса в диапазоне [-1, 1]
        // Это важно из-за возможных ошибок округления float
        val clampedCosTheta = cosTheta.coerceIn(-1f, 1f)

        // Вычисляем угол в радианах
        val angleRad = acos(clampedCosTheta)

        // Определяем направление поворота с помощью векторного произведения (z-компонента)
        // Если векторное произведение < 0, угол считается отрицательным
        val crossProduct = vCAx * vCBy - vCAy * vCBx

        // Переводим радианы в градусы
        val angleDeg = Math.toDegrees(angleRad.toDouble()).toFloat()

        return if (crossProduct < 0) {
            -angleDeg
        } else {
            angleDeg
        }
    }

    override fun onProgress(x: Float, y: Float) {
        val realPoint = target.getRealPoint(x, y)
        target.getBounds(bounds)
        // The angle is measured from the original hit point on every move, not from the previous
        // move's point.
        val rotation = calculateRotationAngle(PointF(bounds.centerX(),bounds.centerY()),hitPoint,realPoint)
        target.rotate(rotation)
    }
}
