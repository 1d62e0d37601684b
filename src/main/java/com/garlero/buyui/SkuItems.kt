/*
 * Draws the selectable subscription rows of a purchase screen, each a rounded card with a
 * selection icon or trial label, a title, an optional price pill or struck-through price, an
 * optional subtitle, and an optional discount badge over the top-right edge. SkuItem and
 * SkuItemNew build the card the same way: they read the current theme from buyNowAttr, pick the
 * selected or non-selected colours, then chain padding, minimum height, background, border, clip,
 * click handling and inner padding onto one Modifier. Both hand the badge to DiscountBage, which
 * reads the same theme. Taps are only forwarded through onClick, so the caller owns which item is
 * selected and must recompose with the new isSelected value.
 */
package com.garlero.buyui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garlero.resources.R
import com.ixnerex.commonandroid.compose.AutoSizeTextField
import com.ixnerex.commonandroid.compose.PreviewPixel
import com.ixnerex.commonandroid.ui.dark
import com.ixnerex.commonandroid.ui.dark2
import com.ixnerex.commonandroid.ui.gray1

/**
 * A sample BuyNowAttributes value: a transparent non-selected background, so an unselected card is
 * outlined only by its dark2 border, while a selected card is filled with dark2 and outlined in
 * gray1.
 */
val sampleBuyNowTheme = BuyNowAttributes(
    skuItemTextColor = Color.Black,
    headerTextFontWeight = FontWeight.Bold,
    skuItemTextFontWeight = FontWeight.Normal,
    skuItemRightTextFontWeight = FontWeight.Normal,
    titleFontSize = 16.sp,
    subtitleFontSize = 12.sp,
    skuItemCornerRadius = 50.dp,
    showRightTextForNonSelectedItem = true,

    buttonBackGroundColor = yellow,
    upgradeWorldColor = dark,
    popUpBackgroundColor = dark2,
    insideDotColor = gray1,
    buttonTextColor = Color.Black,

    skuSelectedItemIcon = R.drawable.ic_buy_now_selected_tomark,
    skuItemSelectedRightTextBackGroundColor = gray1,
    skuItemSubtitleSelectedTextColor = gray1,
    skuItemNotSelectedBorderColor = dark2,
    skuItemNotSelectedBackGroundColor = Color.Transparent,
    skuItemSelectedRightTextTextColor = Color.Black,
    skuNotSelectedItemIcon = R.drawable.ic_buy_now_not_selected_tomark,
    skuItemNotSelectedRightTextBackGroundColor = gray1,

    skuItemSelectedBackGroundColor = dark2,
    skuItemSelectedBorderColor = gray1,
)


/**
 * Composable row for one purchase option; the right-hand pill and the badge are each drawn only
 * when their text is non-blank.
 */
