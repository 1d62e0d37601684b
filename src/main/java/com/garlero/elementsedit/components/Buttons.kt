/*
 * Compose toolbar buttons, each drawing an icon, a title and a selected look, and passing clicks
 * to onClick. Most variants combine enabled and loading into one active flag that turns off
 * clicking and draws content at half alpha. Several labels fit themselves to one line: the font
 * size starts at 11sp and drops by 10% on each layout that overflows, and the text is drawn only
 * once a layout fits. BoomerangToolButton animates its shape between ToolButtonMode.NORMAL and any
 * other mode.
 */
package com.garlero.elementsedit.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.elementsedit.R
import com.garlero.elementsedit.ToolButtonMode

/**
 * Renders a 48dp-wide column with the icon above an auto-fitted label, using an unbounded ripple
 * so the touch feedback can spread past the narrow column.
 */
@Composable
fun ToolButton(
    modifier: Modifier = Modifier,
    title: String="Add", iconResId: Int =R.drawable.ic_toolbar_add,
    selected:Boolean=false, enabled:Boolean=true, loading:Boolean=false, onClick:()->Unit={},
    ) {
    // Loading counts as inactive, so a button with enabled = true still takes no clicks while
    // loading.
    val contentActive = enabled && !loading
    // Dimming keeps the inherited color and only halves its alpha, so opaque white becomes 50%
    // white.
    val contentColor = if (contentActive) LocalContentColor.current else LocalContentColor.current.copy(alpha = 0.5f)
    // Providing the dimmed color makes it the default for the Icon, the Text and the progress bar
    // inside.
    CompositionLocalProvider(LocalContentColor provides contentColor) {
        // Padding comes after clickable, so the 4dp and 8dp insets are still part of the tappable
        // area.
        Column(
            modifier = modifier
                .width(48.dp)
                .clickable(
                    indication = remember { ripple(bounded = false, color = contentColor.copy(alpha = 0.15f)) },
                    enabled = contentActive,
                    role = Role.Button,
                    interactionSource = remember { MutableInteractionSource() },
                    onClick = onClick
                )
                .padding(horizontal = 4.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Selection wins over dimming, so a selected button that is disabled or loading still
            // shows full-strength primary.
            val tint = if (selected) MaterialTheme.colorScheme.primary else contentColor
            Icon(
                modifier = Modifier.size(24.dp),
                painter = painterResource(iconResId),
                contentDescription = title,
                tint = tint)
            Spacer(Modifier.height(8.dp))
            // The label shrinks until it fits on one line and is drawn only once it does
            var fontSize by remember(title) { mutableStateOf(11.sp) }
            // Both states are keyed on the title, so a new title starts again from 11sp and
            // hidden until it fits.
            var show by remember(title) { mutableStateOf(false) }
            // The Box stacks the progress bar over the label slot, so loading keeps the same
            // height.
            Box(contentAlignment = Alignment.Center) {
                // Each overflow sets fontSize to 90% of itself, which recomposes and lays out
                // again: 11sp, then 9.9sp, then 8.91sp, and so on until the text fits and show
                // becomes true. While loading, the text is still measured but not drawn, so it
                // keeps its space.
                Text(
                    modifier = Modifier.drawWithContent { if (show && !loading) drawContent() },
                    text = title,
                    color = tint,
                    fontWeight = FontWeight.Normal,
                    fontSize = fontSize,
                    textAlign = TextAlign.Center,
                    softWrap = false,
                    maxLines = 1,
                    onTextLayout = { textLayoutResult ->
                        if (textLayoutResult.didOverflowWidth) fontSize *= 0.9f else show=true
                    }

                    )


                // Drawn only while loading, in place of the hidden label text.
                if (loading) {
                    LinearProgressIndicator(
                        modifier = Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.onBackground)
                }
            }
        }
    }
}

/**
 * Shows a padded icon, white when not selected and primary when selected, with a badge image
 * pinned to the top-end corner while selected.
 */
@Composable
fun IconButton(
    modifier: Modifier = Modifier, iconResId: Int=R.drawable.ic_toolbar_add,selected: Boolean=false, onClick:()->Unit={}
) {
    // The outer Box gives the badge a parent to align to TopEnd, apart from the padded icon box.
    Box(modifier=modifier.clickable(onClick = onClick), contentAlignment = Alignment.TopStart){
        Box(modifier=Modifier.padding(4.dp),contentAlignment = Alignment.TopStart){
            // The unselected tint is fixed white, not LocalContentColor, and the empty description
            // gives the icon no spoken label.
            Icon(painter = painterResource(iconResId), contentDescription = "", tint = if(selected) MaterialTheme.colorScheme.primary else Color.White)
        }


        if (selected){
            Image(painter = painterResource(R.drawable.ic_selected_item), contentDescription = "", modifier=Modifier.align(Alignment.TopEnd))
        }

    }

}
/**
 * Shows a 40dp rounded tile. With iconResId 0 the title is written inside the tile. With both an
 * icon and a title, the icon fills the tile and an auto-fitted label sits below it.
 */
@Composable
fun SidlyToolButton(
    modifier: Modifier = Modifier,
    title: String="Add",
    iconResId: Int =0,
    selected:Boolean=false,
    enabled:Boolean=true,
    loading:Boolean=false,
    onClick:()->Unit={},
) {

    // Same active flag as ToolButton, but the color is only passed down as a tint and is not
    // provided to children.
    val contentActive = enabled && !loading
    val contentColor = if (contentActive) LocalContentColor.current else LocalContentColor.current.copy(alpha = 0.5f)

    Column(modifier
        .width(48.dp),     verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // Clip comes before background and clickable, so the fill and the ripple follow the 12dp
        // corners. The inner 8dp padding leaves a 24dp content area.
        Box (Modifier
            .size(40.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondaryContainer)
            .clickable(enabled = contentActive, onClick = onClick)
            .padding(8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // A resource id of 0 is treated as no icon, so painterResource is called only with a
            // nonzero id.
            if (iconResId!=0) {
                Icon(
                    modifier = Modifier
                        .fillMaxSize(1.0f)
                        .align(Alignment.Center),
                    painter = painterResource(iconResId),
                    contentDescription = title,
                    tint = contentColor
                )
            } else if (title.isNotEmpty()) {
                // This title is shown inside the tile only when there is no icon, at a fixed 11sp
                // with no fitting.
                Text(
                    modifier = Modifier
                        .align(Alignment.Center),
                    text = title,
                    color = contentColor,
                    fontWeight = FontWeight.Bold,
                    fontSize = 11.sp,
                    textAlign = TextAlign.Center,
                    softWrap = false,
                    maxLines = 1,
                )
            }

            // The spinner fills the same 24dp content area and is drawn over the icon or text.
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center).fillMaxSize(),
                    strokeWidth = 2.dp, color = contentColor
                )
            }
        }
        // The label goes below the tile only when the tile shows an icon, since otherwise the
        // title is already inside it.
        if (title.isNotEmpty() && iconResId != 0) {
            Spacer(Modifier.height(2.dp))
            // The label shrinks until it fits on one line and is drawn only once it does
            var fontSize by remember(title) { mutableStateOf(11.sp) }
            // Unlike in ToolButton, this label stays visible while loading.
            var show by remember(title) { mutableStateOf(false) }

            Text(
                modifier = Modifier.drawWithContent { if (show) drawContent() },
                text = title,
                fontSize = fontSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                softWrap = false,
                maxLines = 1,
                onTextLayout = { textLayoutResult ->
                    if (textLayoutResult.didOverflowWidth) fontSize *= 0.9f else show=true
                }
            )
        }
    }
}
/**
 * Works like SidlyToolButton with a 44dp tile on the surface color and smaller 6dp corners. The
 * icon is always drawn at 24dp, and the label below appears whenever the title is not empty.
 */
