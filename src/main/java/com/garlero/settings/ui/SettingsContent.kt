/*
 * Builds a scrollable settings drawer in Jetpack Compose. SettingsContent stacks a caller-supplied
 * header, section headers and tappable rows; each row's click runs its own action, then
 * drawerClose, then trackSettingItemTap with a SettingType naming that row. Two view models feed
 * it: AppsVm supplies the list shown under the apps header, and AdminOptionsViewModel supplies a
 * flag that adds a faint label above the version text. DrawerHeader, DrawerItem and DrawerAppItem
 * are the shared row layouts. DrawerItem draws local drawables, while DrawerAppItem loads images
 * from SettingAppInfo through Coil.
 */
package com.garlero.settings.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import coil3.compose.AsyncImage
import com.garlero.settings.data.SettingType
import com.garlero.settings.model.SettingAppInfo
import com.ixnerex.commonandroid.utils.MarketUtils
import com.ixnerex.localize.R

/**
 * Opened by the clickable apps section header and passed unchanged to MarketUtils.openUrl.
 */
const val URL_DEV_PAGE = "https://play.google.com/store/apps/dev?id=1000000000000000001"
/**
 * Only a prefix: the manage-subscription row appends context.packageName, so the page targets the
 * running app's own subscriptions.
 */
const val URL_MANAGE_SBSCR = "https://play.google.com/store/account/subscriptions?package="
/**
 * Opened by the subscription center row, which always draws its icon untinted whatever
 * applyIconsTint says.
 */
const val URL_SBSCR_CENTER =
    "https://support.google.com/googleplay/answer/7018481?hl=en&co=GENIE.Platform%3DAndroid"

/**
 * Optional rows depend on the caller: a null onPremiumClick drops the premium row, and a null
 * waterMarkCheckedState drops the watermark switch. versionName is both shown at the bottom and
 * sent with support emails.
 */
