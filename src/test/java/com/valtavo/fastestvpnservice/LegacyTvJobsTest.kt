/*
 * Drives the legacy View-based TV activities under Robolectric on a landscape 960x540dp television
 * configuration with native graphics, against a local ApiServer that is started before each test
 * and stopped after it. Helpers start activities, follow the intent the app fired to the next
 * activity, focus a view and press D-pad centre on it, and read active tunnel names from the three
 * VPN backends. Most tests chain the same way: sign up through the view model, log in on
 * LoginActivityTV, take the HomeActivityTV intent it started, then press rows, dialogs and guided
 * steps while waiting on App.connection_status, where 2 is reached after connecting and 0 after
 * logging out.
 */
package com.valtavo.fastestvpnservice

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.valtavo.fastestvpnservice.activities.GuidedActivity
import com.valtavo.fastestvpnservice.activities.HomeActivityTV
import com.valtavo.fastestvpnservice.activities.LoginActivityTV
import com.valtavo.fastestvpnservice.activities.SplashActivity
import com.valtavo.fastestvpnservice.adapters.ServerAdapter
import com.valtavo.fastestvpnservice.beans.Protocol
import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.databinding.FragmentHomeBinding
import com.valtavo.fastestvpnservice.fragments.TvServerListFragment
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.stubs.ApiServer
import com.valtavo.fastestvpnservice.utils.VpnConnector
import com.valtavo.fastestvpnservice.viewmodels.SignUpViewModel
import com.valtavo.fastestvpnservice.viewmodels.SubscriptionViewModel
import de.blinkt.openvpn.core.App
import de.blinkt.openvpn.core.ProfileManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.strongswan.android.logic.VpnStateService
import java.io.File
import java.time.Duration

