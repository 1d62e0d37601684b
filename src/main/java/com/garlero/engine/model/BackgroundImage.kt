package com.garlero.engine.model

import android.net.Uri

/** A background image picked on the device. */
class BackgroundImageUri(val uri: Uri) : SelectedBackGround()

/** A background image from the content server. */
class BackgroundImageUrl(val url: String) : SelectedBackGround()

/** A background video picked on the device. */
class BackgroundVideoUri(val uri: Uri) : SelectedBackGround()
