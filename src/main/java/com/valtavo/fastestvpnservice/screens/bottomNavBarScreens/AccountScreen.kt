/*
 * Builds the account tab with Jetpack Compose. It shows the stored user's email, product and
 * status, and offers action rows for subscription, favourites, password change, account deletion
 * and logout. Account keeps two boolean states, and each one opens the matching confirmation
 * AlertDialog. LogoutDialog lays out a two-button confirmation card whose Yes action is built with
 * both view models. Account observes the LiveData results from those view models: on success it
 * wipes stored data and returns to the start route, and on failure it posts an error snackbar.
 * Each result is set back to null once handled, and on first composition the stored credentials
 * are revalidated.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.os.Build
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.window.DialogProperties
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.sealedClass.Screen
import com.valtavo.fastestvpnservice.utils.isTablet
import com.valtavo.fastestvpnservice.viewmodels.AccountViewModel
import com.valtavo.fastestvpnservice.viewmodels.HomeViewModel
import com.valtavo.fastestvpnservice.views.ShowCustomSnackBar
import com.valtavo.fastestvpnservice.widgets.SimpleAppWidget
import com.valtavo.fastestvpnservice.R
import kotlinx.coroutines.launch

/**
 * Root composable of the account tab. User fields are read from BasePreferenceHelper during
 * composition, so the screen shows whatever is stored when it recomposes. navHostController only
 * feeds the row click factories. settingsNavHostController is the controller popped and redirected
 * to Screen.Started after any sign-out, and it is also handed to both dialog contents.
 */
