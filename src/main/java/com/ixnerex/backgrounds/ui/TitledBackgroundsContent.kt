/*
 * Shows a category's images in a row and routes each image action. A SELECT opens the purchase
 * flow when four conditions all hold: the category is premium, the user is not premium, buy-now
 * prompting is on, and this is not the free version. Any other SELECT stores the category as last
 * selected and forwards the action. Every other action is forwarded unchanged, tagged with the
 * category's premium flag.
 */
package com.ixnerex.backgrounds.ui

import androidx.compose.runtime.Composable
import com.ixnerex.backgrounds.core.entity.BackgroundCategoryEntity
import com.ixnerex.commonandroid.ui.components.ImageAction
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TitledBackgroundsContent(
    private val entity: BackgroundCategoryEntity,
    private val showImageActionsMenu: Boolean,
    private val isUserPremium: Boolean,
    private val showBuyNowOnAddingPremiumContent: Boolean,
    private val isFreeVersion: Boolean,
    private val backVm: BackgroundVm,
    private val onBackgroundImageAction: (ImageAction, imageUrl: String, isPremiumCategory : Boolean) -> Unit,
    private val onGoToBuyNow: () -> Unit
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BackgroundImagesRow(
            entity.images,
            showImageActionsMenu
        ) { action, imageUrl ->
            when(action) {
                ImageAction.SELECT -> {
                    // Premium content for a non-premium user leads to the purchase screen instead
                    if (entity.premium && !isUserPremium && showBuyNowOnAddingPremiumContent && !isFreeVersion) {
                        onGoToBuyNow()
                    } else {
                        // The save runs on GlobalScope, so the selection is forwarded without
                        // waiting for it to finish.
                        GlobalScope.launch {
                            backVm.saveLastSelectedCategory(entity.id)
                        }

                        onBackgroundImageAction(ImageAction.SELECT, imageUrl, entity.premium)
                    }
                }
                else -> onBackgroundImageAction(action, imageUrl, entity.premium)
            }
        }
    }
}
