/*
 * Holds one shared composable lambda that draws the close icon, kept in an object so every caller
 * reuses the same instance.
 */
package com.garlero.chooselogo.compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.garlero.chooselogo.R

internal object ComposableSingletonsLogoEditScreen {
  val `lambda$-692181373`: @Composable () -> Unit = {
      Icon(painter = painterResource(id = R.drawable.ic_close), contentDescription = "close Btn")
  }
}
