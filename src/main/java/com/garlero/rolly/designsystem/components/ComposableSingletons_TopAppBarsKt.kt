/*
 * Keeps composable slot lambdas as fields of one object, so the same lambda instance is shared
 * wherever it is passed. The Column lambda stacks a SimpleTopAppBar and a CustomTitleTopBar. Each
 * bar gets a close IconButton as its action with a no-op click handler. The custom bar also gets a
 * bold 17sp title.
 */
package com.garlero.rolly.designsystem.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal object ComposableSingletons_TopAppBarsKt {
    // Empty actions slot
    val lambda1548933191: @Composable() (RowScope.() -> Unit) = {
    }

    // Empty actions slot
    val lambda574074784: @Composable() (RowScope.() -> Unit) = {
    }

    /**
     * Actions slot for SimpleTopAppBar, which wraps the close icon defined in lambda172996996.
     */
    val lambda1906111134: @Composable() (RowScope.() -> Unit) = {
        IconButton(onClick = {}, content = lambda172996996)
    }

    /**
     * The lambdas declared further down are read only when this one runs, after the object has
     * finished initializing, so their later position in the file does not matter.
     */
    val lambda117208108: @Composable() () -> Unit = {
        Column {
            SimpleTopAppBar(text = "Title", onNavigationIcon = {}, actions = lambda1906111134)
            CustomTitleTopBar(titleContent = lambda990954963, onNavigationIcon = {}, actions = lambda1153777136)
        }
    }

    val lambda1153777136: @Composable() (RowScope.() -> Unit) = {
        IconButton(onClick = {}, content = lambda2016897426)
    }

    val lambda172996996: @Composable() () -> Unit = {
        Icon(Icons.Filled.Close, contentDescription = "close Btn")
    }

    val lambda2016897426: @Composable() () -> Unit = {
        Icon(Icons.Filled.Close, contentDescription = "close Btn")
    }

    // Empty actions slot
    val lambda660127158: @Composable() (RowScope.() -> Unit) = {
    }

    /**
     * Title slot passed as titleContent; it is typed with a RowScope receiver, like the actions
     * slots.
     */
    val lambda990954963: @Composable() (RowScope.() -> Unit) = {
        Text("Title", fontSize = 17.sp, fontWeight = FontWeight.Bold)
    }
}
