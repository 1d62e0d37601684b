/*
 * Compose helpers for string lookup, grid column choice and a collapsing header. One
 * stringResource overload accepts a nullable id, and AndroidViewModel.getString reads strings
 * through the Application. rememberGridCell uses rememberIsTablet to choose the column layout. The
 * two public AnimateHeaderVisibility overloads turn a list or grid scroll state into a Boolean,
 * then pass it to the private overload that runs the animation.
 */
package com.ixnerex.commonandroid.utils

import android.app.Application
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.AndroidViewModel

/**
 * A null id gives null and makes no resource lookup; any other id is read from the current
 * context's resources.
 */
@Composable
@ReadOnlyComposable
public fun stringResource(@StringRes id: Int?): String? =
    id?.let { LocalContext.current.resources.getString(it) }

@Composable
@ReadOnlyComposable
public fun stringResource(@StringRes id: Int): String =
    androidx.compose.ui.res.stringResource(id)

public fun AndroidViewModel.getString(@StringRes id: Int): String =
    getApplication<Application>().getString(id)

/**
 * On tablets as many columns of at least 200dp as the width allows are used; on phones exactly
 * phoneColumns columns are used. The result is remembered keyed on isTablet, so it is rebuilt only
 * when the device class changes.
 */
@Composable
fun rememberGridCell(phoneColumns: Int = 1): GridCells {
    val isTablet = rememberIsTablet()
    return remember(isTablet) {
        if (isTablet) {
            GridCells.Adaptive(200.dp)
        } else {
            @Suppress("MagicNumber")
            GridCells.Fixed(phoneColumns)
        }
    }
}

@Composable
fun AnimateHeaderVisibility(
    scrollState: LazyGridState,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    // derivedStateOf makes the caller recompose only when the at-top answer flips, not on every
    // index change. For example, 0 to 1 hides the header, but 1 to 5 causes no recomposition.
    val showHeader by remember { derivedStateOf { scrollState.firstVisibleItemIndex == 0 } }
    AnimateHeaderVisibility(showHeader, content)
}

@Composable
fun AnimateHeaderVisibility(
    scrollState: LazyListState,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    val showHeader by remember { derivedStateOf { scrollState.firstVisibleItemIndex == 0 } }
    AnimateHeaderVisibility(showHeader, content)
}

@Composable
private fun AnimateHeaderVisibility(
    visible: Boolean,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    AnimatedVisibility(
        visible = visible,
        enter = expandVertically(),
        exit = shrinkVertically(),
        content = content,
    )
}
