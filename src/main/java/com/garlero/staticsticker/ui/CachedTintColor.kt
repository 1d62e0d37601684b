/*
 * Suspending helper that hands a category's tint color to the view model's cache setter.
 */
package com.garlero.staticsticker.ui

import com.garlero.engine.model.GradientColor
import com.garlero.staticsticker.StickerVM

suspend fun saveCachedTintColor(viewModel: StickerVM, categoryId: Int, color: GradientColor) {
    viewModel.setCachedTintColor(color, categoryId)
}