@Composable
fun SkuItem(
    title: String,
    rightText: String,
    subtitleText: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    discountText: String = ""
) {
    // Reading .current ties every colour, font and icon below to the BuyNowAttributes in scope
    // where the item is composed.
    val theme = buyNowAttr.current
    // The 10.dp top gap sits here when there is no badge and moves onto the card (next statement)
    // when there is one, so the card starts 10.dp down either way and items with and without
    // badges stay aligned in a list.
    Box(
        modifier = Modifier.padding(
            start = 0.dp,
            end = 0.dp,
            top = if (discountText.isBlank()) 10.dp else 0.dp,
            bottom = 2.dp
        )
    ) {
        // With a badge, the Box has no top padding and the card is pushed 10.dp down, so the badge
        // aligned to the Box's top edge overlaps the card's top border. Padding comes before
        // background, so that gap is left unpainted.
        var baseModifier = (if(discountText.isNotBlank()) { Modifier.padding(top = 10.dp)} else {Modifier})
            .defaultMinSize(minHeight = 54.dp)
            .fillMaxWidth()

        // The theme radius feeds the background, border and clip shapes, so all three share the
        // same rounded outline.
        val corner =  theme.skuItemCornerRadius
       // A selected card always gets a fill, and its border is optional; a non-selected card may
       // have neither, since both of its colours are nullable here.
       if(isSelected){
           baseModifier =  baseModifier
                   .background(
                       theme.skuItemSelectedBackGroundColor,
                       RoundedCornerShape(corner)
                   )
              // A null selected-border colour leaves the selected card without an outline.
              theme.skuItemSelectedBorderColor?.let{
                  baseModifier = baseModifier
                      .border(1.dp, it, RoundedCornerShape(corner))
              }

        }else{
            theme.skuItemNotSelectedBorderColor?.let{
                baseModifier = baseModifier.border(1.dp, it, RoundedCornerShape(corner))
            }
            // With sampleBuyNowTheme this paints Color.Transparent, so only the border is seen.
            theme.skuItemNotSelectedBackGroundColor?.let {
                baseModifier = baseModifier.background(it, RoundedCornerShape(corner))
            }

        }
        // Clip comes before clickable so the ripple follows the rounded corners, and the inner
        // padding comes after clickable so the whole card, padding included, responds to taps.
        Row(
            modifier = baseModifier
                .clip(RoundedCornerShape(corner))
                .clickable { onClick() }
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // The icon is chosen by selection state and has no content description, so the row's
            // text alone describes it to accessibility services.
            Image(
                painter = painterResource(
                    if (isSelected) theme.skuSelectedItemIcon
                    else theme.skuNotSelectedItemIcon
                ),
                contentDescription = null,
                modifier = Modifier.size(32.dp)
            )
            Spacer(Modifier.width(10.dp))
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = title,
                        color = theme.skuItemTextColor,
                        fontSize = theme.titleFontSize,
                        fontWeight = theme.skuItemTextFontWeight
                    )
                    Spacer(Modifier.width(8.dp))
                    // An unselected item shows its pill only if the theme sets
                    // showRightTextForNonSelectedItem; a blank rightText never shows one. For
                    // example, rightText "Only 0.44$/day" with isSelected false and the flag false
                    // draws nothing after the title.
                    if (rightText.isNotBlank() && ( isSelected || theme.showRightTextForNonSelectedItem)) {
                        // A theme-supplied modifier wins; otherwise the label gets a rounded background pill
                        val rightTextModifier : Modifier = theme.customModifierForRightText?.invoke(isSelected) ?: if (isSelected) {
                            // If the selected pill colour is null, the plain Modifier is used, so
                            // the label has neither background nor the 8.dp by 2.dp inner padding.
                            theme.skuItemSelectedRightTextBackGroundColor?.let {
                                Modifier
                                    .background(
                                        it,
                                        RoundedCornerShape(16.dp)
                                    )
                                    .padding(horizontal = 8.dp, vertical = 2.dp)
                            } ?: Modifier
                        } else {
                            theme.skuItemNotSelectedRightTextBackGroundColor?.let {
                                Modifier
                                    .background(it, RoundedCornerShape(16.dp))
                                    .padding(horizontal = 8.dp, vertical = 2.dp)
                            } ?: Modifier
                        }
                        // The pill's font size is fixed at 11.sp rather than coming from the
                        // theme, unlike the title and subtitle.
                        Text(
                            text = rightText,
                            color = if (isSelected) {
                                theme.skuItemSelectedRightTextTextColor
                            } else {
                                theme.skuItemNotSelectedRightTextTextColor
                            },
                            fontSize = 11.sp,
                            fontWeight = theme.skuItemRightTextFontWeight,
                            modifier = rightTextModifier,
                            textAlign = TextAlign.Center
                        )
                    }
                }
                // The subtitle goes under the title row; its colour switches with selection, and
                // its size and weight come from the theme.
                if (subtitleText.isNotBlank()) {
                    AutoSizeTextField(
                        text = subtitleText,
                        style = TextStyle.Default.copy(
                            color = if (isSelected) theme.skuItemSubtitleSelectedTextColor else theme.skuItemSubtitleNotSelectedTextColor,
                            fontSize = theme.subtitleFontSize,
                            fontWeight = theme.skuItemSubtitleTextFontWeight
                        ),
                        maxTextSize = 4.sp
                    )
                }
            }
        }
        // Drawn after the card inside the Box, so the badge is painted on top of it at the
        // top-right corner, 25.dp in from the end.
        if (discountText.isNotBlank()) {
            DiscountBage(
                text = discountText,
                Modifier
                    .padding(end = 25.dp)
                    .align(Alignment.TopEnd)
            )
        }
    }
}



