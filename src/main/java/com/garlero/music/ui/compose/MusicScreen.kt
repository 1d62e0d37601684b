/*
 * Sealed set of navigation destinations, each object fixing its route string.
 */
package com.garlero.music.ui.compose

sealed class MusicScreen(val route: String) {
    object MusicMainScreen : MusicScreen("music_main")
    object MusicDownloadingScreen : MusicScreen("music_downloading")
}
