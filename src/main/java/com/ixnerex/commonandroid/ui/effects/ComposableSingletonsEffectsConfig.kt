/*
 * Keeps Compose content as fixed lambda instances. lambda1962589466 wraps lambda686028373 in a
 * Surface, and lambda686028373 renders EffectsConfig with a one-item EffectsWrapper. The divider
 * lambda draws a 30dp-tall, 1dp-wide line at 30% onSurface alpha, with 10dp of padding below it.
 */
package com.ixnerex.commonandroid.ui.effects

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

object ComposableSingletonsEffectsConfig {
  /**
   * lambda686028373 is read only when this lambda runs, after the object has finished
   * initializing, so it can be declared further down.
   */
  internal val lambda1962589466: @Composable () -> Unit = {
    Surface(content = lambda686028373)
  }

  // Thin vertical divider shown between effect items
  internal val lambda84282763: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier.padding(bottom = 10.dp).width(1.dp).height(30.dp).background(
            MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f)
            )
        )
  }

  /**
   * The single entry's id differs from noEffect.id, so isNoEffect is false for it.
   */
  internal val lambda686028373: @Composable () -> Unit = {
    EffectsConfig(effectsWrapper = EffectsWrapper(
            listOf(
                EffectData(
                    id = "effect1",
                    title = "Effect 1",
                    thumbUrl =
                    "https://images.pexels.com/photos/27390908/pexels-photo-27390908/free-photo-of-a-table-with-a-chair-and-a-book-under-a-tree.jpeg?auto=compress&cs=tinysrgb&w=1260&h=750&dpr=2"
                    )
                )
            ))
  }
}
