/*
 * Builds a Compose dropdown of project actions: caller-supplied items first, then rename and
 * delete entries, each drawn by MenuItem as an icon-and-label row. The caller controls visibility
 * through expanded and onDismissRequest, and the menu keeps no state of its own.
 */
package com.ixnerex.commonandroid.ui.projects

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.ixnerex.commonandroid.R

/**
 * The default offset shifts the menu 50dp right and 50dp up from its anchor. Rename and delete
 * default to no-op callbacks, so those entries still show but do nothing when the caller leaves
 * them unset.
 */
@Composable
fun ProjectActionDropDownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    offset: DpOffset = DpOffset(50.dp, -50.dp),
    onRename: () -> Unit = {},
    onDelete: () -> Unit = {},
    additionalMenuItems: @Composable () -> Unit = {}
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        offset = offset,
        shape = MaterialTheme.shapes.medium,
    ) {
        // Emitted first, so any extra items appear above rename and delete.
        additionalMenuItems()
        MenuItem(onRename, R.drawable.ic_rename, com.ixnerex.localize.R.string.rename, "icon rename")
        MenuItem(onDelete, R.drawable.ic_delete, com.ixnerex.localize.R.string.delete, "icon delete")
    }
}

/**
 * Draws one entry as a 24dp icon, an 8dp gap and a localized label on a vertically centered row.
 */
@Composable
fun MenuItem(
    onClick: () -> Unit,
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    contentDescription: String
) {
    DropdownMenuItem(
        text = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = contentDescription,
                    modifier = Modifier.size(24.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(text = stringResource(textRes))
            }
        },
        onClick = onClick,
        contentPadding = PaddingValues(start = 16.dp, end = 60.dp)
    )
}