@Composable
fun SettingsContent(
    modifier: Modifier = Modifier,
    versionName: String,
    userId: String = "",
    isUserPremium: Boolean = false,
    applyIconsTint: Boolean = true,
    legalUrls: LegalUrls = LegalUrls(),
    showAppsSection: Boolean = true,
    supportEmail: String = "support@app.example",
    onPremiumClick: (() -> Unit)? = null,
    waterMarkCheckedState: MutableState<Boolean>? = null,
    drawerClose: () -> Unit = {},
    trackSettingItemTap: (SettingType) -> Unit = {},
    customHeader: @Composable ColumnScope.() -> Unit = {}
) {
    val context = LocalContext.current
    // The apps list view model is scoped to the view tree owner of the hosting view
    val viewOwner = checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner())
    // checkNotNull above throws IllegalStateException when the hosting view has no
    // ViewModelStoreOwner, so this content must sit in a view tree that provides one.
    val appsModel: AppsVm = hiltViewModel(viewOwner)
    // present() is called on every recomposition, and its apps list is read only when
    // showAppsSection is true.
    val appsState = appsModel.present()
    // Unlike appsModel, this uses the default owner from the composition rather than the view tree
    // owner, so the two view models can live in different scopes.
    val model: AdminOptionsViewModel = hiltViewModel()
    // Starts as false, so the admin label stays hidden until the flow emits true; collection
    // pauses with the lifecycle.
    val adminEnabled by model.isAdminEnabled().collectAsStateWithLifecycle(false)

    // Remembered so the same source survives recomposition; the version text uses it with no
    // indication, so taps show no ripple.
    val source = remember { MutableInteractionSource() }

    Surface(modifier = modifier) {
        // statusBarsPadding keeps the first row below the status bar, and verticalScroll lets the
        // whole list scroll when it is taller than the screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .verticalScroll(rememberScrollState())
        ) {
            // Runs before the settings title, so caller content appears at the very top and
            // scrolls with the rest.
            customHeader()

            DrawerHeader(text = stringResource(id = R.string.settings))

            // Inside let, it is the non-null onPremiumClick; a non-premium user's tap calls it
            // before closing the drawer and tracking.
            onPremiumClick?.let {
                if (!isUserPremium) {
                    DrawerItem(
                        data = DrawerItemData(
                            iconResId = com.ixnerex.commonandroid.R.drawable.ic_drawer_premium,
                            applyIconTint = applyIconsTint,
                            title = stringResource(id = R.string.drawer_item_try_premium),
                        ),
                        onItemClick = {
                            it()
                            drawerClose()
                            trackSettingItemTap(SettingType.Premium)
                        }
                    )
                } else {
                    // Premium users get a manage-subscription link instead; onPremiumClick is not
                    // invoked here and only decides whether a premium row exists.
                    DrawerItem(
                        data = DrawerItemData(
                            iconResId = com.ixnerex.commonandroid.R.drawable.ic_drawer_premium,
                            applyIconTint = applyIconsTint,
                            title = stringResource(id = R.string.drawer_item_manage_sbscrpt),
                        ),
                        onItemClick = {
                            MarketUtils.openUrl(
                                context,
                                URL_MANAGE_SBSCR + context.packageName
                            )
                            drawerClose()
                            trackSettingItemTap(SettingType.ManageSbscr)
                        }
                    )
                }
            }
            // Two paths change the state. The switch writes the value it reports, and a tap on the
            // row flips the current value. Both then close the drawer and track Watermark, so each
            // change sends one event.
            waterMarkCheckedState?.let { state ->
                DrawerItem(
                    data = DrawerItemData(
                        iconResId = com.ixnerex.commonandroid.R.drawable.ic_drawer_premium,
                        applyIconTint = applyIconsTint,
                        title = stringResource(id = R.string.tool_mode_watermark),
                    ),
                    trailing = {
                        Switch(
                            checked = state.value,
                            onCheckedChange = {
                                state.value = it
                                drawerClose()
                                trackSettingItemTap(SettingType.Watermark)
                            },
                            colors = SwitchDefaults.colors(
                                checkedThumbColor = MaterialTheme.colorScheme.primary,
                                checkedTrackColor = MaterialTheme.colorScheme.primary,
                                uncheckedThumbColor = Color.Gray,
                                uncheckedTrackColor = Color.Gray,
                            )
                        )
                    },
                    onItemClick = {
                        state.value = !state.value
                        drawerClose()
                        trackSettingItemTap(SettingType.Watermark)
                    }
                )
            }
            // Resolved during composition because stringResource is composable and cannot run
            // inside the click lambda; the app label from labelRes fills the subject's format
            // argument.
            val subject = stringResource(
                R.string.support_subject_general,
                stringResource(context.applicationInfo.labelRes)
            )
            // Hands the subject, versionName, userId and supportEmail to MarketUtils.supportEmail,
            // which builds the message.
            DrawerItem(
                data = DrawerItemData(
                    iconResId = com.ixnerex.commonandroid.R.drawable.ic_drawer_email,
                    applyIconTint = applyIconsTint,
                    title = stringResource(id = R.string.drawer_item_support),
                ),
                onItemClick = {
                    MarketUtils.supportEmail(
                        context = context,
                        subject = subject,
                        versionName = versionName,
                        userId = userId,
                        recipient = supportEmail
                    )
                    drawerClose()
                    trackSettingItemTap(SettingType.Support)
                }
            )
            // Uses the single-argument openAppInPlayStore, unlike the app rows below, which pass a
            // package name.
            DrawerItem(
                data = DrawerItemData(
                    iconResId = com.ixnerex.commonandroid.R.drawable.ic_drawer_rate,
                    applyIconTint = applyIconsTint,
                    title = stringResource(id = R.string.drawer_item_rate_us),
                ),
                onItemClick = {
                    MarketUtils.openAppInPlayStore(context)
                    drawerClose()
                    trackSettingItemTap(SettingType.RateUs)
                }
            )
            // applyIconTint is fixed to false, so DrawerItem draws this logo as an Image with its
            // own colors.
            DrawerItem(
                data = DrawerItemData(
                    iconResId = com.garlero.resources.R.drawable.ic_google_logo,
                    applyIconTint = false,
                    title = stringResource(id = R.string.drawer_item_subscription_center),
                ),
                onItemClick = {
                    MarketUtils.openUrl(context, URL_SBSCR_CENTER)
                    drawerClose()
                    trackSettingItemTap(SettingType.SubscriptionCenter)
                }
            )
            // The target comes from legalUrls.helpCenter, so callers can set it through LegalUrls.
            DrawerItem(
                data = DrawerItemData(
                    iconResId = com.ixnerex.commonandroid.R.drawable.ic_drawer_help_center,
                    applyIconTint = applyIconsTint,
                    title = stringResource(id = R.string.drawer_item_help_center),
                ),
                onItemClick = {
                    MarketUtils.openUrl(context, legalUrls.helpCenter)
                    drawerClose()
                    trackSettingItemTap(SettingType.HelpCenter)
                }
            )
            // When false, both the header and the app rows are skipped, though appsState is still
            // computed above.
            if (showAppsSection) {
                DrawerHeader(
                    text = stringResource(id = R.string.our_apps),
                    onClick = {
                        val link = URL_DEV_PAGE
                        MarketUtils.openUrl(context, link)
                        drawerClose()
                        trackSettingItemTap(SettingType.DevPage)
                    }
                )
                // One row per entry in list order; an empty list leaves just the header.
                // SettingType.App carries the package name, so tracking can tell apps apart.
                appsState.apps.forEach {
                    DrawerAppItem(
                        data = it,
                        onItemClick = {
                            MarketUtils.openAppInPlayStore(context, it.packageName)
                            drawerClose()
                            trackSettingItemTap(SettingType.App(it.packageName))
                        }
                    )
                }
            }

            // Has no onClick, so DrawerHeader neither makes it clickable nor shows an arrow.
            DrawerHeader(
                text = stringResource(id = R.string.legal),
            )

            // Terms and privacy rows share the same icon; this one is tracked as Eula.
            DrawerItem(
                data = DrawerItemData(
                    iconResId = com.ixnerex.commonandroid.R.drawable.ic_drawer_terms,
                    applyIconTint = applyIconsTint,
                    title = stringResource(id = R.string.drawer_item_terms),
                ),
                onItemClick = {
                    MarketUtils.openUrl(context, legalUrls.terms)
                    drawerClose()
                    trackSettingItemTap(SettingType.Eula)
                }
            )
            // Same layout as the terms row, but opens legalUrls.privacy and is tracked as Privacy.
            DrawerItem(
                data = DrawerItemData(
                    iconResId = com.ixnerex.commonandroid.R.drawable.ic_drawer_terms,
                    applyIconTint = applyIconsTint,
                    title = stringResource(id = R.string.drawer_item_privacy),
                ),
                onItemClick = {
                    MarketUtils.openUrl(context, legalUrls.privacy)
                    drawerClose()
                    trackSettingItemTap(SettingType.Privacy)
                }
            )

            // Fixed English text rather than a string resource, shown only while the collected
            // flag is true.
            if (adminEnabled) {
                Text(
                    text = "admin options enabled",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center
                )
            }
            // The version text is the only tap target for model.markerClicked; what follows from
            // those taps depends on the view model.
            Text(
                text = versionName,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .clickable(
                        interactionSource = source,
                        indication = null
                    ) {
                        model.markerClicked()
                    },
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f),
                fontSize = 10.sp,
                textAlign = TextAlign.Center
            )

            // Space for the navigation bar at the bottom of the screen
            Spacer(
                Modifier.windowInsetsBottomHeight(
                    WindowInsets.navigationBars
                )
            )
        }
    }
}

