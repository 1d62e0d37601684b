/*
 * Renders one background category as a lazy-list item. It looks up the category at the given index
 * and draws a titled row whose body is a TitledBackgroundsContent, built from the same flags, view
 * model and callbacks. Because the class implements the composable function type, an instance can
 * be passed wherever a list expects an item-content lambda.
 */
package com.ixnerex.backgrounds.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixnerex.backgrounds.core.entity.BackgroundCategoryEntity
import com.ixnerex.commonandroid.ui.components.ImageAction

class BackgroundCategoryItemContent(
    private val items: List<BackgroundCategoryEntity>,
    private val isFreeVersion: Boolean,
    private val showPremiumIcon: Boolean,
    private val showImageActionsMenu: Boolean,
    private val isUserPremium: Boolean,
    private val showBuyNowOnAddingPremiumContent: Boolean,
    private val backVm: BackgroundVm,
    private val onBackgroundImageAction: (ImageAction, imageUrl: String, isPremiumCategory : Boolean) -> Unit,
    private val onGoToBuyNow: () -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be below items.size, or this lookup throws IndexOutOfBoundsException.
        val appItem = items[index]
        TitledBackgroundsRow(
            appItem.title,
            appItem.premium,
            isFreeVersion,
            true,
            TitledBackgroundsContent(
                appItem,
                showImageActionsMenu,
                isUserPremium,
                showBuyNowOnAddingPremiumContent,
                isFreeVersion,
                backVm,
                onBackgroundImageAction,
                onGoToBuyNow
            )
        )
    }
}
