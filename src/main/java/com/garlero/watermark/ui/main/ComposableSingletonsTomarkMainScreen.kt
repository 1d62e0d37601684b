/*
 * Holds two shared composable lambdas for the main screen: the create-project button content,
 * meant to run inside a RowScope, and a preview entry that renders TomarkMainScreen with its
 * defaults.
 */
package com.garlero.watermark.ui.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garlero.resources.R

/**
 * Icon and label are both tinted onPrimary so they stay readable on a primary-colored button, with
 * a 10 dp spacer between them in the row.
 */
val buttonIcon: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_add_1),
            contentDescription = "ic_adding",
            tint = MaterialTheme.colorScheme.onPrimary
        )
        Spacer(Modifier.width(10.dp))
        Text(
            text = stringResource(id = com.ixnerex.localize.R.string.create_project),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
    }

val tomarkMainScreenPreview: @Composable () -> Unit = { TomarkMainScreen() }
