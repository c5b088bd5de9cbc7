/*
 * Drives the Compose phone UI of MainActivity through ActivityScenario on a 360x800dp screen,
 * against a stub ApiServer whose two URLs are set as system properties before each test. Helpers
 * find nodes by text or content description, wait up to ten seconds for each one, and on timeout
 * put the whole semantics tree into the failure. Most tests sign up over HTTP, log in through the
 * UI, then walk Account, Settings, Help and the server list, checking the screen, the requests the
 * stub recorded, and the intents and services the app started. Relaunching MainActivity within a
 * test checks what survives a restart.
 */
package com.valtavo.fastestvpnservice

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.LocaleManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.core.view.children
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.HelpRowTapHandler
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.HelpIconRowTapHandler
import com.valtavo.fastestvpnservice.stubs.ApiServer
import com.valtavo.fastestvpnservice.utils.AutoConnectService
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSettings
import org.strongswan.android.logic.VpnStateService
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a common phone screen: Robolectric's default 320x470dp puts the Sign in button over Login's "Forgot password?"
@Config(qualifiers = "w360dp-h800dp")
class PhoneJobsTest {
    /**
     * An empty rule launches nothing itself; it finds the Compose hierarchy of whichever activity
     * ActivityScenario has open.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var api: ApiServer
    /**
     * Null until the first launch, so stop() closes a scenario only if a test opened one.
     */
    private var app: ActivityScenario<MainActivity>? = null

    @Before fun startApi() {
        api = ApiServer.start()
        // Set before any launch in the test, pointing the app's API and IP lookups at the stub.
        System.setProperty("fastestvpn.api.url", api.url)
        System.setProperty("fastestvpn.ip.url", api.ipUrl)
    }

    @After fun stop() {
        // The scenario is closed before the server it talks to is stopped.
        app?.close()
        api.stop()
    }

    /**
     * Closing the previous scenario first keeps a single MainActivity alive; tests call this again
     * to check what a restart keeps.
     */
    private fun launch() { app?.close(); app = ActivityScenario.launch(MainActivity::class.java) }

    /**
     * With part set, the text may match as a substring; the content description still has to match
     * in full.
     */
    private fun shown(text: String, part: Boolean = false) =
        compose.onAllNodes(hasText(text, substring = part) or hasContentDescription(text)).fetchSemanticsNodes().isNotEmpty()

