/*
 * Holds four composable button labels, OK and Cancel for a date dialog and for a time dialog, each
 * showing the platform's stock string. Each backtick-named getter returns its stored lambda
 * itself, so repeated reads give the same instance.
 */
package com.garlero.widgeteditor.ui.params

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

// Stateless button labels shared by the date and time picker dialogs.
internal object ComposableSingletonsDateTimeParamsKt {
  /**
   * The date and time labels render identical text but stay separate lambdas, one per dialog
   * button.
   */
  private var dateOkButtonText: @Composable RowScope.() -> Unit = {
    Text(stringResource(android.R.string.ok))
  }
  private var dateCancelButtonText: @Composable RowScope.() -> Unit = {
    Text(stringResource(android.R.string.cancel))
  }
  private var timeOkButtonText: @Composable RowScope.() -> Unit = {
    Text(stringResource(android.R.string.ok))
  }
  private var timeCancelButtonText: @Composable RowScope.() -> Unit = {
    Text(stringResource(android.R.string.cancel))
  }
  /**
   * Reads the private var on every access; nothing shown here reassigns it.
   */
  internal val `lambda$-1147405407`: @Composable RowScope.() -> Unit
    get() {
      return dateOkButtonText
    }
  internal val `lambda$-472245281`: @Composable RowScope.() -> Unit
    get() {
      return dateCancelButtonText
    }
  internal val `lambda$1829008993`: @Composable RowScope.() -> Unit
    get() {
      return timeOkButtonText
    }
  internal val `lambda$-1518920417`: @Composable RowScope.() -> Unit
    get() {
      return timeCancelButtonText
    }
}
