/*
 * Builds the root Compose screen: a Scaffold that hosts the navigation graph, a snackbar host and
 * a modal bottom sheet layer. Destinations ask for snackbars through a callback, which launches
 * them on a coroutine scope tied to this composition. Bottom sheet data lives in remembered state.
 * Its current value is handed down through a composition local, and the same value drives the
 * modal layout.
 */
package com.garlero.watermark.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier

import com.garlero.watermark.ui.navigation.TomarkMainNavHost
import com.ixnerex.commonandroid.ui.bottomsheet.m3.BottomSheetDataM3
import com.ixnerex.commonandroid.ui.bottomsheet.m3.LocalBottomSheetDataM3
import com.ixnerex.commonandroid.ui.bottomsheet.m3.BottomSheetModalLayoutM3
import com.ixnerex.commonandroid.utils.zeroWindowInsets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun TomarkComposeApp() {
    // Remembered so one host, with its queue of pending snackbars, survives recomposition.
    val snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }
    // With skipPartiallyExpanded set to true, the sheet moves only between hidden and fully
    // expanded, never half-open.
    val sheetState: SheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val bottomSheetDataState: MutableState<BottomSheetDataM3> = remember {
        mutableStateOf<BottomSheetDataM3>(value = BottomSheetDataM3())
    }

    // Coroutines launched here are cancelled when this composable leaves the composition.
    val coroutineScope: CoroutineScope = rememberCoroutineScope()

    // Provides the current value, not the MutableState itself; replacing the state's value
    // triggers recomposition, which provides the new object.
    CompositionLocalProvider(value = LocalBottomSheetDataM3 provides bottomSheetDataState.value) {
        Scaffold(
            snackbarHost = {
                SnackbarHost(
                    modifier = Modifier.navigationBarsPadding().imePadding(),
                    hostState = snackbarHostState,
                    snackbar = { snackbarData -> Snackbar(snackbarData = snackbarData) },
                )
            },
            contentWindowInsets = zeroWindowInsets,
        ) { paddingValues: PaddingValues ->
            TomarkMainNavHost(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                onShowSnackbar = { message: String ->
                    coroutineScope.launch {
                        // showSnackbar suspends until the snackbar is dismissed, so it runs in its
                        // own coroutine instead of blocking the callback.
                        snackbarHostState.showSnackbar(message = message)
                    }
                },
            )

            // Receives the same data object that the composition local provides, plus the shared
            // sheet state, so sheet content and visibility stay in step.
            BottomSheetModalLayoutM3(
                modifier = Modifier.fillMaxWidth().navigationBarsPadding(),
                bottomSheetData = bottomSheetDataState.value,
                bottomSheetState = sheetState,
            )
        }
    }
}
