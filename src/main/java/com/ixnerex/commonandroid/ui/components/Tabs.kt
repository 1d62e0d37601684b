/*
 * Provides Compose tab building blocks and two previews: a title that shrinks to fit, a chip-style
 * rounded tab, an animated tab row with an underline indicator, and a tab that puts an icon before
 * caller content. RoundedTab takes its colours from LocalRoundedTabAppearance, so callers restyle
 * a group of tabs by providing one RoundedTabAppearance above them rather than passing colours to
 * each tab. FontlyTabRow hosts whatever tabs its slot emits and draws the indicator under the one
 * at selectedTabIndex. OptionsTab keeps its own size and visibility state, and both reset whenever
 * its title changes.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.engine.R

/**
 * Applied inside the chip's leading-icon slot, so it adds to the chip's own spacing and pushes the
 * icon further from the rounded start edge.
 */
private val ChipLeadingIconExtraStartPadding = 8.dp

/**
 * Shrinks the font until the uppercased title fits. Each layout that overflows the width cuts the
 * size by ten percent, and that state change recomposes and lays out the text again. For example,
 * 13.sp becomes 11.7.sp and then 10.53.sp, and the text appears at the first size that fits.
 */
@Composable
fun OptionsTab(title: String) {
    // Keyed on title, so a new title starts over hidden at 13.sp instead of keeping a size that
    // was shrunk for the old one.
    val isTextVisible = remember(title) { mutableStateOf(false) }
    val fontSize = remember(title) { mutableStateOf(13.sp) }

    // Text stays hidden while the font is shrunk until the title fits its width
    val modifier = Modifier
        .padding(horizontal = 12.dp, vertical = 8.dp)
        .drawWithContent {
            // Skipping drawContent withholds only the pixels. Measurement and layout still run, so
            // the intermediate sizes are tried without ever being shown.
            if (isTextVisible.value) {
                drawContent()
            }
        }

    Text(
        text = title.uppercase(),
        modifier = modifier,
        fontSize = fontSize.value,
        onTextLayout = { layoutResult ->
            if (layoutResult.didOverflowWidth) {
                // Writing state inside the layout callback schedules another composition and
                // layout with the smaller size. The loop ends only on a layout that reports no
                // width overflow.
                fontSize.value *= 0.90f
            } else {
                // Set only once the title fits. It is reset only when the title changes, so later
                // size changes draw straight away.
                isTextVisible.value = true
            }
        }
    )
}

/**
 * A static local makes a newly provided value recompose the whole subtree under the provider, not
 * just its readers. Tabs with no provider above them fall back to a default RoundedTabAppearance.
 */
val LocalRoundedTabAppearance = staticCompositionLocalOf { RoundedTabAppearance() }

@Composable
fun RoundedTab(
    modifier: Modifier = Modifier,
    @DrawableRes iconResId: Int = R.drawable.delete_frame,
    title: String = "\u0421alligraphy",
    fontSize: TextUnit = 14.sp,
    selected: Boolean = false,
    allCaps: Boolean = false,
    boldText: Boolean = false,
    onClick: () -> Unit = { },
) {
    // All colours below come from this value. The two border colours may be null and are handled
    // further down.
    val appearance = LocalRoundedTabAppearance.current
    // Unspecified removes Material's minimum touch-target enlargement, so each chip measures at
    // its own size and weighted neighbours sit close together.
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
        FilterChip(
            selected = selected,
            onClick = { onClick() },
            label = {
                if (title.isNotBlank()) {
                    val text = if (allCaps) title.uppercase() else title
                    Text(
                        text = text,
                        fontSize = fontSize,
                        fontWeight = if (boldText) FontWeight.Bold else null,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
            },
            leadingIcon = if (iconResId != -1) {
                {
                    Icon(
                        painter = painterResource(iconResId),
                        contentDescription = if (title.isBlank()) { "Tab item icon" } else { null },
                        modifier = Modifier
                            .padding(start = ChipLeadingIconExtraStartPadding)
                            .size(FilterChipDefaults.IconSize),
                    )
                }
            } else { null },
            shape = CircleShape,
            colors = FilterChipDefaults.filterChipColors(
                containerColor = appearance.tabInactiveColor,
                labelColor = appearance.tabContentInactiveColor,
                iconColor = appearance.tabContentInactiveColor,
                selectedContainerColor = appearance.tabActiveColor,
                selectedLabelColor = appearance.tabContentColor,
                selectedLeadingIconColor = appearance.tabContentColor,
            ),
            border = FilterChipDefaults.filterChipBorder(
                enabled = true,
                selected = selected,
                borderColor = appearance.tabBorderInactiveColor ?: Color.Transparent,
                selectedBorderColor = appearance.tabBorderColor ?: Color.Transparent,
                selectedBorderWidth = 1.dp,
            ),
            modifier = modifier,
        )
    }
}


/**
 * selectedTabIndex must be a valid index into the tabs the slot emits. The indicator reads
 * tabPositions[selectedTabIndex] directly, so an out-of-range index throws during layout.
 */
@Composable
fun FontlyTabRow(
    selectedTabIndex: Int,
    backgroundColor: Color = MaterialTheme.colorScheme.background,
    visibleState: State<Boolean> = mutableStateOf(true),
    tabs: @Composable () -> Unit,
) {
    // visibleState.value is read here, so changing that state recomposes this block. Hiding
    // collapses the row vertically with an animation instead of removing it at once.
    AnimatedVisibility(
        visible = visibleState.value,
        enter = expandVertically(),
        exit = shrinkVertically(),
    ) {
        TabRow(
            selectedTabIndex = selectedTabIndex,
            containerColor = backgroundColor,
            indicator = { tabPositions ->
                TabRowDefaults.SecondaryIndicator(
                    modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]),
                    color = MaterialTheme.colorScheme.primary,
                )
            },
            tabs = tabs,
        )
    }
}


