/*
 * Three top app bars built on the Material 3 TopAppBar, which needs the file-wide experimental
 * opt-in. SimpleTopAppBar stacks a title over an optional caption. CenteredTitleTopBar hands a
 * bold text title to CustomTitleTopBar, which centers any title content. Each bar has a navigation
 * IconButton that calls onNavigationIcon, passes actions straight through, and uses a transparent
 * container so the background behind it shows.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.garlero.rolly.designsystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.garlero.rolly.designsystem.PreviewPixel

/**
 * The navigation icon defaults to Icons.Filled.Close, and the click handler defaults to a no-op,
 * so a bar with no arguments shows a button that does nothing.
 */
@Composable
fun SimpleTopAppBar(
    modifier: Modifier = Modifier,
    text: String = "",
    caption: String = "",
    titleColor: Color = MaterialTheme.colorScheme.primary,
    icon: ImageVector = Icons.Filled.Close,
    onNavigationIcon: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {}
) {
    TopAppBar(
        title = {
            Column(
                Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start

            ) {
                // The title is limited to one line and ends with an ellipsis when too long, so a
                // long title never wraps and pushes the caption down.
                Text(
                    text, color = titleColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleLarge
                )
                // The caption is only drawn when it has non-whitespace text, so the default empty
                // caption or one like "  " adds no second line.
                if (caption.isNotBlank())
                    Text(
                        caption, color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelMedium
                    )
            }
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onNavigationIcon) {
                Icon(imageVector = icon, contentDescription = "close Btn")
            }
        },
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent
        )
    )
}

@Composable
fun CenteredTitleTopBar(
    title: String = "",
    icon: ImageVector = Icons.Filled.Close,
    onNavigationIcon: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {}
){
    // This passes no modifier, so CustomTitleTopBar uses its default Modifier.
    CustomTitleTopBar(
        titleContent = {
            Text(title, fontSize = 17.sp, fontWeight = FontWeight.Bold)
        },
        navigationIcon = icon,
        onNavigationIcon = onNavigationIcon,
        actions = actions
    )
}

@Composable
fun CustomTitleTopBar(
    modifier: Modifier = Modifier,
    titleContent: @Composable RowScope.() -> Unit,
    navigationIcon: ImageVector = Icons.Filled.Close,
    onNavigationIcon: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) {
    TopAppBar(
        title = {
            Row(
                Modifier
                    .fillMaxWidth()
                , horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                titleContent()
            }
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onNavigationIcon) {
                // The content description stays the same fixed text whichever navigationIcon is
                // passed in.
                Icon(imageVector = navigationIcon, contentDescription = "close Btn")
            }
        },
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent
        )
    )
}

@PreviewPixel
@Composable
fun PreviewSimpleTopAppBar() {
    Surface(
    ) {
    }
}
