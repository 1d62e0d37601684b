/*
 * Holds a single shared composable lambda for a RowScope that lays out a bold 15sp label from the
 * localized continue string, followed by a right arrow icon padded 19dp from it. Keeping it as an
 * object-level value lets callers reuse one lambda instance instead of building a new one each
 * time.
 */
package com.garlero.rolly.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.resources.R as ResourcesR
import com.ixnerex.localize.R as LocalizeR

object `ComposableSingletons$OnboardingScreenKt` {
  /**
   * The RowScope receiver means it must be passed as the content of a Row-based composable, where
   * the Text and Icon sit side by side in this order.
   */
  internal val `lambda$-1126169918`: @Composable RowScope.() -> Unit = {
    Text(stringResource(LocalizeR.string.common_continue), fontSize = 15.sp, fontWeight =
        FontWeight.Bold)
    Icon(painterResource(ResourcesR.drawable.ic_arrow_right), contentDescription = "", modifier =
        Modifier.padding(start = 19.dp))
  }
}
