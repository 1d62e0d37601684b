/*
 * Shows a loading screen: a looping Lottie animation with the caller's loading text and a fixed
 * second message stacked beneath it. The composition is loaded asynchronously from an asset file,
 * and until it resolves the delegated value is null, so LottieAnimation draws nothing while its
 * 220dp box still holds the layout in place. Because loadingText feeds AnimatedContent, callers
 * can swap the text while the screen stays visible and each change is animated.
 */
package com.garlero.rolly.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.garlero.rolly.ui.utils.stringResource
import com.ixnerex.localize.R

@Composable
fun RollyLoadingScreen(
    modifier: Modifier = Modifier,
    loadingText: String = stringResource(R.string.loading),
) {
    val aiGenerateText = stringResource(R.string.ai_generate_text_please_wait)
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("anim/loading_anim.json"))

    Box(modifier = modifier) {
        // The Column is centred in the Box, so a Box larger than the content keeps it in the
        // middle; Arrangement.Top only orders the children from the Column's own top.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // IterateForever keeps the animation looping for as long as this composable remains in
            // composition.
            LottieAnimation(
                composition = composition,
                modifier = Modifier.size(220.dp),
                iterations = LottieConstants.IterateForever
            )

            // AnimatedContent keys on the string, so only a new, unequal loadingText starts the
            // default enter and exit transition between the old and new Text.
            AnimatedContent(
                targetState = loadingText,
                modifier = Modifier
                    .fillMaxWidth(),
                label = "text crossfade"
            ) { text ->
                Text(
                    text = text,
                    style = MaterialTheme.typography.titleMedium,
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    modifier = Modifier
                        .fillMaxWidth()
                )
            }

            // Unlike the loading text, this message is not animated and uses the default text
            // style instead of titleMedium.
            Text(
                text = aiGenerateText,
                textAlign = TextAlign.Center,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                modifier = Modifier
                    .fillMaxWidth()
            )

        }
    }
}