/**
 * The content lambda runs in RowScope after the optional icon, so callers can use row modifiers
 * such as weight beside it.
 */
@Composable
fun ScrolledTab(
    modifier: Modifier = Modifier,
    selected: Boolean,
    onClick: () -> Unit,
    @DrawableRes iconResId: Int? = null,
    content: @Composable RowScope.() -> Unit
) {
    Tab(
        selected = selected,
        onClick = onClick,
        modifier = modifier.padding(8.dp),
        selectedContentColor = MaterialTheme.colorScheme.primary,
        unselectedContentColor = MaterialTheme.colorScheme.onSurface,
    ) {
        Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
            // With a null iconResId the row holds only the caller's content.
            if (iconResId != null) {
                Icon(
                    painter = painterResource(id = iconResId),
                    contentDescription = "tab icon",
                )
            }
            content()
        }
    }
}

/**
 * Shows ScrolledTab sharing a row's width by weight, with two tabs in the first row and three in
 * the second. Every tab is marked selected, so each one shows the primary content colour.
 */
@Preview(showBackground = true)
@Composable
private fun tabPrev() {
    Surface {
        Column(
            modifier = Modifier
                .background(color = Color.White)
                .padding(vertical = 20.dp, horizontal = 5.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Row {
                ScrolledTab(
                    modifier = Modifier.weight(1f),
                    selected = true,
                    onClick = {},
                    iconResId = R.drawable.delete_frame,
                ) {
                    Text(text = "Tab First")
                }

                ScrolledTab(
                    modifier = Modifier.weight(1f),
                    selected = true,
                    onClick = {},
                    iconResId = R.drawable.delete_frame,
                ) {
                    Text(text = "Tab Second")
                }
            }

            Row(modifier = Modifier.fillMaxWidth()) {
                // With three equal weights, each tab gets a third of the row, minus its own 8.dp
                // padding on each side.
                ScrolledTab(
                    modifier = Modifier.weight(1f),
                    selected = true,
                    onClick = {},
                    iconResId = R.drawable.delete_frame,
                ) {
                    Text(text = "тAB")
                }
                ScrolledTab(
                    modifier = Modifier.weight(1f),
                    selected = true,
                    onClick = {},
                    iconResId = R.drawable.delete_frame,
                ) {
                    Text(text = "Second")
                }
                ScrolledTab(
                    modifier = Modifier.weight(1f),
                    selected = true,
                    onClick = {},
                    iconResId = R.drawable.delete_frame,
                ) {
                    Text(text = "Tab Third1")
                }
            }
        }
    }
}

/**
 * Wraps the chips in a custom RoundedTabAppearance to show RoundedTab picking its colours from the
 * composition local. The first tab is selected, and the other two show the inactive border and
 * content colours.
 */
@Preview(showBackground = true)
@Composable
private fun roundedTabPrev() {
    CompositionLocalProvider(
        LocalRoundedTabAppearance provides RoundedTabAppearance(
            tabInactiveColor = Color.Transparent,
            tabContentInactiveColor = Color(0xFF282626),
            tabContentColor = Color(0xFFE1E1E1),
            tabBorderColor = Color.Transparent,
            tabBorderInactiveColor = Color(0xFF494949),
            tabActiveColor = Color(0xFFABABAB),
        )
    ) {
        // The appearance is provided outside MaterialTheme. The chips still read it, because the
        // theme does not override that local.
        MaterialTheme {
            Column(
                modifier = Modifier
                    .background(color = Color.Transparent)
                    .padding(vertical = 20.dp, horizontal = 5.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Row {
                    // Each tab keeps the default icon, so the tabs differ only in title and
                    // selection.
                    RoundedTab(
                        modifier = Modifier.weight(1f),
                        title = "Tab 1",
                        selected = true,
                    )

                    RoundedTab(
                        modifier = Modifier.weight(1f),
                        title = "Tab 2",
                        selected = false,
                    )

                    RoundedTab(
                        modifier = Modifier.weight(1f),
                        title = "Tab 3",
                        selected = false,
                    )
                }
            }
        }
    }
}
