/*
 * Draws one product card per offer in a single row and reports a tapped card to the caller as a
 * SelectedOfferWrapper. Up to three offers share the row's width equally, while more offers keep
 * their own widths and the row scrolls horizontally. Each card is filled from an
 * OfferItemUIDataV2, whose Subscription or OneTime variant decides how the wrapper is built.
 */
package com.garlero.apphudbuy.buynow.elements

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garlero.apphudbuy.domain.SelectedOfferWrapper

@Composable
fun ProductCardsRow(
    offerItems: List<OfferItemUIDataV2>,
    onOfferSelected: (SelectedOfferWrapper) -> Unit,
    modifier: Modifier = Modifier,
) {

    val count = offerItems.size
    // With more than three offers the row scrolls horizontally instead of sharing the width
    val multiRow = count > 3
    // Both branches use IntrinsicSize.Max height, so each card's fillMaxHeight stretches it to the
    // tallest card's height.
    val containerModifier = if (multiRow) {
        modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .horizontalScroll(rememberScrollState())
    } else {
        modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
    }
    Row(
        modifier = containerModifier
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top

    ) {
        // Cards appear in list order, and an empty list draws an empty padded row.
        offerItems.forEach { item ->

            val itemModifier = if (!multiRow) {
                // The equal weights split the width after padding and gaps, so three cards share
                // the full width minus 40dp (2×12dp padding plus 2×8dp gaps).
                Modifier.weight(1f).fillMaxHeight()
            } else {
                // A scrolling row gives its children unbounded width, so each card is sized by its
                // own content here.
                Modifier.fillMaxHeight()
            }
            // The wrapper is built only on click, and OneTime items get an empty per-unit price.
            ProductCard(
                periodTitle = item.periodTitle,
                priceText = item.price,
                isSelected = item.isSelected,
                onClick = {
                    val wrapper = when (item) {
                        is OfferItemUIDataV2.Subscription ->
                            SelectedOfferWrapper(
                                productId = item.offerId,
                                subsOffer = item.subsOffer
                            )

                        is OfferItemUIDataV2.OneTime -> SelectedOfferWrapper(
                            productId = item.offerId,
                            oneTimeOffer = item.oneTimeOffer
                        )
                    }
                    onOfferSelected(wrapper)
                },
                modifier = itemModifier,
                badgeText = item.badgeText,
                perUnitPrice = when (item) {
                    is OfferItemUIDataV2.Subscription -> item.perUnitPrice
                    is OfferItemUIDataV2.OneTime -> ""

                }

            )
        }
    }
}
