/*
 * Pairs a selection key with its media resource, empty by default.
 */
package com.garlero.choosemedia.multi

import com.garlero.choosemedia.ui.MediaResource

data class MediaItemWrapper(val key: String, val resource: MediaResource = MediaResource.Empty)
