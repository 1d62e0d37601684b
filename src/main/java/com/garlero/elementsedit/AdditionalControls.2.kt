package com.garlero.elementsedit

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.garlero.engine.filters.LutFilterConfig
import com.garlero.engine.filters.LutFilterData
import com.ixnerex.commonandroid.ui.lut.RemoteFiltersWrapper
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform

@Composable
private fun LutFilterConfigPanel(
    key: Any?,
    currentLutFilterId: String?,
    currentLutFilterIntensity: Float,
    filters: List<LutFilterData.RemoteLutFilterData>,
    modifier: Modifier,
    setIntensity: (Float) -> Unit,
    setLutFilter: (LutFilterData, Float, Context) -> Unit,
) {
    val context = LocalContext.current
    // Keyed on key: a new key re-reads the filter and intensity from the arguments. Otherwise
    // local edits survive recomposition.
    val lutFilterState = remember(key) {
        mutableStateOf(
            LutFilterConfig.getFilterById(
                currentLutFilterId.orEmpty(),
                filters
            )
        )
    }
    val intensityState = remember(key) { mutableFloatStateOf(currentLutFilterIntensity) }
    // Forward intensity changes to the caller, dropping intermediate values
    LaunchedEffect(key) {
        // snapshotFlow emits the current value when collection starts, then only values unequal to
        // the last one. So every new key also sends the freshly remembered intensity to
        // setIntensity once.
        snapshotFlow { currentIntensity(intensityState) }
            .conflate()
            .transform { value -> emit(value) }
            .onEach { setIntensity(it) }.launchIn(this)
    }
    Box(modifier = modifier) {
        // Fully qualified because the imported LutFilterConfig names the engine type, not this
        // composable.
        com.ixnerex.commonandroid.ui.lut.LutFilterConfig(
            modifier = Modifier.align(Alignment.Center),
            filterData = currentFilter(lutFilterState),
            intensity = currentIntensity(intensityState),
            filtersWrapper = RemoteFiltersWrapper(filters),
            onSelected = remember(
                setLutFilter,
                intensityState,
                context,
                lutFilterState
            ) { { selectFilter(setLutFilter, context, intensityState, lutFilterState, it) } },
            onIntensityChange = remember(intensityState) { { value -> setCurrentIntensity(intensityState, value) } },
        )
    }
}
