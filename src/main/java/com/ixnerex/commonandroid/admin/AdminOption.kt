/*
 * Contract for a hidden admin switch: report marker clicks and observe whether it is on.
 */
package com.ixnerex.commonandroid.admin

import kotlinx.coroutines.flow.Flow

interface AdminOption {
  fun markerClicked()
  val isEnabled: Flow<Boolean>
}
