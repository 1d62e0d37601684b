/*
 * Builds the watermark app's navigation graph: a main screen, onboarding, purchase, editor and
 * result screens, and feature destinations registered through extension functions.
 * TomarkMainNavHost creates one NavHostController and exposes it through composition locals so
 * nested screens can navigate. It also provides a lambda that opens the premium purchase screen.
 * The main destination checks once whether onboarding is needed and reacts to the result that
 * onboarding writes back onto the main back stack entry: success starts media selection and
 * cancellation finishes the activity. Creating a project goes through onCreateProjectClick, which
 * asks the media chooser for a resource and then navigates to the editor with it.
 */
package com.garlero.watermark.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.garlero.apphudbuy.billingVm
import com.garlero.apphudbuy.GoToBuyNow
import com.garlero.chooselogo.compose.addChooseLogoDestination
import com.garlero.choosemedia.gallery.SelectGalleryMediaMode
import com.garlero.choosemedia.ui.ChooseMediaType
import com.garlero.choosemedia.ui.ChooserMedia
import com.garlero.choosemedia.ui.addSelectMediaResourceDestination
import com.garlero.choosemedia.ui.rememberMediaChooser
import com.garlero.imagecrop.nav.addImageCropNavigation
import com.garlero.imagecrop.nav.NavigationControllerForImageCropper
import com.garlero.rolly.onboarding.OnboardingVm
import com.garlero.staticsticker.ui.addSelectStickerDestination
import com.garlero.watermark.ui.buy.buyNowNavigation
import com.garlero.watermark.ui.buy.navigateBuyNow
import com.garlero.watermark.ui.buy.navigateBuyNowPremium
import com.garlero.watermark.ui.editor.ToMarkEditorScreen
import com.garlero.watermark.ui.editor.ToMarkEditorVM
import com.garlero.watermark.ui.main.TomarkMainScreen
import com.garlero.watermark.ui.main.templates.ToMarkTemplate
import com.garlero.watermark.ui.onboarding.OnboardingScreen
import com.garlero.watermark.ui.onboarding.onboarding
import com.garlero.watermark.ui.result.resultScreen
import com.garlero.watermarkeditor.addWatermarkEditorDestination
import com.garlero.watermarkeditor.rememberWatermarkEditor
import com.garlero.widgeteditor.addWidgetEditorDestination
import com.ixnerex.commonandroid.compose.LocalNavController
import com.ixnerex.commonandroid.utils.localActivity
import com.ixnerex.onboarding.OnboardingResult
import com.ixnerex.onboarding.onboardingCanceled
import com.ixnerex.onboarding.onboardingResult
import com.ixnerex.onboarding.onboardingSuccess
import com.ixnerex.onboarding.resetOnboardingResult
import kotlinx.coroutines.flow.take