/**
 * Badge text on a 12.dp-rounded theme colour; the caller supplies position through modifier, and
 * this function appends the background and padding after it.
 */
@Composable
private fun DiscountBage(text: String, modifier: Modifier) {
    val theme = buyNowAttr.current
    // Background comes before padding, so the colour fills the 4.dp by 2.dp inset around the text.
    Text(
        text = text,
        modifier = modifier
            .background(theme.skuItemDiscountBadgeBackGroundColor, RoundedCornerShape(12.dp))
            .padding(horizontal = 4.dp, vertical = 2.dp),
        color = theme.skuItemDiscountBadgeTextColor,
        fontSize = 11.sp
    )
}


/**
 * Previews a selected SkuItem with a badge, so the badge overlap path is the one drawn.
 */
@PreviewPixel
@Composable
private fun SkuItemsPreview() {
    MaterialTheme {
        SkuItem(
            title = "l month",
            rightText = "Only 0.44$/day",
            subtitleText = "Billed monthly",
            isSelected = true,
            discountText = "SAVE 66%",
            onClick = {}
        )
    }
}

/**
 * A taller card in columns: the title, optional trial label and optional struck-through price
 * share the top row, and the subtitle sits below. The caller's modifier is applied to the outer
 * Box, so weights or sizes from a parent layout reach the card.
 */
