/*
 * Names the two music sources and gives each a localized display title read within composition.
 */
package com.garlero.music.ui

import androidx.compose.runtime.Composable
import com.garlero.rolly.ui.utils.stringResource
import com.ixnerex.localize.R

enum class MusicMode {
    SIDLY,
    ITUNES;

    @Composable
    fun title(): String {
        // This when is returned as a value, so it must cover every constant, and a new mode will
        // not compile until it gets a title.
        return when(this) {
            SIDLY -> stringResource(R.string.app)
            ITUNES -> stringResource(R.string.itunes)
        }
    }
}
