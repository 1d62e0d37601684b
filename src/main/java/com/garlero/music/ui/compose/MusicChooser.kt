/*
 * Sets the view model's song callback, then navigates to feature_select_music, so the callback
 * exists before that route opens.
 */
package com.garlero.music.ui.compose

import androidx.navigation.NavController

import com.garlero.music.core.entity.SongEntity

class MusicChooser(private val vm: SelectMusicVM, private val navController: NavController) {

    fun selectMusic(onResourceReady: (SongEntity) -> Unit) {
        vm.onResourceReady = onResourceReady
        navController.navigate("feature_select_music")
    }

}
