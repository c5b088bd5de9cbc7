/*
 * Robolectric tests that run the app's view models against a local ApiServer and check both their
 * LiveData answers and what lands in preferences. Each test starts a fresh ApiServer and stops it
 * afterwards. Helpers sign up, log in and save the login the way the login screen does. answer
 * turns a view-model call into its next LiveData value by idling the main looper until the value
 * arrives.
 */
package com.valtavo.fastestvpnservice

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.valtavo.fastestvpnservice.beans.UserResponse
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.retrofit.RetrofitNetworkHandling
import com.valtavo.fastestvpnservice.retrofit.WebServiceFactory
import com.valtavo.fastestvpnservice.screens.serverListViewModelSplash
import com.valtavo.fastestvpnservice.stubs.ApiServer
import com.valtavo.fastestvpnservice.viewmodels.AccountViewModel
import com.valtavo.fastestvpnservice.viewmodels.HomeViewModel
import com.valtavo.fastestvpnservice.viewmodels.LoginViewModel
import com.valtavo.fastestvpnservice.viewmodels.ServerListViewModel
import com.valtavo.fastestvpnservice.viewmodels.SignUpViewModel
import com.valtavo.fastestvpnservice.viewmodels.SplashViewModel
import de.blinkt.openvpn.core.App
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Call

/** Idles the main looper (bounded, about 10 s) until [done]; the app's network answers arrive there. */
internal fun waitUntil(done: () -> Boolean) {
    // Polls every 20 ms, idling the looper between checks. When time runs out, the final assert
    // fails with "timed out" instead of hanging.
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue("timed out", done())
}

/** Runs [start] and returns the next value that [live] is set to. */
internal fun <T> answer(live: LiveData<T>, start: () -> Unit): T? {
    val got = mutableListOf<T?>()
    val observer = Observer<T> { got.add(it) }
    live.observeForever(observer)
    // observeForever replays a value already held, so that replay is cleared before start runs;
    // otherwise answer could return a stale value.
    got.clear()
    start()
    waitUntil { got.isNotEmpty() }
    live.removeObserver(observer)
    // If several values arrive before the wait ends, the latest one is returned.
    return got.last()
}

/** Starts the stand-in API server and points the app at it. */
internal fun startApi(): ApiServer = ApiServer.start().also {
    System.setProperty("fastestvpn.api.url", it.url)
    System.setProperty("fastestvpn.ip.url", it.ipUrl)
}

/**
 * Returns the login reply without saving anything, so tests can check a login's status alone.
 */
internal fun logIn(email: String, password: String) =
    LoginViewModel().let { vm -> answer(vm.liveDataUserResponse) { vm.loginRequest(email, password, "Android", "35", "1") } }

/** Signs up and logs in through the view models, saving what the login screen saves. */
internal fun signIn(email: String, password: String = "secret1"): UserResponse {
    val signUp = SignUpViewModel()
    // The sign-up must succeed before logging in; the !! makes a failed login fail the test at
    // once.
    assertEquals(true, answer(signUp.liveDataSignUp) { signUp.signUp(email, password) }?.status)
    val user = logIn(email, password)!!.data!!
    // Saves the user, password, WireGuard data and servers, so later view models find a logged-in
    // account.
    BasePreferenceHelper(App.appContext).apply {
        saveUser(user)
        savePassword(password)
        saveWireGuard(user.wireguard)
        saveServerData(user.servers)
    }
    return user
}

@RunWith(RobolectricTestRunner::class)
class ApiViewModelsTest {
    private lateinit var api: ApiServer

    @Before
    fun start() {
        api = startApi()
    }

    @After
    fun stop() = api.stop()

    @Test
    fun signUpRefusesATakenEmail() {
        // The first sign-up takes the email, so the second one, with another password, must be
        // refused with the server's message.
        signIn("ann@example.com")
        val signUp = SignUpViewModel()
        val taken = answer(signUp.liveDataSignUp) { signUp.signUp("ann@example.com", "other1") }!!
        assertFalse(taken.status)
        assertEquals("The email has already been taken.", taken.message)
    }

    @Test
    fun forgotPasswordKnowsOnlyRegisteredEmails() {
        signIn("ann@example.com")
        val login = LoginViewModel()
        assertEquals(false, answer(login.liveDataForgotPassword) { login.forgotPassword("nobody@example.com") }?.status)
        assertEquals(true, answer(login.liveDataForgotPassword) { login.forgotPassword("ann@example.com") }?.status)
    }

    @Test
    fun changePasswordChecksTheCurrentOne() {
        signIn("ann@example.com", "secret1")
        val account = AccountViewModel()
        // A wrong current password changes nothing, since the new password still cannot log in;
        // the right current password makes it work.
        assertEquals(false, answer(account.liveDataChangePassword) { account.changePassword("wrong1", "new123", "new123") }?.status)
        assertEquals(false, logIn("ann@example.com", "new123")?.status)
        assertEquals(true, answer(account.liveDataChangePassword) { account.changePassword("secret1", "new123", "new123") }?.status)
        assertEquals(true, logIn("ann@example.com", "new123")?.status)
    }

