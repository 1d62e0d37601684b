/*
 * Shows a buy-now screen and connects its view model to navigation, purchases, a promo dialog and
 * a support email. BuyNowRoute collects BuyNowState from BuyNowViewModel and listens to its close
 * and promo events. On a rewarded close it first notifies the premium-content view model, which is
 * shared through the view tree owner, and then navigates back. wrapNavigationCallbacks binds the
 * route's actions into each state variant, so BuyNowContent works from state alone. The provider
 * is exposed to everything below through LocalBuyModuleProvider.
 */
package com.garlero.apphudbuy.buynow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.garlero.apphudbuy.BuyNowRequestPremiumContentVM
import com.garlero.apphudbuy.buynow.promo.PromoDialog
import com.garlero.apphudbuy.provider.BuyModuleProvider
import com.garlero.apphudbuy.provider.LocalBuyModuleProvider
import com.ixnerex.commonandroid.utils.localActivity
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest

@Composable
fun BuyNowRoute(
    provider: BuyModuleProvider,
    onNavigateBack: () -> Unit,
) {
    val buyNowViewModel: BuyNowViewModel = hiltViewModel()

    // The premium content view model is scoped to the view tree owner, not to this route
    val view = LocalView.current
    // checkNotNull throws IllegalStateException when the view has no view tree
    // ViewModelStoreOwner, so this route must be hosted where one is set.
    val viewModelStoreOwner = checkNotNull(view.findViewTreeViewModelStoreOwner())

    val parentViewModel: BuyNowRequestPremiumContentVM = hiltViewModel(viewModelStoreOwner)
    val activity = localActivity.current
    val context = LocalContext.current

    val state by buyNowViewModel.buyNowState.collectAsStateWithLifecycle()

    // Lets the long-running collector below call the newest onNavigateBack without restarting when
    // the caller passes a new lambda.
    val currentOnNavigateBack by rememberUpdatedState(onNavigateBack)

    // Keyed on the view model, so collection restarts only for a new view model instance, and
    // collectLatest cancels an unfinished handler when a newer event arrives.
    LaunchedEffect(buyNowViewModel) {
        buyNowViewModel.closeEvent.asFlow()
            .collectLatest { isRewarded ->
                if (isRewarded) {
                    parentViewModel.onUserRewarded()
                    // Replacing the reward callback with an empty lambda stops a later rewarded
                    // close from repeating it unless it is set again.
                    parentViewModel.onUserRewarded = {}
                }
                currentOnNavigateBack()
            }
    }

    // rememberSaveable keeps the dialog open across configuration changes.
    var showPromoDialog by rememberSaveable { mutableStateOf(false) }

    LaunchedEffect(buyNowViewModel) {
        buyNowViewModel.showPromoDialogEvent.asFlow()
            .collectLatest {
                showPromoDialog = true
            }
    }

    CompositionLocalProvider(
        LocalBuyModuleProvider provides provider
    ) {
        BuyNowContent(
            state = state.wrapNavigationCallbacks(
                onNavigateBack = onNavigateBack,
                onMainPurchase = { buyNowViewModel.handlePurchase(activity) },
                onPromoPurchase = { buyNowViewModel.handlePromoPurchase(activity) },
                onContactSupport = {
                    sendBuyNowSupportEmail(context)
                },
            )
        )

        // Both dialog actions hide the dialog before telling the view model, so a new promo event
        // can show it again.
        if (showPromoDialog) {
            PromoDialog(
                onDismiss = {
                    showPromoDialog = false
                    buyNowViewModel.onPromoDialogDismissed()
                },
                onBuyNow = {
                    showPromoDialog = false
                    buyNowViewModel.onPromoDialogAccepted()
                }
            )
        }
    }
}

private fun BuyNowState.wrapNavigationCallbacks(
    onNavigateBack: () -> Unit,
    onMainPurchase: () -> Unit,
    onPromoPurchase: () -> Unit,
    onContactSupport: () -> Unit,
): BuyNowState {
    // LoadingState has no callbacks to bind, so it is returned unchanged.
    return when (this) {
        is BuyNowState.MainBuyNowState -> copy(
            onPurchase = onMainPurchase,
            onContactUs = onContactSupport,
        )

        is BuyNowState.PromoBuyNowState -> copy(
            onPurchase = onPromoPurchase,
            onClose = { onNavigateBack() },
        )

        is BuyNowState.ErrorState -> copy(
            onContactUs = onContactSupport,
            onClose = { onNavigateBack() },
        )

        is BuyNowState.LoadingState -> this
    }
}
