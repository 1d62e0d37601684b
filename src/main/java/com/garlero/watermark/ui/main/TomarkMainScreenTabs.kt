/*
 * Maps each MainScreenTab to a localized title and a drawable id; both when expressions are
 * exhaustive, so a new tab stops compiling until both functions cover it.
 */
package com.garlero.watermark.ui.main

import androidx.compose.runtime.Composable

import com.ixnerex.commonandroid.utils.stringResource
import com.ixnerex.localize.R

@Composable
fun MainScreenTab.title(): String = when (this) {
    MainScreenTab.PROJECTS -> stringResource(R.string.my_projects)
    MainScreenTab.TEMPLATES -> stringResource(R.string.tab_templates)
    MainScreenTab.MY_WATERMARKS -> stringResource(R.string.my_watermarks)
}

@Composable
fun MainScreenTab.iconResId(): Int = when (this) {
    MainScreenTab.PROJECTS -> com.garlero.resources.R.drawable.ic_projects_folder
    MainScreenTab.TEMPLATES -> com.garlero.resources.R.drawable.ic_templates_1
    MainScreenTab.MY_WATERMARKS -> com.garlero.watermarkeditor.R.drawable.ic_97
}
