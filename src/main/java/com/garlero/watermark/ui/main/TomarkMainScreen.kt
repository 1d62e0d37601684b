/*
 * Builds the app's home screen: a modal settings drawer wraps a scaffold that holds a top bar, a
 * row of tabs, the selected tab's content and a floating create-project button. The screen keeps
 * only three pieces of state: whether the drawer is open, the selected tab, and the premium flag
 * collected from billingVm. Every user choice leaves through the callback parameters. Template and
 * watermark picks, and the button, all go to onCreateProjectClick, while project picks go to
 * onProjectSelected through the media access gate. One coroutine scope serves both the top bar's
 * open action and the drawer's close action.
 */
package com.garlero.watermark.ui.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.apphudbuy.billingVm
import com.garlero.settings.R
import com.garlero.settings.ui.SettingsContent
import com.garlero.watermark.ui.main.projects.TomarkProjectsScreen
import com.garlero.watermark.ui.main.templates.ToMarkTemplate
import com.garlero.watermark.ui.theme.TomarkTheme
import com.garlero.watermark.ui.utils.tomarkGradientBackground
import com.garlero.watermarkeditor.ui.WatermarkSavedScreen
import com.ixnerex.commonandroid.compose.BoxWithVerticalShadow
import com.ixnerex.commonandroid.compose.rememberSaveableAcrossLaunch
import com.ixnerex.commonandroid.ui.components.RoundedTab
import com.ixnerex.commonandroid.utils.rememberMediaAccessGate
import com.ixnerex.commonandroid.utils.zeroWindowInsets
import kotlinx.coroutines.launch

/**
 * Every parameter defaults to a no-op, so the preview can call this with no arguments.
 * onCreateProjectClick tells its callers apart by its argument pair: the templates tab sends
 * (template, null), the watermarks tab sends (null, id), and the bottom button sends (null, null).
 */
@Composable
fun TomarkMainScreen(
    onCreateProjectClick: (ToMarkTemplate?, String?) -> Unit = { _, _ -> },
    createNewWaterMarkLogo: () -> Unit = {},
    onUpdateWatermark: (String) -> Unit = {},
    onProjectSelected: (String) -> Unit = {},
    onPremiumClick: () -> Unit = {},
) {
    // drawerState.open and close are suspend functions, so the click lambdas cannot call them
    // directly. They launch them in this scope, which is tied to this composition.
    val coroutineScope = rememberCoroutineScope()
    val mediaAccessGate = rememberMediaAccessGate()
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    // Read as Compose state, so the top bar recomposes whenever the premium flag changes and shows
    // or hides the crown badge to match.
    val isUserPremium by billingVm().userPremium.collectAsState()

    ModalNavigationDrawer(
        drawerContent = {
            SettingsContent(
                Modifier.width(320.dp),
                versionName = "b.0.1.20239",
                drawerClose = {
                    coroutineScope.launch {
                        drawerState.close()
                    }
                },
            )
        },
        drawerState = drawerState,
    ) {
        // The scaffold's content insets are set to zero, so system bars are handled by hand. The
        // top bar applies statusBarsPadding and the content column applies navigationBarsPadding.
        // If either is removed, content slides under that bar.
        Scaffold(
            modifier = Modifier
                .fillMaxSize(),
            topBar = {
                val topBarContent = Modifier
                    .statusBarsPadding()
                    .fillMaxWidth()
                    .height(56.dp)
                TomarkTopBar(
                    modifier = topBarContent,
                    onDrawerClick = {
                        coroutineScope.launch {
                            drawerState.open()
                        }
                    },
                    isUserPremium = isUserPremium,
                    onPremiumClick = onPremiumClick,
                )
            },
            contentWindowInsets = zeroWindowInsets,
        ) { innerPadding ->

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .navigationBarsPadding()
            ) {
                // The selected tab starts as PROJECTS. It is held in one MutableState that both
                // the tab row and the content switch below read, so a tab click recomposes both
                // together.
                val selectedTabState = rememberSaveableAcrossLaunch {
                    mutableStateOf(MainScreenTab.PROJECTS)
                }
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // One tab is drawn per MainScreenTab entry, in declaration order. A tab counts
                    // as selected when it equals the current state value, and clicking it writes
                    // itself into that state.
                    items(MainScreenTab.entries) { tab ->
                        RoundedTab(
                            title = tab.title(),
                            iconResId = tab.iconResId(),
                            fontSize = 15.sp,
                            selected = tab == selectedTabState.value,
                            onClick = {
                                selectedTabState.value = tab
                            },
                        )
                    }
                }

                BoxWithVerticalShadow(Modifier.fillMaxWidth(), 8.dp, 8.dp) {
                    // This picks the content screen from the selected tab. A new MainScreenTab
                    // entry needs its own branch here to show any content.
                    when (selectedTabState.value) {
                        // The project callback runs inside the lambda handed to mediaAccessGate,
                        // so whether and when onProjectSelected fires depends on that gate, not on
                        // the click alone.
                        MainScreenTab.PROJECTS -> TomarkProjectsScreen(
                            modifier = Modifier.fillMaxSize(),
                            onProjectSelected = { projectId ->
                                mediaAccessGate { onProjectSelected(projectId) }
                            },
                        )

                        // The 98dp bottom padding clears the overlaid button: 56dp of height plus
                        // 30dp of bottom margin is 86dp, which leaves 12dp of gap so the last grid
                        // row can scroll fully above it.
                        MainScreenTab.TEMPLATES -> TomarkTemplatesScreen(
                            modifier = Modifier.fillMaxSize(),
                            gridContentPadding = PaddingValues(
                                top = 16.dp,
                                start = 16.dp,
                                end = 16.dp,
                                bottom = 98.dp,
                            ),
                            onTemplateSelected = { template ->
                                onCreateProjectClick.invoke(template, null)
                            },
                        )

                        // addCreateItem is true, so this list also offers a create entry, which is
                        // wired to createNewWaterMarkLogo. Picking a saved watermark passes only
                        // its id, with no template.
                        MainScreenTab.MY_WATERMARKS -> WatermarkSavedScreen(
                            modifier = Modifier.fillMaxSize(),
                            addCreateItem = true,
                            onWatermarkSelected = { watermark ->
                                onCreateProjectClick.invoke(null, watermark.id)
                            },
                            onUpdateWatermark = onUpdateWatermark,
                            onCreateWatermark = createNewWaterMarkLogo,
                        )
                    }

                    // The order of these modifiers matters. The outer padding comes before clip,
                    // so the margins sit outside the rounded shape. clip comes before the
                    // gradient, so the gradient has rounded corners. align comes from the
                    // enclosing box's scope and pins the button over the bottom of the tab
                    // content.
                    val panesModifier = Modifier
                        .padding(bottom = 30.dp)
                        .padding(horizontal = 20.dp)
                        .clip(RoundedCornerShape(32.dp))
                        .tomarkGradientBackground()
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .height(56.dp)

                    // The container color is transparent so the gradient drawn by panesModifier
                    // shows through. Passing (null, null) asks for a project with neither a
                    // template nor a saved watermark.
                    Button(
                        onClick = {
                            onCreateProjectClick.invoke(null, null)
                        },
                        modifier = panesModifier,
                        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                    ) {
                        Text(
                            modifier = Modifier.padding(horizontal = 12.dp),
                            text = "My project",
                            fontSize = 16.sp,
                        )
                    }
                }
            }
        }
    }
}

