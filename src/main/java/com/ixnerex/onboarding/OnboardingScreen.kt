/*
 * Shows an onboarding flow: a horizontal pager of video pages, with a continue button and a page
 * indicator laid over its bottom edge. OnboardingScreen owns one PagerState that the pager, the
 * button, the indicator and the review trigger all read. The button either animates to the next
 * page or, on the last page, sets a saved finishing flag that disables it and calls
 * onOnboardingDone. A cover in the background color fades out after first composition to reveal
 * the pager, and an optional page-watching effect asks for an app review once. OnboardingPage
 * draws a single page: the video, an optional bottom gradient, and the title.
 */
package com.ixnerex.onboarding

import android.app.Activity
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.ixnerex.commonandroid.ui.launchReviewFlow
import com.ixnerex.commonandroid.ui.rememberReviewState
import com.ixnerex.commonandroid.ui.UnscaledFontContainer
import com.ixnerex.commonandroid.ui.components.conditional
import com.ixnerex.commonandroid.ui.components.VideoPlayer
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import androidx.compose.runtime.snapshotFlow

const val TUTORIAL_SHOWN_KEY = "TUTORIAL_SHOWN_KEY"

/**
 * Used both as the delay before the cover starts fading and as the fade length, so the cover stays
 * opaque for 500 ms and is gone about 1000 ms after first composition.
 */
const val APPEARANCE_ANIMATION_DURATION = 500L
/**
 * Same RGB with alpha 0x00 then 0xFF, so the gradient runs from transparent at its top to opaque
 * at its bottom.
 */
val gradientColors = listOf(Color(0x000F172F), Color(0xFF0F172F))

/**
 * With an empty page list, reviewRequestPageIndex defaults to lastIndex, which is -1, so no page
 * index ever matches it.
 */
