/*
 * Wraps an intensity setter as a suspending invoke operator.
 */
package com.garlero.elementsedit

class IntensityCallbackLambda(private val setIntensity: (Float) -> Unit) {
    suspend operator fun invoke(value: Float) {
        setIntensity(value)
    }
}
