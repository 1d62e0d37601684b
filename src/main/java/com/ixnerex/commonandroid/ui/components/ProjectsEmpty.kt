/*
 * Fills its space with a centred column showing the given drawable, then a title and a subtitle
 * taken from the com.ixnerex.localize string resources. Both texts are centred and wrap inside 32
 * dp side padding.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ixnerex.localize.R

/**
 * Shown instead of the projects grid while there are no projects.
 */
@Composable
fun ProjectsEmpty(
    modifier: Modifier = Modifier,
    @DrawableRes imageRes: Int,
) {
    // The caller's modifier comes first, so fillMaxSize and the padding are added after whatever
    // it already sets.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The content description is fixed English text rather than a string resource, so it reads
        // the same in every locale.
        Image(painter = painterResource(imageRes), contentDescription = "no projects")
        // 16 dp separates the image from the title, and 6 dp further down separates the title from
        // the subtitle.
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.empty_projects),
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = stringResource(R.string.empty_projects_subtitle),
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center
        )
    }
}
