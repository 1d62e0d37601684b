package com.garlero.engine.interpolator

import android.view.animation.Interpolator
import java.util.UUID

/**
 * Base class for all interpolator descriptors in the animation system.
 * Defines the required contract for working with interpolators.
 *
 * @property id Unique identifier for this interpolator
 * @property title Display name shown in the UI
 */
abstract class InterpolatorDescriptor(
    val id: String = UUID.randomUUID().toString(),
    val title: String
) {
    /**
     * Interpolator function that defines the animation curve.
     */
    abstract val interpolator: Interpolator
}
