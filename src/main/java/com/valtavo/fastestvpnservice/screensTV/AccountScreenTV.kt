/*
 * Shows the TV account screen with the saved email, product name and account status, a row to the
 * favourite servers and a row that opens a logout confirmation. Confirming stops an active VPN,
 * sets the in-progress flag and asks AccountViewModel to log out. A spinner shows while that flag
 * is true. When the result arrives, success clears the saved login data and moves the settings
 * navigation to the TV login screen, and failure shows a snackbar.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.navigation.isAccountScreenPressed
import com.valtavo.fastestvpnservice.navigation.isFirstItemPressed
import com.valtavo.fastestvpnservice.navigation.isFourthItemFocused
import com.valtavo.fastestvpnservice.navigation.isFourthItemPressed
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.AddRowAccount
import com.valtavo.fastestvpnservice.sealedClass.ScreenTV
import com.valtavo.fastestvpnservice.utils.VPNConnectionsUtil
import com.valtavo.fastestvpnservice.viewmodels.AccountViewModel
import com.valtavo.fastestvpnservice.viewmodels.HomeViewModel
import com.valtavo.fastestvpnservice.views.ShowCustomSnackBar
import kotlinx.coroutines.launch

@Composable
fun AccountTV(navHostController: NavHostController, settingsNavHostController: NavHostController) {
    val context = LocalContext.current
    // A new preference helper is made on each recomposition, and the rows below read the user and
    // the product from it each time.
    val helper = BasePreferenceHelper(context)
    val favoritesFocusRequester = remember { FocusRequester() }
    val isLogoutDialogShown = remember { mutableStateOf(false) }
    val accountViewModel = viewModel<AccountViewModel>()
    val coroutineScope = rememberCoroutineScope()
    // The factory lambda runs only when this owner has no HomeViewModel yet, so the context and
    // scope captured here come from the first composition.
    val homeViewModel = viewModel<HomeViewModel> { HomeViewModel(context, coroutineScope) }
    val snackBarState = remember { SnackbarHostState() }

    // This screen takes back presses. With the fourth navigation item focused, a press pops the
    // main back stack and sets isFirstItemPressed. Otherwise it only sets isFourthItemPressed.
    BackHandler {
        if (isFourthItemFocused.value) {
            navHostController.popBackStack()
            isFirstItemPressed.value = true
        } else {
            isFourthItemPressed.value = true
        }
    }

    Box(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .fillMaxSize()
    ) {
        ShowCustomSnackBar(snackBarState, R.color.Red, R.color.white)

        // When isAccountScreenPressed is set, an effect asks the favourites row for focus, and the
        // flag is cleared at once. This branch is therefore entered once each time the flag is
        // set.
        if (isAccountScreenPressed.value) {
            LaunchedEffect(Unit) {
                favoritesFocusRequester.requestFocus()
            }
            isAccountScreenPressed.value = false
        }

        Column(
            modifier = Modifier
                .padding(start = 16.dp, end = 24.dp, top = 10.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AddTextHelpTV(context.getString(R.string.account), 28.sp, MaterialTheme.colorScheme.primary)
            // A missing user, product, email, name or status is shown as an empty string rather
            // than failing.
            AddRowAccount(
                title = context.getString(R.string.email) + ": ",
                subTitle = helper.getUser()?.userinfo?.email ?: ""
            )
            AddRowAccount(
                title = context.getString(R.string.product) + ": ",
                subTitle = helper.getProduct()?.productName ?: ""
            )
            AddRowAccount(
                title = context.getString(R.string.account_status) + ": ",
                subTitle = helper.getProduct()?.status ?: ""
            )
            Spacer(modifier = Modifier.height(22.dp))
            // This row holds favoritesFocusRequester, the target of the focus request above.
            // Selecting it opens the favourite servers screen.
            AddRowTV(icon = R.drawable.fav3x, text = context.getString(R.string.favorite_servers), navHostController = navHostController, focusRequester = favoritesFocusRequester) {
                navHostController.navigate(ScreenTV.FavoriteTV.route)
            }
            AddRowTV(icon = R.drawable.logout3x, text = context.getString(R.string.logout), navHostController = navHostController) {
                isLogoutDialogShown.value = true
            }
        }

        // The dialog stays in the composition only while isLogoutDialogShown is true. Dismissing
        // it, pressing No or confirming all set the flag back to false.
        if (isLogoutDialogShown.value) {
            AlertDialog(
                onDismissRequest = { isLogoutDialogShown.value = false },
                containerColor = MaterialTheme.colorScheme.onBackground,
                title = {
                    Text(
                        text = context.getString(R.string.logout_account),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                },
                text = {
                    Text(
                        text = context.getString(R.string.sure_logout_account),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.labelSmall
                    )
                },
                dismissButton = {
                    Button(
                        onClick = { isLogoutDialogShown.value = false },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(R.color.light_blue),
                            contentColor = colorResource(R.color.white)
                        )
                    ) {
                        Text(text = context.getString(R.string.no), style = MaterialTheme.typography.labelLarge)
                    }
                },
                confirmButton = {
                    Button(
                        onClick = {
                            val connectState = homeViewModel.isConnect.value
                            if (connectState == 1 || connectState == 2) {
                                // This is reached only when isConnect holds 1 or 2, the same
                                // states in which the home connect button stops the VPN. Any other
                                // state goes straight to the logout calls.
                                VPNConnectionsUtil(context, activityGlobal, homeViewModel).stopVpn()
                            }
                            accountViewModel.setLogoutStatus(true)
                            accountViewModel.logout()
                            isLogoutDialogShown.value = false
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(R.color.red),
                            contentColor = colorResource(R.color.white)
                        )
                    ) {
                        Text(text = context.getString(R.string.yes), style = MaterialTheme.typography.labelLarge)
                    }
                }
            )
        }

        // setLogoutStatus(true) in the confirm handler turns the spinner on, and the result
        // handler below turns it off, so it shows from confirming until a result arrives. Before
        // any value is set, observeAsState yields null, which keeps the spinner hidden.
        if (accountViewModel.liveDataLogoutStatus.observeAsState().value == true) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(R.color.yellow_text),
                strokeWidth = 5.dp
            )
        }

        // The result is handled during composition. A non-null value runs the branch below, and
        // writing null afterwards makes the next recomposition skip it, so each result is acted on
        // once.
        val logoutLive = accountViewModel.liveDataLogout.observeAsState()
        logoutLive.value?.let {
            accountViewModel.setLogoutStatus(false)
            if (it) {
                // The login state is cleared before the data. Then the settings back stack is
                // popped once and LoginTV is pushed.
                helper.setLoggedInState(false)
                helper.clearAllData()
                settingsNavHostController.popBackStack()
                settingsNavHostController.navigate(ScreenTV.LoginTV.route)
            } else {
                // showSnackbar suspends until the message goes away, so it runs in the remembered
                // coroutine scope and not in composition.
                coroutineScope.launch {
                    snackBarState.showSnackbar("Logout failed, please try again")
                }
            }
            accountViewModel.mutableLiveDataLogout.value = null
        }
    }
}
