/*
 * Shows a logo picker: the view model's LiveData list of logos is read as Compose state, and a
 * fetch is started once when the screen enters composition. An empty list shows a centred
 * empty-state view, and a non-empty list shows a four-column grid of Coil-loaded images. A gallery
 * button is overlaid at the bottom in both cases. Colours and the empty image come from the
 * appearance local, and taps, close and gallery actions are handed to the caller's callbacks,
 * which default to no-ops.
 */
package com.garlero.chooselogo.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.asFlow
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import com.garlero.chooselogo.LogoChooseVM
import com.garlero.chooselogo.fragments.LocalLogoAppearanceProvider as localLogoAppearanceProvider
import com.ixnerex.commonandroid.ui.components.SimpleTopAppBar
import com.ixnerex.localize.R

@Composable
fun LogoChooseScreen(
    vm: LogoChooseVM,
    onLogoChosen: (LogoChooseVM.LogoItem) -> Unit = {},
    onClose: () -> Unit = {},
    onOpenGallery: () -> Unit = {}
) {
    val appearance = localLogoAppearanceProvider.current
    // asFlow bridges the LiveData into a Flow, and emptyList is the value until the first
    // emission, so the empty view appears until the fetched list arrives.
    val logos by vm.logos.asFlow().collectAsState(emptyList())
    val context = LocalContext.current
    // Keyed on Unit, so recompositions never refetch; only a new entry into composition calls
    // fetchAllLogos again.
    LaunchedEffect(Unit) {
        vm.fetchAllLogos()
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { SimpleTopAppBar(text = "Choose your logo", onClose = onClose) },
        containerColor = appearance.chooseLogoHeaderBG,
        contentColor = appearance.chooseLogoTextColor
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            val isEmpty = logos.isEmpty()
            if (isEmpty) {
                // The Button below sits outside this if/else, so it is shown in both the empty and
                // the grid states.
                EmptyView(modifier = Modifier.align(Alignment.Center))
            } else {
                // Cell width is what is left after 16dp side padding and three 16dp gaps, divided
                // by four; on a 360dp-wide box that is (360 - 32 - 48) / 4 = 70dp.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(4),
                    modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                    contentPadding = PaddingValues(bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    items(logos) {
                        AsyncImage(
                            model = remember(it.uri) {
                                ImageRequest.Builder(context)
                                    .data(it.uri)
                                    .scale(Scale.FILL)
                                    .crossfade(true)
                                    .diskCacheKey(it.uri.toString())
                                    .memoryCacheKey(it.uri.toString())
                                    .build()
                            },
                            contentDescription = "mediaUrl",
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .fillMaxSize()
                                .clickable { onLogoChosen(it) }
                        )
                    }
                }
            }
            // Declared after the grid inside the Box, so it draws on top of the tiles. Padding
            // comes after the 72dp height, so the visible button is 48dp tall with 24dp of space
            // below it, at 60% of the box width.
            Button(
                onClick = onOpenGallery,
                shape = RoundedCornerShape(32.dp),
                modifier = Modifier.align(Alignment.BottomCenter)
                    .height(72.dp)
                    .fillMaxWidth(0.6f)
                    .padding(bottom = 24.dp),
                colors = ButtonDefaults.buttonColors(containerColor = appearance.chooseLogoAccent)
            ) {
                Text("Open Gallery")
            }
        }
    }
}

@Composable
private fun EmptyView(modifier: Modifier = Modifier) {
    val appearance = localLogoAppearanceProvider.current
    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // The 0.4 and 0.6 weights split the leftover height, placing the image and texts a little
        // above the vertical middle.
        Spacer(Modifier.weight(0.4f))
        Image(painterResource(appearance.chooseLogoEmpty), "logo empty image")
        Spacer(Modifier.height(24.dp))
        Text(text = stringResource(R.string.empty_logos_title), textAlign = TextAlign.Center, fontSize = 18.sp)
        Spacer(Modifier.height(4.dp))
        Text(text = stringResource(R.string.empty_logos_subtitle), textAlign = TextAlign.Center)
        Spacer(Modifier.weight(0.6f))
    }
}