    /**
     * Texts are waited for one after another, each with its own ten-second limit.
     */
    private fun see(vararg texts: String, part: Boolean = false) = texts.forEach { t ->
        try { compose.waitUntil(10_000) { shown(t, part) } }
        catch (e: ComposeTimeoutException) { throw AssertionError("\"$t\" is not shown:\n" + compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE)) }
    }

    // a button, or else text that handles taps itself (rows with pointerInput, ClickableText)
    private fun tap(text: String) {
        see(text)
        // Prefers a node with a click action; if none matches, it falls back to the first node
        // with the text, which handles taps itself.
        val exact = hasText(text) or hasContentDescription(text)
        val buttons = compose.onAllNodes(exact and hasClickAction())
        (if (buttons.fetchSemanticsNodes().isNotEmpty()) buttons else compose.onAllNodes(exact))[0]
            .apply { runCatching { performScrollTo() } }.performClick()
    }

    /**
     * The index counts toggleable nodes in tree order across the whole screen, so it depends on
     * which screen is showing.
     */
    private fun switch(index: Int) = compose.onAllNodes(isToggleable())[index].apply { runCatching { performScrollTo() } }

    private fun webPage(): String? {
        var url: String? = null
        // onActivity runs on the main thread and returns after it, so url is set before the
        // return; the last WebView in the tree is read.
        app!!.onActivity { url = views(it.window.decorView).filterIsInstance<WebView>().lastOrNull()?.let { w -> shadowOf(w).lastLoadedUrl } }
        return url
    }

    /**
     * Lazy depth-first walk that yields a view before its children.
     */
    private fun views(view: View): Sequence<View> = sequenceOf(view) + ((view as? ViewGroup)?.children?.flatMap { views(it) } ?: emptySequence())

    private fun back() = app!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    /**
     * The field index counts editable nodes in tree order; on the login and sign-up forms 0 is the
     * email and 1 the password.
     */
    private fun type(field: Int, text: String) = compose.onAllNodes(hasSetTextAction())[field].performTextInput(text)

    /**
     * Posts the sign-up form straight to the stub and closes the response without checking it, so
     * logIn can skip the sign-up screens.
     */
    private fun signUpByApi(email: String) = OkHttpClient().newCall(Request.Builder().url(api.url + "signup")
        .post(FormBody.Builder().add("email", email).add("password", "secret1").add("name", "").build()).build()).execute().close()

    private fun buyPlan() {
        // "$10.00" selects the monthly plan; the second Upgrade tap goes through only after the
        // purchase is armed.
        tap("Account"); tap("Upgrade subscription"); tap("$10.00")
        BillingClient.payNextPurchaseForTest()
        tap("Upgrade subscription")
        // The Account screen then shows the monthly product and the Favorite servers entry.
        see("Favorite servers", "Monthly")
    }

    private fun logIn(email: String) {
        signUpByApi(email)
        launch()
        tap("Sign In")
        type(0, email); type(1, "secret1")
        tap("Sign in")
        see("Preferred location")
    }

    @Test fun start() {
        // With the clock frozen, the first frame stays on screen, so "FastestVPN Name" can be seen
        // before any animation moves on.
        compose.mainClock.autoAdvance = false
        launch()
        see("FastestVPN Name")
        compose.mainClock.autoAdvance = true
        see("Secure and Fast", "Sign In", "Register")
        File("target").mkdirs()
        File("target/start-phone.png").outputStream().use {
            compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // After logging in, a fresh launch goes straight to Home with the stub's location and IP.
        logIn("ann@example.com")
        launch()
        see("FastestVPN Name", "Preferred location", "London, United Kingdom", "IP 127.0.0.1")
    }

    @Test fun signUpLogInForgotPassword() {
        launch()
        tap("Register")
        // "bob@example" fails the email check; ".com" is then appended to the same field, which
        // makes it valid.
        type(0, "bob@example"); type(1, "secret1")
        tap("Sign up")
        see("Invalid email")
        type(0, ".com")
        tap("Sign up")
        see("Preferred location")
        tap("Account"); tap("Logout"); tap("Yes")
        tap("Sign In")
        // With both fields empty, the email check is the one reported.
        tap("Sign in")
        see("Email is required")
        type(0, "bob@example.com"); type(1, "wrong12")
        tap("Sign in")
        see("These credentials do not match our records.")
        tap("Forgot password?")
        type(0, "bob@example.com")
        tap("Send code")
        // The reset request shows its message and returns to the login screen.
        see("We have emailed your password reset link.", "Welcome back")
        type(0, "bob@example.com"); type(1, "secret1")
        tap("Sign in")
        see("Preferred location")
    }

    @Test fun subscription() {
        logIn("sue@example.com")
        tap("Account")
        see("Product: ", "Free")
        tap("Upgrade subscription")
        see("All servers and categories", "Monthly", "$10.00", "Yearly", "$40.00")
        // Without an armed purchase, the upgrade stays on screen and nothing reaches the stub, as
        // the empty list shows.
        tap("$10.00"); tap("Upgrade subscription")
        see("Upgrade subscription")
        assertEquals(emptyList<Map<String, String>>(), api.received)
        BillingClient.payNextPurchaseForTest()
        tap("Upgrade subscription")
        see("Favorite servers", "Monthly")
        // Exactly one request is recorded: create-subscription for the monthly product.
        assertEquals(listOf("create-subscription" to "fastestvpn_monthly"), api.received.map { it["endpoint"] to it["productId"] })
    }

    @Test fun serverList() {
        logIn("tom@example.com")
        tap("Preferred location")
        see("All locations", "Servers", "Dedicated IP", "Streaming", "D-VPN", "P2P", "United States", "2 Locations", "Japan")
        tap("Streaming")
        // Latency appears as text containing " ms", so a substring match is used.
        see("Tokyo"); see(" ms", part = true)
        tap("Servers"); tap("United States")
        see("New York", "Los Angeles"); see(" ms", part = true)
        // The favourite button is the clickable "Server Logo" under the node whose text contains
        // "New York".
        val favourite = hasContentDescription("Server Logo") and hasClickAction() and hasParent(hasText("New York", substring = true))
        compose.onNode(favourite).performClick()
        // Typing into the first editable field filters the list; a free plan tapping Tokyo gets
        // the upgrade offer.
        type(0, "Tok")
        tap("Tokyo")
        see("Upgrade subscription", "All servers and categories")
        tap("Arrow-Back"); tap("Arrow-Back"); tap("Account"); tap("Favorite servers")
        see("New York")
        compose.onNode(favourite).performClick()
        // Tapping the favourite again removes New York from Favorite servers.
        compose.waitUntil(10_000) { !shown("New York") }
    }

    // the phone's Home offers no rating of the connection (only the TV's does)
    @Test fun home() {
        logIn("joe@example.com")
        buyPlan()
        // IKEv2 is chosen only after buying, and Home then reports it.
        tap("Settings"); tap("VPN Protocols"); tap("IKEv2")
        tap("Home")
        see("VPN Protocols: IKEv2", "Disconnected", "IP 127.0.0.1", "London, United Kingdom", "Connect")
        tap("Preferred location"); tap("Germany"); tap("Frankfurt")
        see("Connected", "IP 127.0.0.14", "Frankfurt, Germany", "Disconnect")
        // The IKEv2 connection is confirmed in strongSwan's profile as well as on screen.
        assertEquals("127.0.0.14", VpnStateService.profile?.gateway)
        tap("Connect Button")
        see("Disconnected", "IP 127.0.0.1", "London, United Kingdom")
        tap("Connect Button")
        see("Connected", "IP 127.0.0.14")
        tap("Connect Button")
        see("Disconnected")
    }

    @Test fun settings() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.browser"
            requestedPermissions = arrayOf(Manifest.permission.INTERNET)
            requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED)
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.browser"; nonLocalizedLabel = "Browser" }
        })
        logIn("amy@example.com")
        buyPlan()
        tap("Settings")
        tap("Smart Connect"); tap("Any specific location"); tap("Tokyo")
        tap("Split Tunneling"); tap("Only selected apps use the VPN"); tap("Browser")
        back(); tap("Split Tunneling")
        // The Browser switch must still be on after leaving and reopening Split Tunneling.
        compose.onNode(isToggleable() and hasParent(hasText("Browser"))).assertIsOn()
        back(); tap("Auto Connect"); tap("Enable Auto-connect")
        // Turning on the first switch starts AutoConnectService.
        switch(0).performClick()
        assertEquals(AutoConnectService::class.java.name, shadowOf(context as Application).nextStartedService.component?.className)
        back(); tap("Kill Switch")
        // Opening Kill Switch starts the system VPN settings action straight away.
        assertEquals("android.net.vpn.SETTINGS", shadowOf(context).nextStartedActivity.action)
        switch(0).performClick()
        switch(1).performClick()
        // Allow leads to the overlay permission screen; the test grants it and hands the result
        // back to the activity.
        tap("Allow")
        val permission = shadowOf(context).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, permission.action)
        ShadowSettings.setCanDrawOverlays(true)
        app!!.onActivity { shadowOf(it).receiveResult(permission, Activity.RESULT_OK, null) }
        tap("Appearance"); tap("Dark mode")
        tap("Language"); tap("German")
        // Choosing German sets the application locales to "de".
        assertEquals("de", context.getSystemService(LocaleManager::class.java).applicationLocales.toLanguageTags())
        launch()
        see("Smart Connect", "Tokyo, Japan")
        tap("Settings")
        // After the relaunch, both switches and Dark mode are still set.
        switch(0).assertIsOn(); switch(1).assertIsOn()
        tap("Appearance")
        compose.onNode(hasText("Dark mode") and isSelectable()).assertIsSelected()
    }

    @Test fun notifications() {
        logIn("lea@example.com")
        tap("Settings"); tap("Notifications")
        tap("Welcome to FastestVPN")
        // The notification's details include the signed-in email.
        see("Details"); see("lea@example.com is ready on the free plan", part = true)
    }

    @Test fun help() {
        logIn("kim@example.com")
        tap("Help")
        // Each Help page must load a WebView URL containing its fragment; Customer support carries
        // the user's email as a parameter.
        mapOf("FAQ" to "/faq", "Privacy policy" to "/privacy-policy", "Terms and conditions" to "/terms-of-service",
            "About FastestVPN" to "/about", "Customer support" to "email=kim@example.com").forEach { (page, url) ->
            tap(page)
            compose.waitUntil(10_000) { webPage()?.contains(url) == true }
            back()
        }
        // "Email us" opens the form; "Email-Us" is the send button's content description, and an
        // empty message is refused.
        tap("Email us"); tap("Email-Us")
        see("Your message is required")
        type(0, "The app works well.")
        tap("Email-Us")
        see("Thank you, we have received it.")
        // The stub records exactly one email-us request with the typed message.
        assertEquals(listOf("email-us" to "The app works well."), api.received.map { it["endpoint"] to it["message"] })
    }

    // a help row's tap runs its action once; a link that no app opens leaves Customer support showing
    @Test fun helpTapsAndLinks() {
        var taps = 0
        // Each handler is invoked directly with a zero offset and must run its action once, giving
        // two in total.
        HelpRowTapHandler { taps++ }(Offset.Zero)
        HelpIconRowTapHandler { taps++ }(Offset.Zero)
        assertEquals(2, taps)
        logIn("ida@example.com")
        tap("Help"); tap("Customer support")
        compose.waitUntil(10_000) { webPage() != null }
        app!!.onActivity {
            // With checkActivities on, Robolectric throws when no activity resolves a started
            // intent, as a device with no matching app would.
            shadowOf(it.application).checkActivities(true)
            val web = views(it.window.decorView).filterIsInstance<WebView>().last()
            // A blob download that no app can open must leave Customer support on screen.
            shadowOf(web).downloadListener.onDownloadStart("blob:nosuchapp:chat.txt", "", "", "text/plain", 0)
        }
        see("Customer support")
    }

    // favourite servers are added, listed and removed in serverList()
    @Test fun account() {
        logIn("max@example.com")
        tap("Account")
        see("Email: ", "max@example.com", "Product: ", "Free", "Account status: ", "active")
        tap("Change password")
        // The three fields are the current password, the new one and its confirmation.
        type(0, "secret1"); type(1, "secret2"); type(2, "secret2")
        tap("Save")
        see("Your password has been changed.")
        // the app checks the saved password when Account shows again, and signs out with the old one
        repeat(2) {
            tap("Sign In")
            type(0, "max@example.com"); type(1, "secret2")
            tap("Sign in")
            // The first round logs out and the second deletes the account.
            tap("Account"); tap(if (it == 0) "Logout" else "Delete account"); tap("Yes")
        }
        tap("Sign In")
        type(0, "max@example.com"); type(1, "secret2")
        tap("Sign in")
        // After the deletion even the new password is rejected.
        see("These credentials do not match our records.")
    }
}