@Composable
fun ReelyToolButton(
    modifier: Modifier = Modifier,
    title: String="Add",
    iconResId: Int =0,
    selected:Boolean=false,
    enabled:Boolean=true,
    loading:Boolean=false,
    onClick:()->Unit={},
) {
    val contentActive = enabled && !loading
    val contentColor = if (contentActive) LocalContentColor.current else LocalContentColor.current.copy(alpha = 0.5f)
    Column(modifier
        .width(44.dp),     verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // Clip, background and clickable share the tile bounds, so a tap anywhere on the 44dp
        // square triggers onClick.
        Box (Modifier
            .size(44.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surface)
            .clickable(enabled = contentActive, onClick = onClick)
            .padding(8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // When selected, onPrimary is used so the icon contrasts with the primary fill.
            // Otherwise the possibly dimmed content color is used.
            Icon(
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.Center),
                painter = painterResource(iconResId),
                contentDescription = title,
                tint = if (selected) MaterialTheme.colorScheme.onPrimary else contentColor
            )
            // The spinner is placed over the icon and fills the 28dp area left inside the 8dp
            // padding.
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center).fillMaxSize(),
                    strokeWidth = 2.dp, color = contentColor
                )
            }

        }
        // An empty title skips both the spacer and the label, so the button is only the tile.
        if (title.isNotEmpty()) {
            Spacer(Modifier.height(2.dp))
            // The label shrinks until it fits on one line and is drawn only once it does
            var fontSize by remember(title) { mutableStateOf(11.sp) }
            var show by remember(title) { mutableStateOf(false) }

            Text(
                modifier = Modifier.drawWithContent { if (show) drawContent() },
                text = title,
                fontSize = fontSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                softWrap = false,
                maxLines = 1,
                onTextLayout = { textLayoutResult ->
                    if (textLayoutResult.didOverflowWidth) fontSize *= 0.9f else show=true
                }
            )
        }

    }

}
/**
 * A 44dp by 64dp tile with no enabled or loading state, so it always takes clicks. Selection
 * changes only the background, because the icon tint is always the inherited content color.
 */
