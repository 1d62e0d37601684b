/*
 * Keeps Compose content as fixed lambda instances. lambda1191510577 puts lambda1905975606 inside a
 * Surface, and lambda1905975606 shows LutFilterConfig with the first entry of localLutFilters
 * selected. A third lambda draws a faint 1dp-wide divider for lazy list items.
 */
package com.ixnerex.commonandroid.ui.lut

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garlero.engine.filters.localLutFilters

object ComposableSingletonsLutFilterConfig {
  internal val lambda1191510577: @Composable () -> Unit = {
    Surface(content = lambda1905975606)
  }

  // Thin vertical divider shown between filter items
  internal val lambda1629608403: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier.padding(bottom = 10.dp).width(1.dp).height(30.dp).background(
                    MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f)
                    ),
        )
  }

  /**
   * first() throws NoSuchElementException when localLutFilters is empty, so this needs at least
   * one local filter.
   */
  internal val lambda1905975606: @Composable () -> Unit = {
    LutFilterConfig(selectedFilter = localLutFilters.first())
  }
}