@Composable
fun Account(
    navHostController: NavHostController,
    settingsNavHostController: NavHostController
) {
    // True while the logout confirmation is on screen. The logout row's click factory and the
    // dismiss handler receive this same holder, and it is also passed into the delete dialog's
    // content.
    val isLoggedOut = remember {
        mutableStateOf(false)
    }
    // Same role for the delete-account dialog. Each of the two holders is handed to the other
    // dialog's content as well as its own.
    val isDelete = remember {
        mutableStateOf(false)
    }


    val context = LocalContext.current

    // Built anew on every recomposition rather than remembered. It supplies the displayed user
    // fields and the stored credentials, and it is cleared on every sign-out path below.
    val helper = BasePreferenceHelper(context)

    // Uses the default factory, scoped to the current ViewModelStoreOwner. It carries the logout
    // and delete results observed near the end of this function.
    val accountViewModel = viewModel<AccountViewModel>()
    val coroutineScope = rememberCoroutineScope()
    // The factory lambda runs only when the owner holds no HomeViewModel yet. Later calls under
    // the same owner return the existing instance instead.
    val homeViewModel = viewModel<HomeViewModel> {
        HomeViewModel(context = context, scope = coroutineScope)
    }

    // Remembered so queued snackbars survive recomposition. ShowCustomSnackBar renders from it,
    // and both failure jobs below post into it.
    val snackBarState = remember { SnackbarHostState() }
    // Used only to launch the snackbar jobs. It is cancelled when Account leaves composition,
    // which also cancels any snackbar still pending.
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so the credential check runs once each time Account enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit)
    {
        // Calling toString on a null chain yields the text "null". A missing user therefore still
        // sends a request with that text instead of skipping it.
        val email = helper.getUser()?.userinfo?.email.toString()
        val pass = helper.getPassword().toString()
        val device = "android"
        // The OS release string, sent with the fixed platform name "android".
        val version = Build.VERSION.RELEASE
        homeViewModel.validatePassword(
            email = email,
            password = pass,
            platform = device,
            version = version
        )
    }

    // observeAsState starts at null, so nothing below runs until a validation response arrives.
    val isValidated = homeViewModel.liveDataValidate.observeAsState()
    isValidated.value?.let {
        // Only an explicit false status signs the user out; a true status leaves the session as it
        // is.
        if (it.status == false) {
            helper.setLoggedInState(false)
            helper.clearAllData()
            // The current entry is popped before navigating, so pressing back from the start
            // screen does not return here.
            settingsNavHostController.popBackStack()
            settingsNavHostController.navigate(Screen.Started.route)
        }
        // Setting the LiveData to null marks the response as consumed. Without it, every later
        // recomposition would see the same false status and repeat the wipe and navigation.
        homeViewModel._mutableLiveDataValidate.value = null
    }

    // Providing null turns off the overscroll effect for the scrolling content below.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null)
    {
        // The whole page scrolls as one unit. The same Box also hosts the two dialogs and the
        // centred progress indicator.
        Box(
            modifier = Modifier
                .background(color = MaterialTheme.colorScheme.background)
                .fillMaxSize()
                .padding(horizontal = 0.dp, vertical = 10.dp)
                .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopStart
        ) {
            val view = LocalView.current
            // The safe cast gives null when the view's context is not an Activity, and both bar
            // colour writes are then skipped.
            val window = (view.context as? Activity)?.window
            // Reapplied on every recomposition of this Box.
            window?.statusBarColor = Color.Transparent.toArgb()
            window?.navigationBarColor = Color.Transparent.toArgb()

            // Red background with white text for every failure message posted through
            // snackBarState.
            ShowCustomSnackBar(snackBarState, R.color.Red, R.color.white)

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(start = 16.dp, end = 24.dp)
                    .fillMaxSize()
            ) {
                Spacer(Modifier.height(50.dp))

                AddTextAccount(
                    text = context.getString(R.string.account),
                    size = 28.sp,
                    color = MaterialTheme.colorScheme.primary
                )

                Spacer(Modifier.height(15.dp))

                // Each value falls back to an empty string when no user or product is stored, so
                // the row still renders.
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

                // A 1 dp Surface with no content draws the gray divider. Its 23.5 dp top padding
                // and the 23.5 dp spacer after it give equal space on both sides.
                Surface(
                    modifier = Modifier
                        .padding(top = 23.5.dp, bottom = 0.dp)
                        .height(1.dp)
                        .fillMaxWidth(),
                    color = colorResource(R.color.gray_icon)
                ) {

                }
                Spacer(Modifier.height(23.5.dp))

                // Uses the IconFirst variant, which has no 40 dp top padding, so the first action
                // row sits directly under the divider spacing.
                AddRowAccountIconFirst(
                    icon = painterResource(R.drawable.subscription3x),
                    text = context.getString(R.string.upgrade_subscription),
                    onClick = AccountUpgradeSubscriptionClick(navHostController)
                )
                AddRowAccountIcon(
                    icon = painterResource(R.drawable.fav3x),
                    text = context.getString(R.string.favorite_servers),
                    onClick = AccountFavoriteServersClick(navHostController)
                )

                AddRowAccountIcon(
                    icon = painterResource(R.drawable.lock3x),
                    text = context.getString(R.string.change_password),
                    onClick = AccountChangePasswordClick(navHostController)
                )

                // The click lambda is remembered per state holder, so recompositions reuse the
                // same instance instead of building a new one.
                AddRowAccountIcon(
                    icon = painterResource(R.drawable.delete3x),
                    text = context.getString(R.string.delete_account),
                    onClick = remember(isDelete) { AccountDeleteAccountClick(isDelete) }
                )


                AddRowAccountIcon(
                    icon = painterResource(R.drawable.logout3x),
                    text = context.getString(R.string.logout),
                    onClick = remember(isLoggedOut) { AccountLogoutClick(isLoggedOut) }
                )
            }

            // The dialog exists only while the flag is true. Setting the flag to false removes the
            // dialog from composition.
            if (isLoggedOut.value) {
                Log.d("islogoutClicked", "isLoggedOut${isLoggedOut.value}")
                // This AlertDialog overload takes a free-form content slot. The factory returns a
                // composable lambda that is invoked at once, and this@Box passes the page's
                // BoxScope into it.
                AlertDialog(
                    onDismissRequest = remember(isLoggedOut) { AccountLogoutDialogDismiss(isLoggedOut) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(250.dp),
                    properties = DialogProperties(),
                    content = { AccountLogoutDialogContent(
                        this@Box,
                        context,
                        isLoggedOut,
                        settingsNavHostController,
                        helper,
                        accountViewModel,
                        isDelete
                    )() }
                )
            }

            // Same pattern for deletion. The dialog is 228 dp high instead of 250 dp, and the
            // logout flag is passed as the cross-reference.
            if (isDelete.value) {
                Log.d("islogoutClicked", "isDelete${isDelete.value}")
                AlertDialog(
                    onDismissRequest = remember(isDelete) { AccountDeleteDialogDismiss(isDelete) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(228.dp),
                    properties = DialogProperties(),
                    content = { AccountDeleteDialogContent(
                        this@Box,
                        context,
                        isDelete,
                        settingsNavHostController,
                        helper,
                        accountViewModel,
                        isLoggedOut
                    )() }
                )
            }

            // Reads the LiveData's current value directly instead of observing it. The spinner
            // therefore appears or disappears only when some other state change recomposes this
            // Box.
            if (accountViewModel.liveDataLogoutStatus.value == true) {
                // Starting at 0.1 makes a short arc visible at once. The state lives only while
                // this block is composed, so each new display starts again at 0.1.
                val progress = remember { mutableFloatStateOf(0.1f) }
                // The second argument is the effect block, not a key. With Unit as the only key,
                // the effect starts once per display and is cancelled when the block leaves
                // composition.
                LaunchedEffect(
                    Unit,
                    remember(progress) { AccountProgressEffect(progress) }
                )
                // The lambda form of progress lets the indicator read the float state when it
                // draws, through the remembered accessor.
                CircularProgressIndicator(
                    progress = remember(progress) { AccountProgressValue(progress) },
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(50.dp),
                    color = colorResource(R.color.yellow_text),
                    strokeWidth = 5.dp,
                )
            }

            // A true value triggers local sign-out, a false value shows an error, and null means
            // no logout response is waiting.
            val logoutLive = accountViewModel.liveDataLogout.observeAsState()
            logoutLive.value?.let {
                Log.d("test_button_log", "logout api response")
                // Called ahead of the branch, so it runs for both outcomes.
                accountViewModel.setLogoutStatus(false)
                if (it) {
                    Log.d("test_api_response", "Logout live: ${it}")
                    // Same local sign-out sequence as the failed-validation path above: login flag
                    // off, stored data wiped, back entry dropped, start route shown.
                    helper.setLoggedInState(false)
                    helper.clearAllData()
                    settingsNavHostController.popBackStack()
                    settingsNavHostController.navigate(Screen.Started.route)

                    // Notify the home screen widget about the logout
                    val intent = Intent(context, SimpleAppWidget::class.java).apply {
                        // An explicit component intent, so only SimpleAppWidget receives it. It
                        // carries this custom action string and no extras.
                        action = "ACTION_LOGOUT"
                    }
                    // Only successful logout notifies the widget; the delete success path below
                    // sends no broadcast.
                    context.sendBroadcast(intent)

                } else {
                    // On failure the status LiveData is also set to false directly, in addition to
                    // the earlier setLogoutStatus(false).
                    accountViewModel.mutableLiveDataLogoutStatus.value = false
                    // Composition cannot suspend, so the suspend block from the factory is
                    // launched in the remembered scope to show the snackbar.
                    scope.launch(block = AccountLogoutFailedSnackbarJob(snackBarState, context))
                }
                // Consumes the response, so the navigation or snackbar is not repeated on the next
                // recomposition.
                accountViewModel.mutableLiveDataLogout.value = null
            }
            val deleteLive = accountViewModel.liveDataDelete.observeAsState()
            // The delete response is an object, and success is read from its status field.
            deleteLive.value?.let {
                accountViewModel.setLogoutStatus(false)
                // Success runs the same local sign-out and navigation as logout, but without the
                // widget broadcast.
                if (it.status) {
                    Log.d("test_api_response", "Delete live: ${it.status}")
                    helper.setLoggedInState(false)
                    helper.clearAllData()
                    settingsNavHostController.popBackStack()
                    settingsNavHostController.navigate(Screen.Started.route)
                } else {
                    // On failure the delete status LiveData is set to false before the error
                    // snackbar is launched.
                    accountViewModel.mutableLiveDataDeleteStatus.value = false
                    scope.launch(block = AccountDeleteFailedSnackbarJob(snackBarState, context))
                }
                // Consumes the delete response, so it is acted on only once.
                accountViewModel.mutableLiveDataDelete.value = null
            }
        }
    }
}

