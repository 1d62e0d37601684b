/*
 * Holds loading progress and its kind, plus a derived whole-number percent.
 */
package com.ixnerex.commonandroid.compose

import com.ixnerex.commonandroid.ui.LoadingType

data class LoadingState(
    val progress: Float ,
    val type : LoadingType = LoadingType.DOWNLOADING_MEDIA
){
    /**
     * Truncates rather than rounds, so a progress of 0.256 gives 25.
     */
    val percent = (progress*100F).toInt()
}