@Composable
fun TomarkToolButton(
    modifier: Modifier = Modifier,
    title: String="Add",
    iconResId: Int =0,
    selected:Boolean=false,
    onClick:()->Unit={},
) {
    Column(modifier
        .width(44.dp),     verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // The tile is taller than it is wide, and the 24dp icon is centered in the padded area.
        Box (Modifier
            .size(width=44.dp, height=64.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surface)
            .clickable(onClick = onClick)
            .padding(8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The tint is not tied to selection, so on a primary background the icon keeps its
            // inherited color.
            Icon(
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.Center),
                painter = painterResource(iconResId),
                contentDescription = title,
                tint = LocalContentColor.current)

        }
        // Uses the same shrink-until-it-fits label as the other variants.
        if (title.isNotEmpty()) {
            Spacer(Modifier.height(2.dp))
            // The label shrinks until it fits on one line and is drawn only once it does
            var fontSize by remember(title) { mutableStateOf(11.sp) }
            var show by remember(title) { mutableStateOf(false) }

            Text(
                modifier = Modifier.drawWithContent { if (show) drawContent() },
                text = title,
                fontSize = fontSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                softWrap = false,
                maxLines = 1,
                onTextLayout = { textLayoutResult ->
                    if (textLayoutResult.didOverflowWidth) fontSize *= 0.9f else show=true
                }
            )
        }

    }

}@Composable
/**
 * A bordered surface tile whose corner radius, padding and icon size animate when the mode
 * changes. In NORMAL mode a label is shown below. In any other mode the tile becomes a compact
 * rounded button with no label.
 */
fun BoomerangToolButton(
    modifier: Modifier = Modifier,
    title: String="Add",
    iconResId: Int =0,
    selected:Boolean=false,
    enabled:Boolean=true,
    mode: ToolButtonMode=ToolButtonMode.NORMAL,
    loading:Boolean=false,
    onClick:()->Unit={},
) {
    val contentActive = enabled && !loading
    // Any mode other than NORMAL gives the compact look.
    val appearance = mode == ToolButtonMode.NORMAL
    // In compact mode the box is 22dp icon + 2×11dp padding = 44dp on each side, so a 22dp radius
    // makes it a circle. In NORMAL mode it is 24dp + 2×8dp = 40dp wide and 24dp + 2×16dp = 56dp
    // tall, with 6dp corners.
    val roundRadius by animateDpAsState(if(appearance) 6.dp else 22.dp, label = "roundRadius")
    val verticalPadding by animateDpAsState(if(appearance) 16.dp else 11.dp, label = "verticalPadding")
    val horizontalPadding by animateDpAsState(if(appearance) 8.dp else 11.dp, label = "horizontalPadding")
    val iconSize by animateDpAsState(if(appearance) 24.dp else 22.dp, label = "iconSize")

    // The color is chosen from selection first and then dimmed to half alpha when inactive, so a
    // selected disabled button shows half-alpha primary.
    val color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
    val tint = if (contentActive) color else color.copy(alpha = 0.5f)

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The same animated radius drives the clip, the fill and the border, so all three morph
        // together. The outer 4dp padding is outside the clip and keeps a gap between neighboring
        // buttons.
        Box (modifier
            .padding(horizontal = 4.dp)
            .clip(RoundedCornerShape(roundRadius))
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(roundRadius))
            .border(1.dp, MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(roundRadius))
            .clickable(enabled = contentActive, onClick = onClick)
            .padding(horizontal = horizontalPadding, vertical = verticalPadding)
        ) {
            // The null description leaves the icon unlabeled for accessibility, and the title text
            // below is shown only in NORMAL mode.
            Icon(
                modifier = Modifier.size(iconSize),
                painter = painterResource(iconResId),
                tint = tint,
                contentDescription = null)

            // The spinner has the same size as the icon and the same top-start position in the
            // Box, so it sits exactly over the icon.
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(iconSize),
                    strokeWidth = 2.dp, color = tint
                )
            }
        }
        // This label uses a fixed 10sp with no one-line fitting, unlike the other variants'
        // labels.
        if (appearance) {
            Spacer(Modifier.height(4.dp))
            Text(title, fontSize = 10.sp, textAlign = TextAlign.Center, color = MaterialTheme.colorScheme.onSurface)
        }
    }

}

/**
 * Shows ToolButton in its default, selected and loading states side by side for the IDE preview.
 */
@Preview(showBackground = true)
@Composable
fun ToolButtonPreview() {
    Surface {
        Row {
            ToolButton()
            ToolButton(selected = true)
            ToolButton(loading = true)
        }
    }
}
