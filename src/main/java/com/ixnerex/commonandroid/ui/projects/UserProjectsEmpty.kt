/*
 * Shows the empty state of a projects list, with an icon and a localized message centered in a
 * full-size box and a separate arrow icon near the bottom edge. The arrow is a direct child of the
 * box, so its position does not depend on the message column.
 */
package com.ixnerex.commonandroid.ui.projects

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garlero.resources.R

@Composable
fun UserProjectsEmpty() {
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // fillMaxWidth gives the centered text the whole width to wrap in, and the column is
        // centered on both axes inside the box.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_empty),
                contentDescription = "empty screen icon"
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = stringResource(id = com.ixnerex.localize.R.string.reely_empty_projects),
                fontSize = 15.sp,
                textAlign = TextAlign.Center
            )
        }
        // Aligned to the box rather than placed in the column, so the arrow stays 120dp above the
        // bottom edge whatever the screen height or message length.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_down),
            contentDescription = "arrow_down",
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 120.dp)
        )
    }
}
