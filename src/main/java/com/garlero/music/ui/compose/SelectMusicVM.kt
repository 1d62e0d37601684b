/*
 * View model holding a module-reassignable song callback that does nothing until set.
 */
package com.garlero.music.ui.compose

import androidx.lifecycle.ViewModel
import com.garlero.music.core.entity.SongEntity
import javax.inject.Inject

class SelectMusicVM @Inject constructor(

) : ViewModel() {

    internal var onResourceReady : (SongEntity) -> Unit = {}

}
