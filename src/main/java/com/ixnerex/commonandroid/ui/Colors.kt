/*
 * Shared opaque color constants for Compose UI code; each is an ARGB long whose leading ff byte
 * sets full alpha.
 */
package com.ixnerex.commonandroid.ui

import androidx.compose.ui.graphics.Color

val dark = Color(0xff06060B)
val dark2 = Color(0xff717185)
val GeneralDark = Color(0xff05051D)
val dark3 = Color(0xff323333)
val Dark4 = Color(0xff27274A)
val dark5 = Color(0xff1E3455)
val gray1 = Color(0xffE1E1E2)
val Rose = Color(0xffFF0099)
val Purple = Color(0xff8925D8)
val Yellow = Color(0xffFFC224)
val black1 = Color(0xff141414)
val WhatsAppGreen = Color(0xffDCF7C5)