@Composable
fun TomarkMainNavHost(
    modifier: Modifier = Modifier,
    onShowSnackbar: (message: String) -> Unit = {},
) {
    // Created here and handed only to the media resource destination.
    val snackbarHostState = remember { SnackbarHostState() }
    val navController = rememberNavController()
    val onboardingVm: OnboardingVm = hiltViewModel()
    val billingVm = billingVm()
    // Both flows are held as State so the onboarding callback reads their current values at the
    // moment onboarding finishes, not the values from first composition.
    val userPremium = billingVm.userPremium.collectAsState()
    val showAfterOnboardingBuyNow = billingVm.showAfterOnboardingBuyNow.collectAsState()
    // Keyed on navController, so the provided lambda stays the same instance unless the controller
    // changes.
    val goToBuyNowPremium = remember(navController) {
        {
            navController.navigate(navigateBuyNowPremium())
        }
    }
    // The same controller is published under two locals so code reading either one navigates
    // within this graph.
    CompositionLocalProvider(
        LocalNavController provides navController,
        NavigationControllerForImageCropper provides navController,
        GoToBuyNow provides goToBuyNowPremium,
    ) {
        // Created inside the provider so it can read the locals above; one instance serves the
        // main screen's create action and the post-onboarding path.
        val mediaChooser = rememberMediaChooser()

        NavHost(
            navController = navController,
            startDestination = TomarkMainDestination,
            modifier = modifier
        ) {
            composable<TomarkMainDestination> {
                val activity = localActivity.current
                val onboardingResultState = it.onboardingResult().collectAsState()
                val watermarkEditor = rememberWatermarkEditor()

                // Open onboarding once if the first emitted value requires it
                LaunchedEffect(Unit) {
                    // take(1) lets only the first emitted value decide, so later emissions while
                    // the effect runs never push onboarding a second time.
                    onboardingVm.shouldShowOnboarding.take(1).collect { shouldShow ->
                        if (shouldShow) {
                            navController.navigate(OnboardingScreen)
                        }
                    }
                }
                // Keyed on Unit, so the result is read once each time the main destination enters
                // composition, such as when it becomes visible again after onboarding.
                LaunchedEffect(Unit) {
                    when (onboardingResultState.value) {
                        OnboardingResult.CANCELLED -> {
                            // Clearing the result before acting keeps a later re-entry from
                            // finishing the activity or starting selection again.
                            it.resetOnboardingResult()
                            activity.finish()
                        }

                        OnboardingResult.SUCCESS -> {
                            it.resetOnboardingResult()
                            // With null template and watermark, the editor receives templateId 1
                            // and an empty watermarkId.
                            onCreateProjectClick(null, null, mediaChooser, navController)
                        }

                        else -> {}
                    }
                }

                TomarkMainScreen(
                    onCreateProjectClick = { template, watermarkId ->
                        onCreateProjectClick(template, watermarkId, mediaChooser, navController)
                    },
                    createNewWaterMarkLogo = watermarkEditor::createNewWatermark,
                    onUpdateWatermark = watermarkEditor::updateWatermark,
                    onProjectSelected = { projectId ->
                        navController.navigate(
                            EditorScreen(
                                mediaUri = "",
                                projectID = projectId
                            )
                        )
                    },
                    onPremiumClick = {
                        navController.navigate(navigateBuyNowPremium())
                    }
                )
            }
            onboarding(
                onOnboardingDone = {
                    onboardingVm.onBoardingCompleted()
                    navController.previousBackStackEntry?.onboardingSuccess()
                    if (!userPremium.value && showAfterOnboardingBuyNow.value) {
                        // Go to buy now screen and clear onboarding from back stack
                        navController.navigate(navigateBuyNow(true)) {
                            // Removing onboarding inclusively means back from the buy screen
                            // returns straight to the main screen.
                            popUpTo(OnboardingScreen) { inclusive = true }
                        }
                    } else {
                        // Either way onBoardingCompleted and the success flag are already set
                        // before leaving.
                        navController.popBackStack()
                    }
                },
                onBack = {
                    navController.previousBackStackEntry?.onboardingCanceled()
                    navController.navigateUp()
                },
                navController = navController
            )
            buyNowNavigation(navController)
            addImageCropNavigation(navController)

            composable<EditorScreen> {
                // The exit request lives on this entry; the editor clears it through
                // onExitRequestConsumed once handled.
                val exitEditorRequested = it.exitEditorRequested().collectAsState()

                ToMarkEditorScreen(
                    onClose = {
                        navController.navigateUp()
                    },
                    onResultReady = { path, isVideo ->
                        navController.navigate(TomarkResultDestination(path, true, isVideo))
                    },
                    exitRequested = exitEditorRequested.value,
                    onExitRequestConsumed = it::clearExitEditorRequest
                )
            }
            addWatermarkEditorDestination(navController)
            addWidgetEditorDestination(navController)
            addSelectMediaResourceDestination(
                navController,
                snackbarHostState,
            )
            addSelectStickerDestination(navController)
            addChooseLogoDestination(navController)

            resultScreen(navController)

        }

    }
}

/**
 * Opens the media chooser with gallery and Pexels video sources and, once a resource is ready,
 * navigates to the editor with its URI, media type, template and watermark.
 */
private fun onCreateProjectClick(
    template: ToMarkTemplate?,
    watermarkId: String?,
    mediaChooser: ChooserMedia,
    navController: NavHostController,
) {
    mediaChooser.selectResource(
        galleryMediaMode = SelectGalleryMediaMode.ALL,
        sources = listOf(ChooseMediaType.GALLERY, ChooseMediaType.PEXELS_VIDEO),
        onResourceReady = { resource ->
            navController.navigate(
                EditorScreen(
                    mediaUri = resource.uriResource()?.toString() ?: "",
                    mediaType = if (resource.isVideoResource()) ToMarkEditorVM.MediaType.VIDEO
                    else ToMarkEditorVM.MediaType.IMAGE,
                    templateId = template?.id ?: 1,
                    watermarkId = watermarkId ?: ""
                )
            )
        })
}
