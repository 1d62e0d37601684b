/*
 * Builds a paged onboarding flow in which each page shows either a looping video or a still image
 * with a title, and a button plus a page indicator sit over the bottom of the pager. A single
 * pager state drives everything. The pages read it to decide which video plays, the button reads
 * it to advance or finish, and a background collector watches it to request an in-app review. The
 * caller supplies the page list, the finish callback and the colours.
 */
package com.garlero.rolly.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image

import com.google.accompanist.pager.HorizontalPagerIndicator
import com.ixnerex.commonandroid.ui.UnscaledFontContainer
import com.ixnerex.commonandroid.ui.launchReviewFlow
import com.ixnerex.commonandroid.ui.rememberReviewState
import com.ixnerex.commonandroid.ui.components.VideoPlayer
import com.ixnerex.commonandroid.ui.components.conditional
import com.ixnerex.commonandroid.utils.localActivity

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

const val TUTORIAL_SHOWN_KEY = "TUTORIAL_SHOWN_KEY"

@Composable
fun OnboardingScreen(
	onboardingPages: List<OnboardingPageData> = listOf(),
	onOnboardingDone: () -> Unit = {},
	videoBackgroundColor: Color,
	inactivePagerIndicatorColor: Color,
	showShadow: Boolean = false,
	mainButtonGradientModifier: Modifier? = null,
	resizeMod: Int = 4
) {
	// The page count comes from the list size, so an empty list gives a pager with no pages.
	val pagerState = rememberPagerState { onboardingPages.size }
	val activity = localActivity.current
	val reviewState by rememberReviewState()
	val scope = rememberCoroutineScope()
	UnscaledFontContainer {
		Box(
			modifier = Modifier
				.background(videoBackgroundColor)
				.fillMaxWidth()
				.navigationBarsPadding()
		) {
			// Keyed on Unit, so this collector starts once and runs while the screen stays
			// composed. snapshotFlow emits only when currentPage changes value, so the review is
			// requested on each arrival at index 1, for example going 0→1 and later 2→1.
			LaunchedEffect(Unit) {
				// Ask for a review once the second page is reached
				snapshotFlow { pagerState.currentPage }
					.onEach { page ->
						if (page == 1) launchReviewFlow(reviewState, activity)
					}.collect()
			}

			HorizontalPager(pagerState) {
				// The 110 dp bottom padding keeps page content clear of the button column that the
				// Box overlays at the bottom.
				val pagerInitialModifier = Modifier.fillMaxSize().padding(bottom = 110.dp)
				// `it` is this page's index. derivedStateOf means the State changes only when this
				// page gains or loses current status. The video player receives the State itself,
				// so it can start and stop without this page recomposing on every page change.
				val isCurrentPage = remember { derivedStateOf { pagerState.currentPage == it } }
				val currentPageData by remember { derivedStateOf { onboardingPages[it] } }
				// Binding to a local val lets the compiler smart-cast the page data, which it
				// cannot do on a delegated property. The when covers the two page types handled
				// here.
				when (val pageData = currentPageData) {
					is OnboardingPageData.VideoOnboardingPageData -> VideoOnboardingPage(
						modifier = pagerInitialModifier,
						page = pageData,
						showShadow = showShadow,
						isPlaying = isCurrentPage,
						resizeMod = resizeMod
					)

					is OnboardingPageData.ImageOnboardingPageData -> ImageOnboardingPage(
						modifier = pagerInitialModifier,
						page = pageData,
					)
				}
			}
			// The Column is declared after the pager inside the Box, so it draws on top of the
			// pages.
			Column(
				modifier = Modifier.align(Alignment.BottomCenter),
				horizontalAlignment = Alignment.CenterHorizontally,
			) {
				// The button takes 80% of the available width. When a gradient modifier is given
				// it is appended to the chain; otherwise the chain is returned unchanged.
				val buttonWithExtraModifiers = Modifier
					.fillMaxWidth(0.8f)
					.height(54.dp)
					.conditional(mainButtonGradientModifier != null) {
						mainButtonGradientModifier?.let { then(it) } ?: this
					}
				val shape = RoundedCornerShape(40.dp)
				// A transparent container lets the gradient drawn by the caller's modifier show
				// through instead of the theme colour.
				val colors = if (mainButtonGradientModifier != null) ButtonDefaults.buttonColors(
					containerColor = Color.Transparent
				) else ButtonDefaults.buttonColors()
				// Taps during a scroll are ignored, because currentPage may still point at the old
				// page. On the last index the finish callback runs; otherwise the pager animates
				// one page forward. For example, with 3 pages a tap on index 2 finishes, and a tap
				// on index 0 moves to 1.
				Button(
					onClick = {
						if (pagerState.isScrollInProgress) return@Button
						if (pagerState.currentPage == onboardingPages.lastIndex) {
							onOnboardingDone()
						} else {
							// animateScrollToPage suspends, so it runs in a scope tied to this
							// composition.
							scope.launch {
								pagerState.animateScrollToPage(pagerState.currentPage + 1)
							}
						}
					},
					modifier = buttonWithExtraModifiers,
					shape = shape,
					colors = colors,
					content = `ComposableSingletons$OnboardingScreenKt`.`lambda$-1126169918`
				)
				HorizontalPagerIndicator(
					pagerState = pagerState,
					pageCount = onboardingPages.size,
					modifier = Modifier.padding(16.dp),
					activeColor = MaterialTheme.colorScheme.primary,
					inactiveColor = inactivePagerIndicatorColor,
					spacing = 6.dp
				)
			}
		}
	}
}

