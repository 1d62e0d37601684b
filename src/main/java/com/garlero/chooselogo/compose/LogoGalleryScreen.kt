/*
 * Declares a logo gallery screen composable whose body emits no UI.
 */
package com.garlero.chooselogo.compose

import androidx.compose.runtime.Composable

@Composable
fun LogoGalleryScreen() {
}
