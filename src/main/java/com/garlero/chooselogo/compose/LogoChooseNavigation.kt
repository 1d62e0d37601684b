/*
 * Runs a logo-picking flow as one destination of an outer navigation graph, with its own nested
 * graph for a choose screen and an edit screen. A logo reaches the caller in one of two ways: it
 * is picked directly on the choose screen, or an image from the system gallery is edited until the
 * choose view model reports a written file path. Either way the result goes to onLogoReady of a
 * ShareLogoVM and the outer back stack is popped. That view model is resolved from the hosting
 * view's ViewModelStoreOwner, the same store rememberLogoChooser uses.
 */
package com.garlero.chooselogo.compose

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.garlero.chooselogo.LogoChooseVM
import com.garlero.chooselogo.fragments.ChooseLogoAppearance
import com.garlero.chooselogo.fragments.LocalLogoAppearanceProvider
import com.garlero.resources.R
import com.ixnerex.commonandroid.PhotoModel
import com.ixnerex.commonandroid.compose.LocalNavController
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.mapNotNull

/**
 * These routes exist only inside the nested NavHost, so they stay private.
 */
private const val LOGO_CHOOSE_ROUTE = "LogoScreen.ChooseLogo.route"
private const val LOGO_EDIT_ROUTE = "LogoScreen.EditLogo.route"
private const val LOGO_GALLERY_ROUTE = "LogoScreen.LogoGallery.route"

/**
 * Public so callers can navigate the outer controller to this flow.
 */
const val LOGO_ROOT_ROUTE = "RootScreen.ChooseLogo.route"

fun NavGraphBuilder.addChooseLogoDestination(
    navController: NavController,
    customChooseLogoAppearance: ChooseLogoAppearance? = null,
) {
    composable(LOGO_ROOT_ROUTE) {
        // Scoped to the outer back stack entry, so the choose and edit screens share one instance
        // for the life of the flow.
        val viewModel: LogoChooseVM = hiltViewModel()
        // Taking the store from the view tree rather than the back stack entry lets ShareLogoVM
        // outlive this destination. checkNotNull throws IllegalStateException if the view has no
        // owner.
        val composeViewOwner = checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner())
        val shareLogoVM: ShareLogoVM = hiltViewModel(composeViewOwner)
        // Inner screens move on this controller, while the outer navController is used only to
        // leave the whole flow.
        val subNavController = rememberNavController()

        // 1) Лаунчер системной галереи
        val getContent = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.GetContent()
        ) { uri ->
            uri?.let {
                // A null uri, as when the picker is dismissed, leaves the screen unchanged.
                viewModel.photoClicked(PhotoModel(it, null))
                subNavController.navigate(LOGO_EDIT_ROUTE)
            }
        }

        // Runs once while this destination stays composed. collectLatest drops handling of an
        // older logo when a newer one arrives.
        LaunchedEffect(Unit) {
            // A logo made on the edit screen is handed on as soon as its file is written.
            viewModel.logoGenerated.asFlow().mapNotNull { path ->
                Uri.fromFile(File(path))
            }.collectLatest { logoUri ->
                shareLogoVM.onLogoReady.invoke(logoUri)
                // Pops the outer destination, closing the chooser and the nested graph together.
                navController.popBackStack()
            }
        }

        // A supplied appearance wins. Otherwise the defaults are read from MaterialTheme during
        // composition, so they follow the current theme.
        val appearance = customChooseLogoAppearance?.let {
            LocalLogoAppearanceProvider provides it
        } ?: LocalLogoAppearanceProvider provides ChooseLogoAppearance(
            chooseLogoBG = MaterialTheme.colorScheme.background,
            chooseLogoHeaderBG = MaterialTheme.colorScheme.background,
            chooseLogoFooterBG = MaterialTheme.colorScheme.background,
            chooseLogoAccent = MaterialTheme.colorScheme.primary,
            chooseLogoTextColor = MaterialTheme.colorScheme.onBackground,
            chooseLogoEmpty = R.drawable.ic_empty
        )

        CompositionLocalProvider(appearance) {
            NavHost(
                navController = subNavController,
                startDestination = LOGO_CHOOSE_ROUTE,
                modifier = Modifier.statusBarsPadding()
            ) {
                // Choosing an existing item skips the edit screen and delivers its uri at once.
                composable(LOGO_CHOOSE_ROUTE) {
                    LogoChooseScreen(
                        vm = viewModel,
                        onLogoChosen = { item ->
                            shareLogoVM.onLogoReady.invoke(item.uri)
                            navController.popBackStack()
                        },
                        onOpenGallery = {
                            getContent.launch("image/*")
                        },
                        onClose = {
                            navController.popBackStack()
                        }
                    )
                }

                composable(LOGO_EDIT_ROUTE) {
                    // Scoped to the edit route's own entry, so this view model is cleared once the
                    // edit screen is popped back to the choose screen.
                    val editLogoVM: LogoEditVM = hiltViewModel()
                    LogoEditScreen(
                        onClose = {
                            subNavController.popBackStack()
                        },
                        chooseVM = viewModel,
                        editVM = editLogoVM,
                    )
                }
            }
        }
    }
}

@Composable
fun rememberLogoChooser(): LogoChooser {
    // Reads the outer controller from LocalNavController.
    val navController = LocalNavController.current
    val composeViewOwner = checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner())
    // Same owner as in the destination, so the LogoChooser built here shares the ShareLogoVM that
    // receives the logo.
    val vm: ShareLogoVM = hiltViewModel(composeViewOwner)
    return LogoChooser(vm, navController)
}
