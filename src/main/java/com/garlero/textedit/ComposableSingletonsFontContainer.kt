package com.garlero.textedit

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixnerex.commonandroid.ui.components.RoundedTab
import com.ixnerex.localize.R

// Selected "all results" tab shown as the first item of the font list
internal val allResultsTab: @Composable LazyItemScope.() -> Unit = {
    RoundedTab(
        iconResId = -1,
        title = stringResource(R.string.all_results),
        selected = true,
    )
}
