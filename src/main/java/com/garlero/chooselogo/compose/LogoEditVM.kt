/*
 * Holds the editing state for a logo: the mask shape as a StateFlow starting at CIRCLE, plus
 * opacity and a progress flag as LiveData. selectShape changes the shape, and getShapeDrawableRes
 * maps a shape to its icon drawable.
 */
package com.garlero.chooselogo.compose

import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garlero.chooselogo.LogoChooseVM
import com.garlero.chooselogo.R

import kotlinx.coroutines.flow.MutableStateFlow

class LogoEditVM : ViewModel() {

    val shape = MutableStateFlow(LogoChooseVM.Shape.CIRCLE)
    val opacity = MutableLiveData(100.0f)

    val progress = MutableLiveData(false)

    fun selectShape(s: LogoChooseVM.Shape) {
        // tryEmit on a MutableStateFlow always succeeds, and setting a shape equal to the current
        // one emits nothing new.
        shape.tryEmit(s)
    }

    @DrawableRes
    fun getShapeDrawableRes(shape: LogoChooseVM.Shape): Int? {
        // Any shape other than these three maps to null, so callers must handle a missing icon.
        return when(shape){
            LogoChooseVM.Shape.CIRCLE -> R.drawable.ic_circle
            LogoChooseVM.Shape.RECTANGLE_ROUNDED -> R.drawable.ic_rect_rounded
            LogoChooseVM.Shape.RECTANGLE -> R.drawable.ic_rect
            else -> null
        }
    }
}
