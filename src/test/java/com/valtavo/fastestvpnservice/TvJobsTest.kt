/*
 * Runs the TV app end to end under Robolectric on a landscape television configuration. Native
 * graphics mode makes captured images hold real pixels. One API server, started in the companion
 * object, serves the whole class, so each test creates its own account under a new email, either a
 * free sign-up or a paid store purchase, and then logs in through the screens. Input goes through
 * focus and the centre key. Every wait advances the main looper in 50 ms steps, so delayed UI work
 * runs. The rule order turns touch mode off before the compose rule launches MainActivity.
 */
package com.valtavo.fastestvpnservice

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.requestFocus
import androidx.core.view.children
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso
import androidx.test.platform.app.InstrumentationRegistry
import com.android.billingclient.api.BillingClient
import com.valtavo.fastestvpnservice.beans.isDarkTheme
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.screens.serverListViewModelSplash
import com.valtavo.fastestvpnservice.stubs.ApiServer
import com.valtavo.fastestvpnservice.utils.VpnConnector
import com.valtavo.fastestvpnservice.viewmodels.SignUpViewModel
import com.valtavo.fastestvpnservice.viewmodels.SubscriptionViewModel
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** The jobs of the TV screens of MainActivity, driven with the remote's D-pad against the stand-in API server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TvJobsTest {
    // a TV has no touch screen: its windows are never in touch mode, so the D-pad focus reaches every button
    @get:Rule(order = 0) val remote = TestRule { base, _ -> object : Statement() {
        // Touch mode is turned off before the wrapped statement runs, and that statement holds the
        // compose rule and the test.
        override fun evaluate() = InstrumentationRegistry.getInstrumentation().setInTouchMode(false).also { base.evaluate() }
    } }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Built anew on each use, over the activity currently under test.
     */
    private val prefs get() = BasePreferenceHelper(compose.activity)

    // the VPN state lives on between tests: leave it down
    @After fun disconnect() = compose.runOnUiThread { VpnConnector.disconnect(compose.activity) }

    /**
     * Counts matches without asserting, so it can be polled and negated.
     */
    private fun has(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /**
     * Waits up to 10 seconds. Each poll first advances the paused main looper by 50 ms, which lets
     * posted and delayed work run between checks.
     */
    private fun until(done: () -> Boolean) = compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }
    private fun waitFor(text: String) = until { has(text) }

    // the D-pad: move the focus to a node, then press the centre key
    private fun press(node: SemanticsNodeInteraction) = node.requestFocus().performKeyInput { pressKey(Key.DirectionCenter) }
    /**
     * Takes the first node with both the text and a click action, since the label alone may not be
     * clickable and the same text can appear more than once.
     */
    private fun press(text: String) = waitFor(text).also { press(compose.onAllNodes(hasText(text) and hasClickAction())[0]) }
    private fun connectButton() = press(compose.onNodeWithContentDescription("Connect Button"))
    /**
     * Only moves focus onto the tab icon; the tests then wait for that tab's content, which shows
     * index 0 is home, 1 settings, 2 help and 3 account.
     */
    private fun tab(index: Int) = compose.onAllNodesWithContentDescription("Navigation Icon")[index].requestFocus()

    private fun account(email: String, paid: Boolean = false): String {
        if (paid) {
            // the plan bought through the app's store flow, paid by the store stand-in
            signIn(email)
            // Index 1 is the yearly plan, and the purchase must report status true.
            val vm = SubscriptionViewModel(compose.activity, compose.activity)
            val skus = answer(vm.liveDataSkuDetails) { vm.getProducts {} }!!
            BillingClient.payNextPurchaseForTest()
            assertEquals(true, answer(vm.mutableLiveDataSubscription) { vm.subscriptionProduct(1, skus, compose.activity) }?.status)
        } else {
            // A free account is only signed up, with the same password that logInOnTv types.
            val signUp = SignUpViewModel()
            assertEquals(true, answer(signUp.liveDataSignUp) { signUp.signUp(email, "secret1") }?.status)
        }
        return email
    }

    /**
     * Fills fields by their order on screen, email first and password second, then presses Login;
     * an empty string leaves a field empty.
     */
    private fun type(email: String, password: String) {
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextReplacement(email)
        fields[1].performTextReplacement(password)
        press("Login")
    }

    /**
     * Starts on the log-in screen and returns once home shows its locations button.
     */
    private fun logInOnTv(email: String) {
        waitFor("Welcome back")
        type(email, "secret1")
        waitFor("See all locations")
    }

    private fun loadedUrl(): String? {
        // A depth-first search of the view tree for the first WebView; the result is null when the
        // screen holds none.
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
        // Robolectric's shadow records the last URL the WebView was asked to load.
        return find(compose.activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl }
    }

    @Test
    fun start() {
        // The splash shows the app name before the log-in screen.
        compose.onNodeWithContentDescription("FastestVPN Name").assertExists()
        waitFor("Welcome back")
        File("target").mkdirs()
        // Writes a PNG of the first screen under target.
        File("target/start-tv.png").outputStream().use { compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        // signed in, the next start goes from the splash to the TV home
        logInOnTv(account("start@example.com"))
        compose.activity.finish()
        ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithContentDescription("FastestVPN Name").assertExists()
        waitFor("See all locations")
    }

    @Test
    fun logIn() {
        // The account exists but is not logged in, so the log-in screen shows.
        val email = account("login@example.com")
        waitFor("Welcome back")
        // focused, the log-in button keeps its label readable: dark on its white face
        val face = compose.onAllNodes(hasText("Login") and hasClickAction())[0].requestFocus().captureToImage().asAndroidBitmap()
        val pixels = IntArray(face.width * face.height).also { face.getPixels(it, 0, face.width, 0, 0, face.width, face.height) }
        // Passes only if some pixel of the focused button is below 100 in all three channels.
        assertTrue(pixels.any { Color.red(it) < 100 && Color.green(it) < 100 && Color.blue(it) < 100 })
        // The presses check one rule each in turn: empty email, empty password, a 3-character
        // password against the minimum of 6, a wrong password, then the right one.
        press("Login")
        waitFor("Please enter a valid email")
        type(email, "")
        waitFor("Please enter your password")
        type(email, "abc")
        waitFor("Password must be at least 6 characters")
        type(email, "wrong12")
        waitFor("These credentials do not match our records.")
        type(email, "secret1")
        waitFor("See all locations")
        assertTrue(prefs.loggedInState)
        assertEquals(email, prefs.user?.userinfo?.email)
    }

    @Test
    fun home() {
        logInOnTv(account("home@example.com"))
        waitFor("IP 127.0.0.1")
        waitFor("London, United Kingdom")
        assertTrue(has("Disconnected"))
        // a recommended server with no flag drawable shows the home screen again after the list
        prefs.recommendedServerObject = prefs.recommendedServerObject!!.apply { iso = "xx" }
        // the free plan: the server list warns and its servers do not connect, nor does the big button
        press("See all locations")
        waitFor("Your account has no active subscription")
        press("Tokyo")
        assertTrue(has("LOCATIONS"))
        Espresso.pressBack()
        connectButton()
        assertTrue(has("Disconnected"))
        // smart connect connects the recommended server
        press("Smart Connect")
        waitFor("Connected")
        waitFor("IP 127.0.0.11")
        waitFor("New York, United States")
        press(compose.onNodeWithContentDescription("Thumb Up"))
        // Feedback reaches the API in the background, so the test polls the calls the API has
        // received.
        until { api.received.any { it["endpoint"] == "feedback" } }
        // Thumb Up gives rating 1. The API keeps the calls of every test in the class, so only the
        // last one is checked.
        assertEquals(listOf("1", "1", "127.0.0.11"), api.received.last().let { listOf(it["rating"], it["server_id"], it["server_ip"]) })
        // the big button disconnects
        connectButton()
        waitFor("Disconnected")
        waitFor("IP 127.0.0.1")
    }

    @Test
    fun serverList() {
        // With a paid account, the warning is gone and servers connect.
        logInOnTv(account("list@example.com", paid = true))
        press("See all locations")
        waitFor("Top locations")
        listOf("Dedicated IP", "Streaming", "D-VPN", "P2P", "Paris", "Dallas Dedicated IP", "Amsterdam", "Los Angeles").forEach { assertTrue(it, has(it)) }
        assertFalse(has("Your account has no active subscription"))
        // Typing into the only text field filters the list: Paris must disappear while Tokyo
        // stays.
        compose.onNode(hasSetTextAction()).performTextReplacement("Tok")
        until { has("Tokyo") && !has("Paris") }
        // choosing a server connects to it
        press("Tokyo")
        waitFor("Connected")
        waitFor("IP 127.0.0.17")
        waitFor("Tokyo, Japan")
        // the big button disconnects, then connects the chosen server again
        connectButton()
        waitFor("Disconnected")
        connectButton()
        waitFor("IP 127.0.0.17")
    }

    @Test
    fun settings() {
        // Installs a package that requests and holds INTERNET, so split tunnelling lists it under
        // its label, Browser.
        shadowOf(compose.activity.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.browser"
            requestedPermissions = arrayOf(android.Manifest.permission.INTERNET)
            requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED)
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.browser"; nonLocalizedLabel = "Browser" }
        })
        logInOnTv(account("settings@example.com", paid = true))
        tab(1)
        waitFor("VPN Protocols")
        press("VPN Protocols")
        press("IKEv2")
        // Polls until the choice reaches the preferences.
        until { prefs.protocol.full_name == "IKEv2" }
        // smart connect to any specific location
        press("Smart Connect")
        press("Any specific location")
        waitFor("All locations")
        compose.onNode(hasSetTextAction()).performTextReplacement("Tok")
        press("Tokyo")
        waitFor("VPN Protocols")
        // The specific location is saved as the smart server, and the mode as Any Specific.
        assertEquals("Tokyo", prefs.smartServerObject?.server_name)
        assertEquals("Any Specific", prefs.smartList)
        press("Appearance")
        press("Dark mode")
        until { prefs.theme == "Dark" && isDarkTheme.value }
        press("Language")
        press("German")
        until { prefs.language == "de" }
        press("Split Tunneling")
        press("Only selected apps use the VPN")
        press("Browser")
        // The selected packages are stored as the text form of a list.
        until { prefs.splitTunneledApps == "[com.example.browser]" }
        // Leaves the split tunnelling screen and returns to the settings list.
        Espresso.pressBack()
        press("Ad Block")
        until { prefs.adBlockState }
        // changing the protocol while connected asks on the home screen, then reconnects with it
        tab(0)
        press("Smart Connect")
        // Smart Connect now reaches Tokyo, the specific location chosen above.
        waitFor("IP 127.0.0.17")
        tab(1)
        press("VPN Protocols")
        press("WireGuard")
        press("Confirm")
        // Confirming saves WireGuard, and the VPN ends up connected again, state 2.
        until { prefs.protocol.full_name == "WireGuard" && VpnConnector.connectState() == 2 }
    }

    @Test
    fun help() {
        logInOnTv(account("help@example.com"))
        tab(2)
        waitFor("FAQ")
        // Each row pairs a label with the page name expected in the WebView's URL, which always
        // carries the device=tv parameter.
        for ((row, page) in listOf("FAQ" to "faq", "Privacy policy" to "privacy-policy", "Terms and Conditions" to "terms-of-service", "About FastestVPN" to "about")) {
            press(row)
            until { loadedUrl() == "https://fastestvpn.com/en/$page?device=tv" }
            // Back returns to the help list, recognised by its Email us row.
            Espresso.pressBack()
            waitFor("Email us")
        }
        press("Email us")
        waitFor("Your message:")
        compose.onNode(hasSetTextAction()).performTextReplacement("The TV app works")
        press(compose.onNodeWithContentDescription("Email-Us"))
        // The typed message must reach the API; sending it then returns to the home screen.
        until { api.received.any { it["endpoint"] == "email-us" && it["message"] == "The TV app works" } }
        waitFor("See all locations")
        // notifications, from the settings
        tab(1)
        press("Notifications")
        waitFor("Welcome to FastestVPN")
    }

    @Test
    fun account() {
        logInOnTv(account("account@example.com", paid = true))
        // a server this device keeps as a favourite
        compose.runOnUiThread { serverListViewModelSplash.favAndUnFav(prefs.serverData[0].servers!!.first { it.server_name == "Tokyo" }) }
        press("Smart Connect")
        waitFor("IP 127.0.0.11")
        tab(3)
        press("Favorite servers")
        waitFor("Tokyo")
        // choosing a favourite while connected asks before switching
        press("Tokyo")
        waitFor("Are you sure to switch from New York to Tokyo?")
        press("Yes")
        waitFor("IP 127.0.0.17")
        tab(3)
        press("Favorite servers")
        // Presses the only Server Logo node whose text lacks Tokyo; this removes the favourite,
        // and both the list and the saved ids end up empty.
        press(compose.onAllNodesWithContentDescription("Server Logo").filterToOne(hasText("Tokyo", substring = true).not()))
        until { !has("Tokyo") && prefs.serversId.isNullOrEmpty() }
        Espresso.pressBack()
        // logging out stops the VPN and returns to the log-in
        press("Logout")
        press("Yes")
        waitFor("Welcome back")
        // State 0 is the disconnected state.
        assertFalse(prefs.loggedInState)
        assertEquals(0, VpnConnector.connectState())
    }

    companion object {
        /**
         * One server for the whole class, so the calls the API receives pile up across tests.
         */
        private lateinit var api: ApiServer
        @BeforeClass @JvmStatic fun startServer() { api = startApi() }
        @AfterClass @JvmStatic fun stopServer() = api.stop()
    }
}