    @Test
    fun callsAfterLogOutOrAccountDeletionAreRefused() {
        signIn("ann@example.com")
        val account = AccountViewModel()
        // The first logout succeeds and the second is refused, since the session is gone.
        assertEquals(true, answer(account.liveDataLogout) { account.logout() })
        assertEquals(false, answer(account.liveDataLogout) { account.logout() })

        val user = logIn("ann@example.com", "secret1")!!.data!!
        // The fresh login is saved, so deleteAccount runs for a logged-in user. After deletion,
        // both a second delete and logging in fail.
        BasePreferenceHelper(App.appContext).saveUser(user)
        assertEquals(true, answer(account.liveDataDelete) { account.deleteAccount() }?.status)
        assertEquals(false, answer(account.liveDataDelete) { account.deleteAccount() }?.status)
        assertEquals(false, logIn("ann@example.com", "secret1")?.status)
    }

    @Test
    fun serverListAndIpLookupAreParsedIntoTheBeansTheScreensRead() {
        signIn("ann@example.com")
        val context = App.appContext
        val prefs = BasePreferenceHelper(context)
        // Clears the servers saved by signIn, so the list checked below can only come from
        // serverDataApi.
        prefs.saveServerData(emptyList())
        val home = HomeViewModel(context, MainScope())
        val ip = answer(home.mutableLiveDataIpInfo) { home.getIp() }!!
        assertEquals("127.0.0.1", ip.query)
        assertEquals("GB", ip.countryCode)
        assertEquals(51.5074, ip.latitute!!, 1e-6)
        // getIp also stores the lookup in preferences.
        assertEquals(ip, prefs.ipinfo)

        val splash = SplashViewModel(context)
        // The value is ignored; only its arrival marks the refresh as done.
        answer(splash.liveDataLanguageStatus) { splash.serverDataApi() }
        assertEquals(listOf("Servers", "Dedicated IP", "Streaming", "D-VPN", "P2P"), prefs.serverData.map { it.name })
        val tokyo = prefs.serverData[0].servers!!.first { it.server_name == "Tokyo" && it.protocol == "wg" }
        assertEquals(listOf("jp", "127.0.0.17", 7), listOf(tokyo.iso, tokyo.ip, tokyo.id))
        assertEquals(35.6762, tokyo.lt!!, 1e-3)
        // the nearest server to the caller (London) is recommended and selected
        assertEquals("London", prefs.recommendedServerObject?.server_name)
        assertEquals("London", prefs.serverObject?.server_name)
    }

    @Test
    fun aFavouriteToggledTwiceIsAddedThenRemoved() {
        signIn("ann@example.com")
        // Assigned before the refresh, so SplashViewModel's branch guarded by
        // isServerModelInitialized can fill its server lists.
        serverListViewModelSplash = ServerListViewModel(App.appContext)
        val splash = SplashViewModel(App.appContext)
        answer(splash.liveDataLanguageStatus) { splash.serverDataApi() }
        val server = serverListViewModelSplash.liveDataGetServersGlobal.value!![0].servers[0]
        val prefs = BasePreferenceHelper(App.appContext)

        // The first toggle adds the server to the favourite LiveData, the saved ids and the
        // server's own flag; the second toggle removes it from all three.
        serverListViewModelSplash.favAndUnFav(server)
        assertEquals(listOf(server.id), serverListViewModelSplash.liveDataGetFavList.value!!.map { it.id })
        assertEquals(listOf(server.id), prefs.serversId)
        assertEquals(true, server.isFavourited)

        serverListViewModelSplash.favAndUnFav(server)
        assertEquals(emptyList<Int>(), serverListViewModelSplash.liveDataGetFavList.value!!.map { it.id })
        assertEquals(emptyList<Int>(), prefs.serversId)
        assertEquals(false, server.isFavourited)
    }

    @Test
    fun aRefusedCallHandsTheServersErrorToOnFail() {
        // No one is signed in here, and the server's refusal must reach onFail.
        var failed: Any? = null
        WebServiceFactory.getInstance().logout().enqueue(RetrofitNetworkHandling(object : RetrofitNetworkHandling.ResponseCallback<Any> {
            override fun onSuccess(call: Call<Any>, response: Any?) {}
            override fun onFail(call: Call<Any>, response: Any?) { failed = response }
            override fun onError(call: Call<Any>, response: Any?) {}
        }))
        waitUntil { failed != null }
        // The failure payload is checked through its text, which must contain the server's
        // message.
        assertTrue(failed.toString(), failed.toString().contains("Unauthenticated."))
    }
}