/**
 * Header text styled with headlineLarge and tinted with the given colour.
 */
@Composable
fun ColumnScope.AddTextAccount(text: String, size: TextUnit, color: Color) {
    Text(
        text = text,
        color = color,
        style = MaterialTheme.typography.headlineLarge
    )
}

/**
 * One label/value line in the info block. Rows are 20 dp high on tablets and 18 dp otherwise, and
 * font sizes switch on the same check.
 */
@Composable
fun ColumnScope.AddRowAccount(title: String, subTitle: String) {
    // SpaceBetween places the label at the start and the value at the far end of the full-width
    // row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 0.dp)
            .background(Color.Transparent)
            .height(if (isTablet()) 20.dp else 18.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Surface(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
            color = Color.Transparent,
        ) {
            // One line with a 10 dp start indent: 15 sp on tablets, 14 sp on phones.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 10.dp, end = 0.dp),
                text = title,
                color = MaterialTheme.colorScheme.primary,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontSize = if (isTablet()) 15.sp else 14.sp
                ))
        }
        Surface(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 0.dp),
            color = Color.Transparent
        ) {
            // The value is drawn at 60% opacity on one line: 16 sp on tablets, 14 sp on phones.
            Text(
                modifier = Modifier
                    .padding(start = 0.dp, end = 0.dp)
                    .weight(1f)
                    .alpha(0.6f),
                text = subTitle,
                color = MaterialTheme.colorScheme.primary,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall.copy(
                    fontSize = if (isTablet()) 16.sp else 14.sp
                )
            )
        }
    }
}

