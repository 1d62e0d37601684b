/*
 * Shows download progress for one song. A one-shot effect either reports an already cached song at
 * once or collects the view model's download flow, feeding fractional progress into local state.
 * Success hands back a copy marked cached, an error closes the screen, and a null song leaves the
 * screen loading at zero.
 */
package com.garlero.music.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.ui.ChooseTrackVM
import com.ixnerex.commonandroid.compose.LoadingState
import com.ixnerex.commonandroid.compose.localResourceLoadingLayout
import com.ixnerex.commonandroid.core.Status
import com.ixnerex.commonandroid.ui.LoadingScreen
import com.ixnerex.commonandroid.ui.LoadingType

@Composable
fun MusicDownloadScreen(
    onClose: () -> Unit = {},
    onSuccess: (SongEntity) -> Unit = {},
    songEntity: SongEntity? = null
) {
    val vm: ChooseTrackVM = hiltViewModel()
    // Progress as a fraction, so 0.42 renders as 42 percent in the fallback screen below.
    val state = remember { mutableStateOf(0f) }
    // Keyed on Unit, so it runs once when the screen enters composition; a later change to
    // songEntity does not restart it.
    LaunchedEffect(Unit) {
        songEntity?.let {
            if (it.cached) {
                onSuccess(it)
            } else {
                vm.downloadTrack(it).collect { data ->
                    if (data.status == Status.SUCCESS) {
                        onSuccess(it.copy(cached = true))
                    } else if (data.status == Status.ERROR) {
                        onClose()
                    } else {
                        // Every other emission is treated as progress, and missing data
                        // resets the bar to 0.
                        state.value = data.data ?: 0f
                    }
                }
            }

        }
    }

    // Wraps progress for a caller-supplied layout and is recomputed only when the fraction
    // changes.
    val loadingState = remember {
        derivedStateOf { LoadingState(state.value, LoadingType.DOWNLOADING_MEDIA) }
    }

    val resourceLoadingLayout = localResourceLoadingLayout.current
    if (resourceLoadingLayout == null) {
        LoadingScreen(((state.value * 100).toInt()), loadingType = LoadingType.DOWNLOADING_MEDIA)
    } else {
        resourceLoadingLayout(loadingState)
    }
}
