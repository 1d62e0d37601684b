/*
 * Defines a reusable composable search icon, stored as a value so it can be passed wherever a slot
 * lambda is expected.
 */
package com.garlero.images.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.ixnerex.commonandroid.R
import com.ixnerex.commonandroid.ui.black1

/**
 * Padding order is start 19dp, top 0, end 10dp, bottom 0.
 */
internal val searchIcon: @Composable () -> Unit = {
	Icon(
		modifier = Modifier.padding(19.dp,0.dp,10.dp,0.dp),
		painter = painterResource(R.drawable.ic_search),
		contentDescription = "",
		tint = black1
	)
}