/**
 * Tappable action row without top padding, used here only for the first row after the divider.
 * Apart from its tap handler factory, it matches AddRowAccountIcon.
 */
@Composable
fun ColumnScope.AddRowAccountIconFirst(icon: Painter, text: String, onClick: () -> Unit) {
    // The fixed 24 dp height matches the 24 dp icon.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
            .background(Color.Transparent)
            .height(24.dp)
            .pointerInput(Unit) {
                // pointerInput is keyed on Unit, so the detector starts once and keeps the handler
                // built from the first onClick it received. A different onClick passed in a later
                // composition is not picked up while the row stays composed.
                detectTapGestures(
                    onTap = AccountFirstIconRowTapHandler(onClick)
                )
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Surface(
            modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
            color = Color.Transparent,
        ) {
            // Tinted with the theme's primary colour, so one drawable serves both light and dark
            // themes.
            Image(
                painter = icon,
                contentDescription = "World",
                modifier = Modifier
                    .size(24.dp)
                    .weight(1f),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
            )
        }
        Surface(
            modifier = Modifier.padding(start = 0.dp),
            color = Color.Transparent
        ) {
            Text(
                modifier = Modifier
                    .padding(start = 18.dp, end = 0.dp)
                    .weight(1f),
                text = text,
                color = MaterialTheme.colorScheme.primary,
                maxLines = 2,
                style = MaterialTheme.typography.titleSmall
            )
        }
        // The weighted spacer takes all leftover width, which pushes the arrow to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        Surface(
            modifier = Modifier
                .padding(start = 15.dp)
                .align(Alignment.CenterVertically),
            color = Color.Transparent
        ) {
            // The trailing arrow is 10 by 18 dp with a 3 dp end inset, tinted like the icon.
            Image(
                painter = painterResource(R.drawable.frontarrow3x),
                contentDescription = "Front_Arrow",
                modifier = Modifier
                    .padding(start = 0.dp, end = 3.dp)
                    .size(10.dp, 18.dp)
                    .weight(1f),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
            )
        }
    }
}

/**
 * Same layout as the first-row variant, but with 40 dp top padding that separates consecutive
 * action rows.
 */