@Composable
fun SkuItemNew(
    modifier: Modifier = Modifier,
    title: String,
    rightTextCrossed: String,
    subtitleText: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    discountText: String = "",
    trialText: String = ""
) {
    val theme = buyNowAttr.current
    Box(
        modifier = modifier.padding(
            start = 0.dp,
            end = 0.dp,
            top = if (discountText.isBlank()) 10.dp else 0.dp,
            bottom = 2.dp
        )
    ) {
        // Same badge offset scheme as SkuItem (10.dp moved from the Box to the card when a badge
        // exists), but with an 80.dp minimum height.
        var baseModifier = (if(discountText.isNotBlank()) { Modifier.padding(top = 10.dp)} else {Modifier})
            .defaultMinSize(minHeight = 80.dp)
            .fillMaxWidth()

        // The radius is fixed here and ignores theme.skuItemCornerRadius, unlike SkuItem.
        val corner = 16.dp
        if(isSelected){
           baseModifier =  baseModifier
                   .background(
                       theme.skuItemSelectedBackGroundColor,
                       RoundedCornerShape(corner)
                   )
              theme.skuItemSelectedBorderColor?.let{
                  baseModifier = baseModifier
                      .border(1.dp, it, RoundedCornerShape(corner))
              }

        }else{
            theme.skuItemNotSelectedBorderColor?.let{
                baseModifier = baseModifier.border(1.dp, it, RoundedCornerShape(corner))
            }
            theme.skuItemNotSelectedBackGroundColor?.let {
                baseModifier = baseModifier.background(it, RoundedCornerShape(corner))
            }
        }


        // verticalArrangement Center keeps the content in the middle when a parent stretches the
        // card past 80.dp, as the weighted preview does.
        Column(
            modifier = baseModifier
                .clip(RoundedCornerShape(corner))
                .clickable { onClick() }
                .padding(horizontal = 12.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Center
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    color = theme.skuItemTextColor,
                    fontSize = theme.titleFontSize,
                    fontWeight = theme.skuItemTextFontWeight
                )
                // The trial label replaces SkuItem's selection icon and uses the same pill styling
                // rules, including customModifierForRightText.
                if (trialText.isNotBlank()) {
                    Spacer(Modifier.width(8.dp))
                    // This weighted Row and the weighted Spacer before the crossed price split the
                    // width left after the title, the 8.dp spacer and the price 1:1. For example,
                    // 200.dp left over gives each 100.dp, centring the label between the title and
                    // the price.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The theme's custom modifier takes precedence; if there is none, the
                        // fallback is a background pill or, when that colour is null, a plain
                        // Modifier.
                        val trialTextModifier =  theme.customModifierForRightText?.invoke(isSelected) ?:  if (isSelected) {
                            theme.skuItemSelectedRightTextBackGroundColor?.let {
                                Modifier
                                    .background(
                                        it,
                                        RoundedCornerShape(16.dp)
                                    )
                                    .padding(horizontal = 8.dp, vertical = 2.dp)
                            } ?: Modifier
                        } else {
                            theme.skuItemNotSelectedRightTextBackGroundColor?.let {
                                Modifier
                                    .background(it, RoundedCornerShape(16.dp))
                                    .padding(horizontal = 8.dp, vertical = 2.dp)
                            } ?: Modifier
                        }

                        // lineHeight equal to the 11.sp font and a limit of two lines keep a
                        // wrapped label compact inside the top row.
                        Text(
                            text = trialText,
                            color = if (isSelected) {
                                theme.skuItemSelectedRightTextTextColor
                            } else {
                                theme.skuItemNotSelectedRightTextTextColor
                            },
                            fontSize = 11.sp,
                            modifier = trialTextModifier,
                            textAlign = TextAlign.Center,
                            lineHeight = 11.sp,
                            maxLines = 2,
                        )
                    }
                }
                // With no trial label, this Spacer takes all the free width and pushes the crossed
                // price to the row's end.
                if(rightTextCrossed.isNotBlank()) {
                    Spacer(Modifier.weight(1f))
                    // The struck-through price uses a fixed half-transparent white instead of a
                    // theme colour, so it is only readable on a dark card fill.
                    Text(
                        text = rightTextCrossed,
                        style = TextStyle(
                            color = Color.White.copy(alpha = 0.5f),
                            textDecoration = TextDecoration.LineThrough
                        ),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            Spacer(Modifier.height(5.dp))
            if (subtitleText.isNotBlank()) {
                AutoSizeTextField(
                    text = subtitleText,
                    style = TextStyle.Default.copy(
                        color = if (isSelected) theme.skuItemSubtitleSelectedTextColor else theme.skuItemSubtitleNotSelectedTextColor,
                        fontSize = theme.subtitleFontSize,
                        fontWeight = theme.skuItemSubtitleTextFontWeight
                    ),
                    maxTextSize = 4.sp
                )
            }

        }

        // The badge sits 12.dp from the end here, against 25.dp in SkuItem.
        if (discountText.isNotBlank()) {
            DiscountBage(
                text = discountText,
                Modifier
                    .padding(end = 12.dp)
                    .align(Alignment.TopEnd)
            )
        }
    }
}

@PreviewPixel
@Composable
private fun SkuItemsNewPreview() {
    MaterialTheme {
        // A 500.dp Column gives two weight(1f) items 250.dp each, well above the 80.dp minimum,
        // which shows the vertical centring.
        Column(modifier = Modifier.height(500.dp)) {


            SkuItemNew(
                modifier = Modifier.weight(1f),
                title = "l month",
                rightTextCrossed = "9.95$",
                subtitleText = "2.43$/per week",
                isSelected = true,
                discountText = "SAVE 66%",
                onClick = {},
                trialText = "3 days trial"
            )
            // The second item has no discountText, so it shows the path where the 10.dp top gap
            // stays on the Box and no badge is drawn.
            SkuItemNew(
                modifier = Modifier.weight(1f),
                title = "l month",
                rightTextCrossed = "9.95$",
                subtitleText = "2.43$/per week",
                isSelected = true,
                onClick = {},
                trialText = "3 days trial"
            )
        }
    }
}
