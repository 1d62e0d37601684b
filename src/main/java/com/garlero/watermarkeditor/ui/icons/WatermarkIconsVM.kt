/*
 * Exposes the repository's watermark icon list, read once when the ViewModel is constructed and
 * held unchanged for its lifetime.
 */
package com.garlero.watermarkeditor.ui.icons

import androidx.lifecycle.ViewModel

import com.garlero.watermarkeditor.data.WatermarkIcon
import com.garlero.watermarkeditor.data.WatermarkIconsRepo

import javax.inject.Inject

class WatermarkIconsVM @Inject constructor(iconsRepo: WatermarkIconsRepo) : ViewModel() {
    val watermarkIcons: List<WatermarkIcon> = iconsRepo.getWatermarkIcons()
}