/**
 * This bar is stateless. Inside one Box it aligns three children: the drawer button at the start,
 * the logo in the center and, for non-premium users only, the premium badge at the end.
 */
@Composable
private fun TomarkTopBar(
    modifier: Modifier,
    onDrawerClick: () -> Unit,
    isUserPremium: Boolean,
    onPremiumClick: () -> Unit,
) {
    Box(modifier) {
        // clip comes before clickable, so the ripple stays circular. The padding comes after both,
        // so the 16dp on each side enlarges the touch target around the icon.
        val burgerContent = Modifier
            .clip(CircleShape)
            .clickable(onClick = onDrawerClick)
            .align(Alignment.CenterStart)
            .padding(16.dp)
        Icon(
            painter = painterResource(R.drawable.ic_burger),
            contentDescription = "ic_burger",
            modifier = burgerContent
        )

        val logoModifier = Modifier
            .align(Alignment.Center)
            .width(40.dp)
        Icon(
            modifier = logoModifier,
            painter = painterResource(id = com.garlero.watermark.R.drawable.ic_tomark_small),
            contentDescription = "header icon"
        )
        // The badge is shown only while isUserPremium is false, so it disappears on recomposition
        // once the collected flag turns true.
        if (!isUserPremium) {
            // The end padding sits outside the click area. The badge itself has a fixed size of 40
            // by 28dp, and its 7dp inner horizontal padding leaves 26dp of width for the crown
            // icon.
            Row(
                modifier = Modifier
                    .padding(end = 16.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .clickable(onClick = onPremiumClick)
                    .tomarkGradientBackground()
                    .height(28.dp)
                    .width(40.dp)
                    .align(Alignment.CenterEnd)
                    .padding(horizontal = 7.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(id = com.garlero.resources.R.drawable.ic_crown),
                    contentDescription = "icon premium",
                    tint = MaterialTheme.colorScheme.onPrimary,
                )
            }
        }
    }
}

/**
 * The preview relies on the default no-op callbacks, so its clicks lead nowhere.
 */
@Preview
@Composable
private fun MainScreenPreview() {
    TomarkTheme {
        TomarkMainScreen()
    }
}