/**
 * Draws a bold section title across the row. A non-null onClick makes the row clickable and adds
 * an arrow icon; both checks read the same parameter, so clickability and the arrow always appear
 * together.
 */
@Composable
fun DrawerHeader(text: String, onClick: (() -> Unit)? = null) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .let {
                // clickable is applied before padding, so the 16dp padding is part of the touch
                // area.
                if (onClick != null) {
                    it.clickable(onClick = onClick)
                } else {
                    it
                }
            }
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the title take the free width, which pushes the arrow to the end of the
        // row.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            fontWeight = FontWeight.Bold,
            fontSize = 20.sp
        )
        if (onClick != null) {
            Icon(
                painter = painterResource(id = com.garlero.resources.R.drawable.ic_arrow_next),
                contentDescription = "arrow"
            )
        }
    }
}

/**
 * Lays out a 48dp row with a 24dp icon, a bold title and an optional trailing slot. The click
 * handler belongs to the whole row, so a trailing Switch gets its own callback alongside the row's
 * handler.
 */
@Composable
fun DrawerItem(
    data: DrawerItemData = DrawerItemData(),
    iconShape: Shape = RoundedCornerShape(4.dp),
    trailing: (@Composable () -> Unit)? = null,
    onItemClick: () -> Unit = {}
) {
    // clickable comes before padding, so the full 48dp height and width take taps, not just the
    // icon and text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickable(onClick = onItemClick)
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A tinted Icon recolors the drawable with the primary color, and an Image keeps its own
        // colors; the false branch is for multi-color artwork.
        if (data.applyIconTint) {
            Icon(
                painter = painterResource(id = data.iconResId),
                contentDescription = "drawable icon",
                modifier = Modifier
                    .size(24.dp)
                    .clip(iconShape),
                tint = MaterialTheme.colorScheme.primary
            )
        } else {
            Image(
                painter = painterResource(id = data.iconResId),
                contentDescription = "drawable icon",
                modifier = Modifier
                    .size(24.dp)
                    .clip(iconShape)
            )
        }
        // Fixed gap between icon and title, matching DrawerAppItem so both kinds of rows line up.
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = data.title,
            fontWeight = FontWeight.Bold, fontSize = 15.sp
        )
        // A weighted spacer is added only when trailing content exists, pushing that content to
        // the end while the title stays at the start.
        trailing?.let {
            Spacer(Modifier.weight(1f))
            it()
        }
    }
}

/**
 * Uses the same row geometry as DrawerItem but loads data.image asynchronously, with no tint and
 * no trailing slot.
 */
@Composable
fun DrawerAppItem(
    data: SettingAppInfo,
    iconShape: Shape = RoundedCornerShape(4.dp),
    onItemClick: () -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickable(onClick = onItemClick)
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // data.image is passed to Coil as given, and the fixed 24dp size and clip keep loaded
        // images the same size as the drawable icons.
        AsyncImage(
            model = data.image,
            contentDescription = "drawable icon",
            modifier = Modifier
                .size(24.dp)
                .clip(iconShape),
        )
        // Same 16dp gap as DrawerItem, so app rows align with the other rows.
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = data.name,
            fontWeight = FontWeight.Bold,
            fontSize = 15.sp
        )
    }
}