/**
 * Shows a full-width video above a bold centred title. Playback follows the State passed in, so
 * only the current page plays, and an optional bottom gradient fades the video into the background
 * colour.
 */
@Composable
private fun VideoOnboardingPage(
	modifier: Modifier = Modifier,
	page: OnboardingPageData.VideoOnboardingPageData,
	showShadow: Boolean = false,
	isPlaying: State<Boolean> = mutableStateOf(true),
	resizeMod: Int = 4
) {
	Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
		// weight(1f) gives the video all the height left after the title is measured.
		Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
			VideoPlayer(
				modifier = Modifier.fillMaxSize(),
				videoFile = page.videoFile,
				isPlaying = isPlaying,
				useController = false,
				resizeMod = resizeMod
			)
			// The gradient covers the bottom 110 dp, the same band kept clear for the overlaid
			// controls.
			if (showShadow) {
				Spacer(
					modifier = Modifier.background(
						brush = Brush.verticalGradient(
							listOf(Color.Transparent, MaterialTheme.colorScheme.background)
						)
					).fillMaxWidth().height(110.dp).align(Alignment.BottomCenter)
				)
			}
		}
		val foregroundColor = MaterialTheme.colorScheme.onBackground
		Text(
			stringResource(page.titleId),
			modifier = Modifier.padding(horizontal = 16.dp),
			color = foregroundColor,
			fontWeight = FontWeight.Bold,
			textAlign = TextAlign.Center,
			style = MaterialTheme.typography.headlineLarge.copy(
				fontSize = 24.sp,
				lineHeight = 28.sp
			)
		)
	}
}

/**
 * Shows a centred title above a full-width image. Equal weighted spacers divide the free height
 * into three parts: above the title, between title and image, and below the image.
 */
@Composable
private fun ImageOnboardingPage(
	modifier: Modifier = Modifier,
	page: OnboardingPageData.ImageOnboardingPageData,
) {
	Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
		Spacer(modifier = Modifier.weight(1f))

		val foregroundColor = MaterialTheme.colorScheme.onPrimaryContainer
		Text(
			stringResource(page.titleId),
			modifier = Modifier.padding(horizontal = 16.dp), color = foregroundColor,
			fontWeight = FontWeight.Bold, textAlign = TextAlign.Center,
			style = MaterialTheme.typography.headlineLarge.copy(
				fontSize = 24.sp,
				lineHeight = 28.sp
			)
		)
		Spacer(modifier = Modifier.weight(1f))
		Image(
			painterResource(page.imageFile),
			contentDescription = null,
			modifier = Modifier.fillMaxWidth()
		)
		Spacer(modifier = Modifier.weight(1f))
	}
}
