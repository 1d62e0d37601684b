/*
 * A fixed, ordered catalogue of apps kept as a top-level list, each entry pairing a display name
 * with a package id and an icon from the shared resources module. The @file:JvmName annotation
 * sets the facade class to AppInfoKt, so Java callers reach the list as AppInfoKt.getAllApps().
 */
@file:JvmName("AppInfoKt")

package com.garlero.settings.data

import com.garlero.resources.R

/**
 * listOf gives a read-only list, built once when the facade class initialises.
 */
val allApps = listOf(
    AppInfo("Sidly Before After", "com.garlero.sidly", R.drawable.ic_sidly),
    AppInfo("Fontly: fonts art for ig story", "com.ixnerex.fontly", R.drawable.ic_fontly),
    AppInfo("Templates: Video Templates Maker", "com.garlero.reely", R.drawable.reely_icon),
    AppInfo("Boomerang Video Maker & Loops", "com.garlero.boomerang", R.drawable.ic_boomerang),
    AppInfo("Watermark Add Logo to Video", "com.garlero.watermark", R.drawable.watermark_icon),
    AppInfo("Gif Maker", "com.garlero.gifmaker", R.drawable.ic_gifmaker),
    AppInfo("Oddy: photo compare", "com.garlero.sidebyside",R.drawable.ic_oddy),
    AppInfo("Pixi Collage Maker", "com.garlero.collagemaker", R.drawable.ic_pixi),
    AppInfo("Wine ID", "com.garlero.wineidentifier", R.drawable.ic_pixi),
    AppInfo("Whiskey ID", "com.garlero.whiskeysearcher", R.drawable.ic_pixi),
    AppInfo("To Math AI", "com.garlero.tomath", R.drawable.ic_pixi)
)
