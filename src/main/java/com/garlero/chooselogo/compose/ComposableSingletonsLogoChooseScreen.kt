/*
 * Holds one shared composable row content: an add icon followed by the localized
 * choose-from-gallery label, placed inside a RowScope so the two sit side by side.
 */
package com.garlero.chooselogo.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.garlero.chooselogo.R

internal object ComposableSingletonsLogoChooseScreen {
  /**
   * Kept as a single object property, so every caller reuses the same lambda instance; only the
   * label is localized, the icon description is fixed text.
   */
  val `lambda$1476514230`: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_add),
        contentDescription = "plus icon"
    )
    Text(stringResource(id = com.ixnerex.localize.R.string.choose_from_gallery))
  }
}