/** The legacy View-based TV screens (activities/, fragments/, adapters/), started and driven as on a TV. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LegacyTvJobsTest {
    /**
     * Assigned fresh in up() and stopped in down(); one test stops it early so that the login
     * request has no server to reach.
     */
    private lateinit var api: ApiServer
    /**
     * A getter, so each read builds a new BasePreferenceHelper over App.appContext and sees
     * whatever the app saved most recently.
     */
    private val prefs get() = BasePreferenceHelper(App.appContext)
    /**
     * The same address is used for the sign-up, the typed login and the check on the saved user,
     * so all three must agree.
     */
    private val email = "tv@example.com"

    @Before
    fun up() {
        api = startApi()
    }

    @After
    fun down() {
        // MainActivity.callBacks is reached through the class rather than an instance, so it
        // outlives this test's activities and is reset here.
        MainActivity.callBacks = null
        // Only a status other than 0 leads to a disconnect; 0 is the state the logout test waits
        // for once every tunnel is gone.
        if (App.connection_status != 0) VpnConnector.disconnect(App.appContext)
        // Gives the main looper 100 ms to run the disconnect's posted work before the server it
        // talks to is stopped.
        idle(100)
        api.stop()
    }

    /**
     * Robolectric's main looper is paused, so posted tasks run only when this advances its clock;
     * the 20 ms default is used after every key press.
     */
    private fun idle(ms: Long = 20) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * setup() takes the activity through create, start, resume and visible, so its views are
     * attached and can take focus before any press.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(cls, intent).setup().get()

    /** Starts the activity that the app started last, as the system would. */
    private inline fun <reified T : Activity> next(): T = start(T::class.java, started())

    /**
     * Pops the intent the app started last; nextStartedActivity removes it from the queue, so the
     * following call sees the next one instead.
     */
    private fun started(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Login and splash fire their intents from asynchronous work, so the queue is polled until
        // something appears.
        waitUntil { app.peekNextStartedActivity() != null }
        return app.nextStartedActivity
    }

    /** Focuses [v] as the D-pad does and presses the centre key. */
    private fun press(v: View) {
        // requestFocusFromTouch focuses the view even in touch mode, and the assert fails at once
        // if it cannot, rather than letting the key reach some other focused view.
        assertTrue(v.requestFocusFromTouch())
        // DOWN then UP sent through the root view, so dispatch follows focus as with a remote, and
        // the key-up of DPAD_CENTER triggers the click.
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { v.rootView.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_DPAD_CENTER)) }
        idle()
    }

    /**
     * Depth-first collection of the text of every TextView under this view, so subclasses such as
     * EditText and Button are included; other leaf views add nothing.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * For a null view the safe call yields null, and toString turns it into the string "null", so
     * an assert on a missing view compares against that.
     */
    private fun TextView?.s() = this?.text.toString()

    private fun tunnel() = listOfNotNull(
        App.getBackend().runningTunnelNames.firstOrNull(), VpnStateService.profile?.gateway,
        ProfileManager.lastConnectedVpn?.let { it.mServerName + if (it.mUseUdp) "/udp" else "/tcp" }
    )

    /**
     * The default password matches the one used at sign-up; tests pass a different one to hit the
     * password checks.
     */
    private fun typeLogIn(login: LoginActivityTV, password: String = "secret1") = login.loginBinding.run {
        etEmail.setText(email)
        etPassword.setText(password)
        press(tvLogin)
    }

    /** Signs up through the API, logs in on LoginActivityTV and returns the HomeActivityTV intent it starts. */
    private fun loggedIn(signUp: Boolean = true, login: () -> LoginActivityTV = { start(LoginActivityTV::class.java) }): Intent {
        // The sign-up response must report status true before the login is typed, otherwise the
        // login would be for an unknown account.
        if (signUp) SignUpViewModel().let { vm -> assertEquals(true, answer(vm.liveDataSignUp) { vm.signUp(email, "secret1") }?.status) }
        // The login lambda lets a caller reuse a LoginActivityTV it already started and checked.
        typeLogIn(login())
        // The HomeActivityTV intent is returned rather than started, so a caller can change saved
        // preferences before Home reads them.
        return started().also { assertEquals(HomeActivityTV::class.java.name, it.component?.className) }
    }

    /**
     * The fragment is looked up by the tag "TvServerListFragment", and the cast fails if
     * HomeActivityTV has not added it under that tag.
     */
    private fun serverList(home: HomeActivityTV) =
        (home.supportFragmentManager.findFragmentByTag("TvServerListFragment") as TvServerListFragment).tvServerListBinding

    /** Presses the action titled [title] of the guided step on screen. */
    private fun choose(home: HomeActivityTV, title: String) {
        // Lets a guided step that was just pushed be committed before it is looked up as the
        // current one.
        idle()
        val step = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(home.supportFragmentManager)!!
        // Gives -1 when no action has that title; then no view holder exists and the !! below
        // fails.
        val position = step.actions.indexOfFirst { it.title == title }
        // Only rows that are already laid out have view holders, so the action must be on screen
        // in the grid.
        press(step.guidedActionsStylist.actionsGridView.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    @Test
    fun start() {
        // The splash is expected to start LoginActivityTV itself and finish, which next() and the
        // isFinishing check confirm.
        val splash = start(SplashActivity::class.java)
        val login = next<LoginActivityTV>()
        assertTrue(splash.isFinishing)
        val decor = login.window.decorView
        // Draws the whole window into a bitmap the size of the decor view, which only has pixels
        // because native graphics mode is on.
        val screen = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
        File("target").mkdirs()
        // Saved as a full-quality PNG under target/ so the first screen can be inspected after the
        // run.
        File("target/start-legacy-tv.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(decor.texts().contains(login.getString(R.string.login)))
    }

    @Test
    fun logInChecksTheFieldsShowsThePasswordAndTheQrCodeThenSavesTheUserAndOpensHome() {
        // The field checks run in a fixed order: an empty email is reported first, then an empty
        // password, then a password that is too short.
        val login = start(LoginActivityTV::class.java)
        val b = login.loginBinding
        press(b.tvLogin)
        assertEquals("Email is required", b.etEmail.error)
        b.etEmail.setText(email)
        press(b.tvLogin)
        assertEquals("Password is required", b.etPassword.error)
        // With "abc" both fields are filled, so the password-length error is the one reached.
        typeLogIn(login, "abc")
        assertEquals(login.getString(R.string.password_length_error), b.etPassword.error)

        // Each press of the eye toggles the password field between plain text and the masked
        // variation.
        press(b.ivEye)
        assertEquals(InputType.TYPE_CLASS_TEXT, b.etPassword.inputType)
        press(b.ivEye)
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, b.etPassword.inputType)

        // The QR code is read back from the ImageView's bitmap: ARGB pixels are copied out, turned
        // into luminance, binarised and then decoded by ZXing.
        val qr = (b.qrcode!!.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        assertEquals("https://www.provider.example",
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text)

        // Logs in on this same activity, which must finish once Home is started.
        loggedIn { login }
        assertTrue(login.isFinishing)
        // After login the app has saved the user, the "free" product and the password that was
        // typed.
        assertEquals(listOf(email, "free", "secret1"), listOf(prefs.user?.userinfo?.email, prefs.product?.identifier, prefs.password))
        // The server list from the stub is saved as five categories, in this order.
        assertEquals(listOf("Servers", "Dedicated IP", "Streaming", "D-VPN", "P2P"), prefs.serverData.map { it.name })
    }

    @Test
    fun logInThatCannotReachTheServerHidesTheProgressAndSaysSo() {
        val login = start(LoginActivityTV::class.java)
        // The server is stopped after the screen is up, so only the login request fails.
        api.stop()
        typeLogIn(login)
        // The progress bar has to be hidden again on failure before the toast is checked.
        waitUntil { login.loginBinding.progressBar?.visibility == View.GONE }
        assertEquals(login.getString(R.string.server_not_responding), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun homeWithOneCountryAwayOffersItAsTheNearestServer() {
        // Home is not started yet, so the saved servers can be cut down first.
        val intent = loggedIn()
        // Each category keeps only its servers with iso "fr"; copy leaves the other fields of the
        // category as they were.
        prefs.saveServerData(prefs.serverData.map { it.copy(servers = it.servers?.filterTo(ArrayList()) { s -> s.iso == "fr" }) })
        val home = start(HomeActivityTV::class.java, intent)
        // With France the only country left, the nearest server works out to Paris at 127.0.0.16.
        press(home.tvHomeBinding.tvNearestServer)
        waitUntil { App.connection_status == 2 }
        assertEquals(listOf("Paris", "127.0.0.16"), listOf(home.tvHomeBinding.tvServer.s(), prefs.connectedServer?.ip))
    }

    @Test
    fun aServerRowThatHeldAHiddenDisabledServerShowsTheNextOneAndTheHomeBindingKeepsEachFlagInItsField() {
        val host = start(LoginActivityTV::class.java)
        // The first server has enable = 0 and the second keeps its default, so the two binds below
        // cover a hidden row and a shown row.
        val adapter = ServerAdapter(host, R.layout.item_server, mutableListOf(Server(server_name = "Off", ip = "127.0.0.1", enable = 0), Server(server_name = "On", ip = "127.0.0.1")))
        adapter.selectedPosition = 55
        // A bare FrameLayout serves as the parent for view type 0, with no RecyclerView involved.
        val row = adapter.createViewHolder(FrameLayout(host), 0)
        adapter.bindViewHolder(row, 0)
        // The disabled server's row is bound as GONE rather than removed from the list.
        assertEquals(View.GONE, row.itemView.visibility)
        // Rebinding the same holder with the enabled server must make it VISIBLE again and replace
        // the name, as happens when a row is recycled.
        adapter.bindViewHolder(row, 1)
        assertEquals(listOf(View.VISIBLE, "On"), listOf(row.itemView.visibility, row.itemView.findViewById<TextView>(R.id.vpn_name).s()))

        // The home layout holds two country images with distinct ids, and the binding maps each id
        // to its own field.
        val home = FragmentHomeBinding.inflate(host.layoutInflater)
        assertEquals(listOf(R.id.ivCountry, R.id.iv_country), listOf(home.ivCountry.id, home.ivCountry1.id))
    }

    @Test
    fun homeShowsTheServerAndIpConnectsFindsTheNearestServerWarnsAFreePlanAndLogsOut() {
        loggedIn()
        // The login's Home intent was already popped by loggedIn, so the Home started next comes
        // from this splash.
        start(SplashActivity::class.java)
        waitUntil { prefs.serverObject != null } // the splash's server update picks the selected server
        val home = next<HomeActivityTV>()
        val b = home.tvHomeBinding
        // A free plan shows the account_not_subscribed text somewhere in the window.
        assertTrue(b.root.rootView.texts().contains(home.getString(R.string.account_not_subscribed)))

        // The first press connects; the view waits for the connected status text because the
        // connection completes asynchronously.
        press(b.ivConnect)
        waitUntil { b.tvConnectStatus.s() == home.getString(R.string.connected) }
        assertEquals(listOf("New York", "IP: 127.0.0.11", "New York, United States", "Disconnect"),
            listOf(b.tvServer, b.tvIp, b.tvCountry, home.findViewById<TextView>(R.id.tvConnectWord)).map { it.s() })
        // Only the first backend holds a tunnel, named "fastestvpn", so this connection went
        // through neither IKEv2 nor OpenVPN.
        assertEquals(listOf("fastestvpn"), tunnel())
        // A second press disconnects, and the IP goes back to the stub's own address 127.0.0.1.
        press(b.ivConnect)
        waitUntil { b.tvIp.s() == "IP: 127.0.0.1" }
        assertEquals(listOf(home.getString(R.string.disconnected), "London, United Kingdom"), listOf(b.tvConnectStatus, b.tvCountry).map { it.s() })

        // the next start knows where the user is: the nearest server outside the United Kingdom is Paris
        start(SplashActivity::class.java)
        val again = next<HomeActivityTV>().tvHomeBinding
        press(again.tvNearestServer)
        waitUntil { App.connection_status == 2 }
        assertEquals(listOf("Paris", "127.0.0.16"), listOf(again.tvServer.s(), prefs.connectedServer?.ip))

        // Logging out asks first; tvYes confirms in the dialog, which then starts LoginActivityTV.
        press(again.tvLogoutTv!!)
        press(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvYes)!!)
        next<LoginActivityTV>()
        // After logout the VPN has to be torn down too: status 0 and no backend tunnel, then the
        // saved user is gone.
        idle(600)
        waitUntil { App.connection_status == 0 && tunnel().isEmpty() }
        assertNull(prefs.user)
    }

    @Test
    fun serverRowsByCategoryConnectTheChosenServerAskingFirstWhileConnected() {
        loggedIn()
        // A bare ComponentActivity hosts the subscription view model, separate from the TV
        // screens.
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val plans = SubscriptionViewModel(host, host)
        val skus = answer(plans.liveDataSkuDetails) { plans.getProducts {} }!!
        // Called before the purchase so that it goes through; the subscription status must then be
        // true.
        BillingClient.payNextPurchaseForTest()
        // Buys the product at index 1 of the fetched list, which the check below shows to be the
        // yearly plan.
        assertEquals(true, answer(plans.mutableLiveDataSubscription) { plans.subscriptionProduct(1, skus, host) }?.status)
        // Logs in again without signing up, so the app fetches and saves the upgraded product.
        val home = start(HomeActivityTV::class.java, loggedIn(signUp = false))
        assertEquals("fastestvpn_yearly", prefs.product?.identifier)

        val b = serverList(home)
        // Lists the server_name of every item in a row's ServerAdapter, in adapter order.
        fun row(rv: RecyclerView?) = (rv!!.adapter as ServerAdapter).let { a -> List(a.itemCount) { a.getItem(it).server_name } }
        assertEquals(listOf("Top Locations", "Dedicated IP", "Streaming", "D-VPN", "P2P"),
            listOf(b.tvcountries, b.tvDedicatedipServersTv, b.tvstreaming, b.tvdvpn, b.tvp2p).map { it.s() })
        // Each category row holds its own servers; a server such as Amsterdam can appear in
        // several rows.
        assertEquals(listOf(
            listOf("New York", "Los Angeles", "London", "Frankfurt", "Amsterdam", "Paris", "Tokyo", "Singapore", "Toronto"),
            listOf("Dallas Dedicated IP", "Berlin Dedicated IP"), listOf("New York", "London", "Tokyo"),
            listOf("Amsterdam", "Singapore"), listOf("Los Angeles", "Frankfurt", "Amsterdam")
        ), listOf(b.rvServers, b.rvDedicatedipServersTv, b.rvStreaming, b.rvDvpn, b.rvP2p).map { row(it) })
        assertEquals(listOf("Protocol", "Split Tunneling"), b.rvSettings!!.texts())

        // Position 1 of the Streaming row is London; pressing it while disconnected connects
        // straight away.
        press(b.rvStreaming!!.findViewHolderForAdapterPosition(1)!!.itemView)
        waitUntil { App.connection_status == 2 }
        assertEquals(listOf("London", "127.0.0.13"), listOf(home.tvHomeBinding.tvServer.s(), prefs.connectedServer?.ip))

        // While connected, choosing another server first asks through an alert dialog whose
        // message names both servers.
        press(b.rvDedicatedipServersTv!!.findViewHolderForAdapterPosition(1)!!.itemView)
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Disconnect from London and connect to Berlin Dedicated IP?", shadowOf(ask).message)
        press(ask.getButton(DialogInterface.BUTTON_POSITIVE))
        // Gives the disconnect time to run before waiting for the new connection to Berlin.
        idle(600)
        waitUntil { App.connection_status == 2 }
        assertEquals(listOf("Berlin Dedicated IP", "127.0.0.21"), listOf(home.tvHomeBinding.tvServer.s(), prefs.connectedServer?.ip))
    }

    @Test
    fun settingsStepsChooseTheProtocolAndTheSplitTunnelledApps() {
        // Installs two apps that request and hold INTERNET, with plain labels, so the
        // split-tunnelling step has entries to list.
        listOf("Maps", "News").forEach { label ->
            shadowOf(App.appContext.packageManager).installPackage(PackageInfo().apply {
                packageName = "com.example.${label.lowercase()}"
                requestedPermissions = arrayOf(Manifest.permission.INTERNET)
                requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED)
                applicationInfo = ApplicationInfo().also { it.packageName = packageName; it.nonLocalizedLabel = label }
            })
        }
        val home = start(HomeActivityTV::class.java, loggedIn())
        val settings = serverList(home).rvSettings!!
        // Connects first, so every protocol choice below has to reconnect over the new protocol.
        press(home.tvHomeBinding.ivConnect)
        waitUntil { App.connection_status == 2 }

        // Each triple gives the guided action to pick, the protocol that must be saved, and the
        // single tunnel entry expected afterwards; Auto saves id 0 with "ikev2" yet ends on the
        // "fastestvpn" tunnel.
        listOf(
            Triple(R.string.first_wg, Protocol("WireGuard", "wg", 1), "fastestvpn"),
            Triple(R.string.first_ikev, Protocol("IKEv2", "ikev2", 2), "127.0.0.19"),
            Triple(R.string.first_tcp, Protocol("OpenVPN TCP", "tcp", 3), "127.0.0.19/tcp"),
            Triple(R.string.first_udp, Protocol("OpenVPN UDP", "udp", 4), "127.0.0.19/udp"),
            Triple(R.string.first_auto, Protocol("Auto", "ikev2", 0), "fastestvpn"),
        ).forEach { (choice, protocol, tunnel) ->
            press(settings.getChildAt(0))
            // The first settings row opens the protocol step, and the choice is saved before any
            // reconnect finishes.
            choose(home, home.getString(choice))
            assertEquals(protocol, prefs.protocol)
            // Waits for the reconnect to settle on exactly one tunnel, the expected one, not just
            // any connected state.
            idle(600)
            waitUntil { App.connection_status == 2 && tunnel() == listOf(tunnel) }
        }

        // Enabled names are sorted because their order is not asserted; disabled ones keep their
        // saved order.
        fun enabled() = prefs.enableTvAppsSplit.orEmpty().map { it.appNames }.sorted()
        fun disabled() = prefs.disableTvAppsSplit.orEmpty().map { it.appNames }
        // The second settings row opens split tunnelling, where both installed apps start out
        // enabled.
        press(settings.getChildAt(1))
        assertEquals(listOf("Maps", "News"), enabled())
        choose(home, home.getString(R.string.add_apps))
        assertTrue(GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(home.supportFragmentManager) is GuidedActivity.ThirdStepFragment)
        // Choosing an app in this step moves it from the enabled list to the disabled one.
        choose(home, "News")
        assertEquals(listOf(listOf("Maps"), listOf("News")), listOf(enabled(), disabled()))
        // Choosing News again and then Remove moves it back, leaving nothing disabled.
        choose(home, "News")
        choose(home, home.getString(R.string.remove))
        assertEquals(listOf(listOf("Maps", "News"), emptyList<String>()), listOf(enabled(), disabled()))
    }
}
