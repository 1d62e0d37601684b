/*
 * Drives the settings drawer of TomarkMainActivity under Robolectric against a local content
 * server. It checks that each drawer row starts the expected intent and that the our-apps list
 * merges fetched and stored entries. It also checks that repeated taps on the version text unlock
 * admin options. start and stop set and clear the content URL property around each test, so every
 * test sees only its own server. The test seeds DataStore and AppInfoLocalStorage before it builds
 * the activity, because the activity reads them when it starts. tapRow then reads each row's
 * result from the intents Robolectric records for that activity.
 */
package com.garlero.settings.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.test.core.app.ApplicationProvider
import com.garlero.settings.data.storage.AppInfoLocalStorage
import com.garlero.settings.model.SettingAppInfo
import com.garlero.watermark.TomarkMainActivity
import com.garlero.watermark.run.TomarkRun.Companion.installManifestProviders
import com.garlero.watermark.run.TomarkRun.Companion.settle
import com.garlero.watermark.run.TomarkRun.Companion.textsOnScreen
import com.ixnerex.commonandroid.utils.save
import com.ixnerex.fontly.data.api.RetrofitBuilder
import contentserver.ContentServer
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J12: the settings drawer opened from the main screen's burger, on a second start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class SettingsDrawerTest {

    /**
     * An empty rule launches nothing. The activity is built by Robolectric, and this rule is used
     * only to find and tap Compose nodes on screen.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: ContentServer

    @Before
    fun start() {
        // A new server for each test, serving files from stubs/content-data.
        server = ContentServer(File("stubs/content-data"))
        System.setProperty(RetrofitBuilder.CONTENT_URL_PROPERTY, server.url)
    }

    @After
    fun stop() {
        // Cleared before the server closes, so a later test in the same JVM cannot pick up this
        // closed server's URL.
        System.clearProperty(RetrofitBuilder.CONTENT_URL_PROPERTY)
        server.close()
    }

    /**
     * Assigned inside the test before tapRow runs; tapRow reads started intents from this
     * activity's shadow.
     */
    private lateinit var activity: Activity

    /** Opens the drawer with the burger, taps the row [text] and returns the intent it started. */
    private fun tapRow(text: String): Intent? {
        // The drawer is opened on every call, so rows can be tapped one after another from the
        // same starting point.
        compose.onNodeWithContentDescription("ic_burger").performClick()
        settle(1000)
        compose.onNodeWithText(text).performScrollTo().performClick()
        settle(1000)
        // nextStartedActivity removes and returns the next recorded intent, or null when none is
        // queued, so each call consumes what its own tap started.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun drawerRowsStartTheirIntentsAndOurAppsAreListedAndCached() {
        val storage = AppInfoLocalStorage(context)
        runBlocking {
            // Marks onboarding as shown, so the activity opens on the main screen and not on the
            // onboarding pages.
            context.save(booleanPreferencesKey("onboardingShownKey"), true)
            // Fetched earlier: Sidly for an older config version (looked up again), Pixi for the current one (used as is).
            storage.saveItem(SettingAppInfo("Sidly (old)", "", "com.garlero.sidly", 0))
            storage.saveItem(SettingAppInfo("Pixi (stored)", "", "com.garlero.collagemaker", 1))
        }
        // Must run before the activity is built, because Robolectric does not create the
        // manifest's providers on its own.
        installManifestProviders()
        activity = Robolectric.buildActivity(TomarkMainActivity::class.java).setup().get()
        settle()

        // The support row's intent carries the mail intent in EXTRA_INTENT, so that inner intent
        // is unwrapped before the checks.
        val mail = tapRow("Contact support")!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertEquals(listOf("support@app.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("Tomark: support request", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        val footer = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // Only the start of the footer is compared, and the text after "userId " is not checked.
        // The footer is the assertion message, so a failure shows it.
        assertTrue(footer, "app version b.0.1.20239\nuserId " in footer)

        val store = "https://play.google.com/store/apps/details?id="
        // The map keeps insertion order, so the rows are tapped in this order. The row text is the
        // assertion message, so a failure names the row.
        mapOf(
            "Rate us" to store + "com.garlero.watermark",
            "Subscription center" to URL_SBSCR_CENTER,
            "Help center" to LegalUrls().helpCenter,
            "Terms of use" to LegalUrls().terms,
            "Privacy policy" to LegalUrls().privacy,
            "Our apps" to URL_DEV_PAGE,
            "Gif Maker" to store + "com.garlero.gifmaker",
        ).forEach { (row, url) ->
            val intent = tapRow(row)!!
            assertEquals(row, Intent.ACTION_VIEW, intent.action)
            assertEquals(row, url, intent.dataString)
        }

        // Our apps: the remote config's list without this app, names from the link previews or the stored ones.
        compose.onNodeWithContentDescription("ic_burger").performClick()
        settle(1000)
        val texts = textsOnScreen(activity.window.decorView)
        val apps = listOf(
            "Sidly Before After", "Fontly: fonts art for ig story", "Templates: Video Templates Maker",
            "Boomerang Video Maker & Loops", "Gif Maker", "Oddy: photo compare", "Pixi (stored)",
        )
        // Keeps only the texts that are app names, in screen order. This checks both that all
        // seven apps appear and their order, while ignoring every other drawer text.
        assertEquals(apps, texts.filter { t -> apps.any { t == it } })
        // The stale stored name must not appear anywhere on screen, not only in the list.
        assertFalse(texts.contains("Sidly (old)"))
        // associateBy keeps one entry per package, so a size of seven means seven distinct
        // packages are stored after the run.
        val stored = runBlocking { storage.items.first() }.associateBy { it.packageName }
        assertEquals(7, stored.size)
        assertEquals("Sidly Before After", stored.getValue("com.garlero.sidly").name)
        // The stored image is a full URL built on the server's base URL, so it changes with each
        // server start.
        assertEquals(server.url + "files/apps/com.garlero.sidly.png", stored.getValue("com.garlero.sidly").image)

        // Ten taps on the version text within a minute turn the admin options on; nine do not.
        val version = compose.onNodeWithText("b.0.1.20239").performScrollTo()
        repeat(9) { version.performClick() }
        settle(500)
        // assertDoesNotExist searches the whole Compose tree, so after nine clicks the message
        // must be absent, not merely off screen.
        compose.onNodeWithText("admin options enabled").assertDoesNotExist()
        version.performClick()
        settle(1000)
        compose.onNodeWithText("admin options enabled").assertExists()
    }
}