@Composable
fun ColumnScope.AddRowAccountIcon(icon: Painter, text: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 40.dp, end = 0.dp, bottom = 0.dp)
            .background(Color.Transparent)
            .height(24.dp)
            .pointerInput(Unit) {
                // Same Unit-keyed detector as above, so the first onClick received stays in use.
                detectTapGestures(
                    onTap = AccountIconRowTapHandler(onClick)
                )
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Surface(
            modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
            color = Color.Transparent,
        ) {
            Image(
                painter = icon,
                contentDescription = "World",
                modifier = Modifier
                    .size(24.dp)
                    .weight(1f),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
            )
        }
        Surface(
            modifier = Modifier.padding(start = 0.dp),
            color = Color.Transparent
        ) {
            Text(
                modifier = Modifier
                    .padding(start = 18.dp, end = 0.dp)
                    .weight(1f),
                text = text,
                color = MaterialTheme.colorScheme.primary,
                maxLines = 2,
                style = MaterialTheme.typography.titleSmall
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        Surface(
            modifier = Modifier
                .padding(start = 15.dp)
                .align(Alignment.CenterVertically),
            color = Color.Transparent
        ) {
            Image(
                painter = painterResource(R.drawable.frontarrow3x),
                contentDescription = "Front_Arrow",
                modifier = Modifier
                    .padding(start = 0.dp, end = 3.dp)
                    .size(10.dp, 18.dp)
                    .weight(1f),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
            )
        }
    }
}

/**
 * Confirmation card used for logout or deletion: a title, a description of up to two lines, and a
 * No/Yes pair. The No handler is built from onCancel alone. The Yes handler is built from
 * isLogout, isDelete, both view models, onCancel and context, so the request it sends depends on
 * how that factory reads the two flags.
 */
@Composable
fun BoxScope.LogoutDialog(
    title: String,
    desc: String,
    onCancel: () -> Unit,
    settingsNavHostController: NavHostController,
    isLogout: Boolean,
    isDelete: Boolean,
    basePreferenceHelper: BasePreferenceHelper,
    accountViewModel: AccountViewModel
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // The factory runs only if the current owner holds no HomeViewModel yet; otherwise the
    // existing instance is returned.
    val homeViewModel = viewModel<HomeViewModel> {
        HomeViewModel(context = context, scope = coroutineScope)
    }
    // Written by the focus listeners on the No and Yes buttons, and remembered so the values
    // survive recomposition.
    val isNoFocused = remember { mutableStateOf(false) }
    val isYesFocused = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }

    // A white card with 18 dp corners. The inner Column paints onBackground over it, clipped to
    // those corners.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Transparent),
        shape = RoundedCornerShape(18.dp),
        color = colorResource(R.color.white)
    ) {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .background(color = MaterialTheme.colorScheme.onBackground)
        ) {
            // Logged on every composition of the card.
            Log.d("islogoutClicked", "AlertDialog")
            Text(
                modifier = Modifier.padding(top = 45.dp),
                text = title,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium
            )
            // The description is capped at two lines; longer text is cut.
            Text(
                modifier = Modifier
                    .padding(top = 26.dp)
                    .padding(horizontal = 10.dp),
                text = desc,
                color = MaterialTheme.colorScheme.primary,
                maxLines = 2,
                style = MaterialTheme.typography.labelSmall
            )
            // Both buttons carry weight 1f, so they split the remaining width equally after their
            // 15 dp and 5 dp side paddings.
            Row(
                modifier = Modifier
                    .padding(top = 34.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                // Remembered per onCancel, so a new handler is built only when a different
                // onCancel arrives.
                Button(
                    onClick = remember(onCancel) { AccountLogoutDialogNoClick(onCancel) },
                    modifier = Modifier
                        .padding(start = 15.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
                        .onFocusChanged(remember(isNoFocused) { AccountLogoutDialogNoFocusListener(isNoFocused) })
                        .background(colorResource(R.color.transparent))
                        .weight(1f)
                        .height(52.dp),
                    shape = RoundedCornerShape(15.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.light_blue),
                        contentColor = colorResource(R.color.white)
                    ),
                    content = { AccountLogoutDialogNoLabel(context)(this) }
                )

                // Unlike the No handler, this one is rebuilt on every recomposition, so it always
                // captures the current flag values.
                Button(
                    onClick = AccountLogoutDialogYesClick(
                        isLogout,
                        homeViewModel,
                        accountViewModel,
                        onCancel,
                        isDelete,
                        context
                    ),
                    modifier = Modifier
                        .padding(start = 5.dp, top = 0.dp, end = 15.dp, bottom = 0.dp)
                        .background(colorResource(R.color.transparent))
                        .onFocusChanged(remember(isYesFocused) { AccountLogoutDialogYesFocusListener(isYesFocused) })
                        .weight(1f)
                        .height(52.dp),
                    shape = RoundedCornerShape(15.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.red),
                        contentColor = colorResource(R.color.white)
                    ),
                    content = { AccountLogoutDialogYesLabel(context)(this) }
                )
            }
        }
    }
}

/**
 * Light-theme preview of the whole screen with fresh nav controllers.
 */
@Preview(showBackground = true)
@Composable
fun AccountPreview() {
    Account(rememberNavController(), rememberNavController())
}

/**
 * Night-mode preview of the same screen.
 */
@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
fun AccountPreviewDark() {
    Account(rememberNavController(), rememberNavController())
}