@Composable
fun OnboardingScreen(
    onboardingPages: List<OnboardingPageData> = emptyList(),
    onOnboardingDone: () -> Unit = {},
    activityGetter: @Composable () -> Activity = { LocalContext.current as Activity },
    backgroundColor: Color = MaterialTheme.colorScheme.surface,
    accentColor: Color = MaterialTheme.colorScheme.primary,
    mainButtonGradientModifier: Modifier? = null,
    addBottomPadding: Boolean = true,
    fillVideo: Boolean = false,
    showReviewDialog: Boolean = true,
    reviewRequestPageIndex: Int = onboardingPages.lastIndex,
    addGradientBackGround: Boolean = false,
    onLaunchReviewFlow: () -> Unit = {},
    mainButtonCustomContent: @Composable (RowScope.() -> Unit)? = null
) {
    // The scope belongs to this composition, so a page scroll still running is cancelled when the
    // screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The default getter casts LocalContext, which throws ClassCastException if the context is not
    // an Activity.
    val activity = activityGetter()

    // Remembered without a key, so the pager and indicator keep the first composition's count even
    // if a later list has a different size.
    val pagesCount = remember { onboardingPages.size }

    UnscaledFontContainer {
        Box(
            modifier = Modifier
                .background(backgroundColor)
                .fillMaxWidth()
                .navigationBarsPadding(),
        ) {
            val pagerState: PagerState = rememberPagerState(
                initialPage = 0,
                pageCount = { pagesCount }
            )

            // Saveable, so the button stays disabled after a configuration change once finishing
            // has begun.
            var finishing by rememberSaveable { mutableStateOf(false) }

            Box {
                // Background-colored cover that fades out to reveal the pager
                var visibleCover by remember { mutableStateOf(true) }
                // Runs once when this Box enters composition; the fade starts only after the
                // delay.
                LaunchedEffect(Unit) {
                    delay(APPEARANCE_ANIMATION_DURATION)
                    visibleCover = false
                }

                // Moves from 1 to 0 over 500 ms; the pager uses 1 - coverAlpha, so the two
                // cross-fade.
                val coverAlpha by animateFloatAsState(
                    targetValue = if (visibleCover) 1f else 0f,
                    animationSpec = tween(durationMillis = APPEARANCE_ANIMATION_DURATION.toInt()),
                    label = "cover"
                )

                // One page on each side of the visible one stays composed, so neighboring videos
                // already exist but get isPlaying false.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.alpha(1f - coverAlpha),
                    beyondViewportPageCount = 1
                ) { page ->
                    val isPlaying = remember {  derivedStateOf { pagerState.currentPage == page } }
                    // Remembered without a key and reading a plain list, so each page slot keeps
                    // the data it first read.
                    val onboardingPageData = remember {  derivedStateOf {  onboardingPages[page] } }

                    // The bottom padding keeps the video and title clear of the button column that
                    // overlays the pager.
                    OnboardingPage(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(bottom = if (addBottomPadding) 160.dp else 120.dp),
                        data = onboardingPageData.value,
                        isPlaying = isPlaying,
                        fillVideo = fillVideo,
                        addGradientBackGround = addGradientBackGround
                    )
                }
                // Drawn after the pager in the same Box, so it sits on top and hides the pager
                // while opaque.
                Spacer(
                    modifier = Modifier
                        .fillMaxSize()
                        .alpha(coverAlpha)
                        .background(backgroundColor)
                )
            }

            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = if (addBottomPadding) 42.dp else 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val isButtonGradientModifierNotNull =
                    mainButtonGradientModifier != null

                Button(
                    onClick = onClick@{
                        // Ignores taps during a swipe or an animated scroll, so quick double taps
                        // cannot skip a page or act on a stale current page.
                        if (pagerState.isScrollInProgress) return@onClick

                        // With 3 pages, currentPage 2 equals 3 - 1, so the tap finishes onboarding
                        // instead of scrolling.
                        val isLastPage =
                            pagerState.currentPage == (pagerState.pageCount - 1)

                        if (isLastPage) {
                            // Set before the callback, so the button is disabled even if
                            // onOnboardingDone does not navigate away.
                            finishing = true

                            onOnboardingDone.invoke()
                        } else {
                            val nextPage = pagerState.currentPage + 1
                            // animateScrollToPage suspends, so it runs in the remembered scope
                            // rather than in the click handler.
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(nextPage)
                            }
                        }
                    },
                    enabled = !finishing,
                    modifier = Modifier
                        .fillMaxWidth(0.7f)
                        .height(54.dp)
                        .conditional(isButtonGradientModifierNotNull) {
                            // The elvis fallback keeps the chain unchanged if the modifier is
                            // null; the transparent container color below lets the gradient show
                            // through.
                            mainButtonGradientModifier?.let {
                                then(it)
                            } ?: this
                        },
                    shape = RoundedCornerShape(40.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (isButtonGradientModifierNotNull) Color.Transparent
                        else MaterialTheme.colorScheme.primary,
                        contentColor = MaterialTheme.colorScheme.onPrimary
                    ),
                ) {
                    if (mainButtonCustomContent != null) {
                        mainButtonCustomContent()
                    } else {
                        Text(
                            text = stringResource(com.ixnerex.localize.R.string.btn_continue),
                            fontWeight = FontWeight.Bold,
                            fontSize = 15.sp
                        )
                    }
                }

                Spacer(Modifier.height(8.dp))

                // Uses the same remembered pagesCount as the pager, so the dots match the pages.
                HorizontalPagerIndicator(
                    pagerState = pagerState,
                    pageCount = pagesCount,
                    modifier = Modifier.padding(16.dp),
                    activeColor = accentColor,
                    inactiveColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f),
                    spacing = 6.dp,
                )
            }

            // If this flag turns false, the effect leaves composition and its page collection is
            // cancelled.
            if (showReviewDialog) {
                val reviewState = rememberReviewState()
                // Saveable, so the review is requested at most once, even across configuration
                // changes.
                var reviewRequestedDialog by rememberSaveable { mutableStateOf(false) }
                // Keyed on Unit, so the lambda keeps the reviewRequestPageIndex and activity from
                // its launch; snapshotFlow emits the current page at once, so index 0 triggers at
                // start.
                LaunchedEffect(Unit) {
                    snapshotFlow { pagerState.currentPage }
                        .onEach { page ->
                            /* Launch review flow once when the review request page is reached */
                            if (page == reviewRequestPageIndex && !reviewRequestedDialog) {
                                reviewRequestedDialog = true
                                // The caller's callback runs before the review flow starts, with
                                // the reviewState value read at that moment.
                                onLaunchReviewFlow()
                                launchReviewFlow(reviewState.value, activity)
                            }
                        }
                        .collect()
                }
            }
        }
    }
}

/**
 * Renders one page. isPlaying is passed on as a State so the player reads changes itself; the
 * default is a fresh state holding true.
 */
@Composable
private fun OnboardingPage(
    modifier: Modifier = Modifier,
    data: OnboardingPageData,
    isPlaying: State<Boolean> = mutableStateOf(true),
    fillVideo: Boolean,
    addGradientBackGround: Boolean = false

) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Fills the padded height; the player decides the width according to resizeMod.
        VideoPlayer(
            modifier = Modifier.fillMaxHeight(),
            videoFile = data.videoFile,
            isPlaying = isPlaying,
            useController = false,
            // 4 = zoom to fill, 0 = fit
            resizeMod = if (fillVideo) 4
            else 0
        )

        // Covers the bottom 30% of the padded page, over the video and under the title, to darken
        // the area behind the text.
        if (addGradientBackGround) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.3f)
                    .background(
                        Brush.verticalGradient(
                            colors = gradientColors
                        )
                    )
                    .align(Alignment.BottomCenter)
            )
        }

        // Drawn last, so it sits above the video and the gradient; lineHeight works out to 24 ×
        // 1.1 = 26.4 sp.
        Text(
            text = stringResource(data.titleId),
            modifier = Modifier.align(Alignment.BottomCenter),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp * 1.1
        )
    }
}
