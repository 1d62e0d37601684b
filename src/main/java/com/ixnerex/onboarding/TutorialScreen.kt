/*
 * Shows one onboarding tutorial page as a full-screen column: the page's video fills the leftover
 * height, then come its title, a gap and a done button. Playback follows the isPlaying state the
 * caller passes in, and the button only calls onDone, so any navigation belongs to the caller.
 */
package com.ixnerex.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnerex.commonandroid.ui.components.VideoPlayer

@Composable
public fun TutorialScreen(
  page: OnboardingPageData,
  isPlaying: State<Boolean> = mutableStateOf(true),
  titleFontSize: TextUnit = 24.sp,
  onDone: () -> Unit = {},
) {
  // Remembering the handler keeps one instance across recompositions, and with the constant Unit
  // key, pointerInput keeps its block running instead of restarting it on each recomposition.
  val drawerTransitionInterceptor = remember { PointerInputEventHandler { } }
  Column(modifier = Modifier
    .fillMaxSize()
    .background(color = MaterialTheme.colorScheme.surface)
    .pointerInput(Unit,
        drawerTransitionInterceptor)
    .padding(bottom = 32.dp), horizontalAlignment =
      Alignment.CenterHorizontally) {
    // Weight 1 gives the video all the height left after the title, spacer and button, so it
    // shrinks first on short screens. The page's raw video is played.
    VideoPlayer(modifier = Modifier.weight(1.0f), videoFile =
        page.videoFile, isPlaying = isPlaying, false, 0)
    // The title uses the theme's titleLarge style with only its font size replaced by
    // titleFontSize (24 sp by default), so callers can resize it while keeping the rest of the
    // type style.
    Text(text = stringResource(id = page.titleId), modifier =
        Modifier.padding(horizontal = 16.dp), color =
        MaterialTheme.colorScheme.onBackground, fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center, style =
        MaterialTheme.typography.titleLarge.copy(fontSize = titleFontSize))
    Spacer(modifier = Modifier.height(height = 16.dp))
    // The 200 dp minimum width keeps the button wide even when the done label is short, and longer
    // labels can still widen it.
    Button(onClick = onDone, modifier = Modifier.defaultMinSize(minWidth =
        200.dp), shape = RoundedCornerShape(size = 48.dp)) {
      Text(text = stringResource(id = R.string.tutorial_done))
    }
  }
}

@Composable
public fun TutorialScreenPreview() {
}
