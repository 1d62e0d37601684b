/*
 * Builds a two-step song-picking flow with its own navigation: a main screen where a track is
 * selected, then a download screen that receives the chosen song. A remembered state shared by
 * both destinations carries the song across. The main screen writes that state before navigating,
 * and the download screen reads it. addSelectMusicDestination mounts the flow as one destination
 * of an outer graph, where closing or choosing a song pops that graph's back stack. A chosen song
 * is then handed to a SelectMusicVM.
 */
package com.garlero.music.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.garlero.music.core.entity.SongEntity
import com.ixnerex.commonandroid.compose.LocalNavController

@Composable
fun MusicNav(
    onClose: () -> Unit = {},
    onSongChoosen: (SongEntity) -> Unit = {},
) {
    // This inner controller is separate from the outer NavController, so navigation between the
    // two screens stays inside this flow.
    val contr = rememberNavController()
    // Song picked on the main screen, handed over to the download screen
    val state = remember { mutableStateOf<SongEntity?>(null) }
    NavHost(
        navController = contr,
        startDestination = MusicScreen.MusicMainScreen.route,
        builder = remember(onClose, contr, onSongChoosen) {
            {
                composable(MusicScreen.MusicMainScreen.route) {
                    MusicMainScreen(
                        onClose,
                        onTrackSelected = remember(contr) { { song: SongEntity? ->
                            state.value = song
                            // state is set before navigating so the download screen reads the new
                            // song when it composes; a null song is passed on as null.
                            contr.navigate(MusicScreen.MusicDownloadingScreen.route)
                        } })
                }
                composable(MusicScreen.MusicDownloadingScreen.route) {

                    MusicDownloadScreen(
                        onClose,
                        {s->
                            onSongChoosen(s)
                        },
                        state.value)
                }
            }
        })
}

@Composable
fun rememberMusicChooser(): MusicChooser {
    val controller = LocalNavController.current
    // checkNotNull throws if the hosting view has no ViewModelStoreOwner; the view model is scoped
    // to that owner, not to a navigation entry.
    val vm = hiltViewModel<SelectMusicVM>(
        viewModelStoreOwner = checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner())
    )
    return MusicChooser(
        vm, controller
    )
}

fun NavGraphBuilder.addSelectMusicDestination(navController: NavController){
    composable(SELECT_MUSIC_DESTINATION) {
        val vm = hiltViewModel<SelectMusicVM>(
            viewModelStoreOwner = checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner())
        )
        Box(modifier = Modifier.statusBarsPadding(), Alignment.TopStart) {
            MusicNav(remember(navController) { { navController.popBackStack() } },
                remember(navController, vm) {
                    { song: SongEntity ->
                        navController.popBackStack()
                        vm.onResourceReady(song)
                    }
                })
        }
    }
}

/**
 * File-private route under which addSelectMusicDestination registers the flow.
 */
private const val SELECT_MUSIC_DESTINATION = "feature_select_music"
