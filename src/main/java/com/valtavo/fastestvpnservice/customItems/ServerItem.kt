/*
 * Renders the rows of the server lists: four composable row variants, each showing an icon looked
 * up from server.iso and the server name, and three of them also showing a ping in milliseconds, a
 * favourite toggle and a divider. On every composition, each row reads the account's product
 * identifier from BasePreferenceHelper. When that identifier equals AppEnum.FREE.key, a tap stores
 * the server and opens the subscription screen. Paid taps either record the server as the
 * smart-connect choice, or raise a remembered flag whose next recomposition hands the server to
 * onServer.onServerSelected and pops the navigation stack, or call the caller's onServerDisable.
 * Favourite taps go to serverListViewModelSplash.favAndUnFav. The previews render favListServer[0]
 * with a fresh NavController.
 */
package com.valtavo.fastestvpnservice.customItems

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.beans.favListServer
import com.valtavo.fastestvpnservice.beans.toChangeServer
import com.valtavo.fastestvpnservice.constants.AppEnum
import com.valtavo.fastestvpnservice.constants.smartConnect
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.screens.serverListViewModelSplash
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.onServer
import com.valtavo.fastestvpnservice.sealedClass.BottomBarScreen
import com.valtavo.fastestvpnservice.sealedClass.Screen
import com.valtavo.fastestvpnservice.utils.Utils
import com.valtavo.fastestvpnservice.viewmodels.HomeViewModel

/**
 * Row for the main server list. A tap on a paid account either stores the server as the
 * smart-connect server when toChangeServer is set, or selects it through onServer and goes back
 * one screen. serverPing is only displayed; it defaults to 0, which shows as "0 ms".
 */
@Composable
fun ServerItem(server: Server, navHostController: NavHostController, serverPing: Int = 0) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // The row's click handler sets this flag and composition reads it, so the selection runs in
    // the recomposition after the click, not inside the click lambda. It is cleared only through
    // the lambda handed to onServerSelected.
    var isServerClicked by remember {
        mutableStateOf(false)
    }
    // With no key, viewModel returns the HomeViewModel already held by the current
    // ViewModelStoreOwner. Every row on a screen therefore shares one instance, and the factory,
    // with this row's context and coroutine scope, runs only for the first row that creates it.
    val viewModel: HomeViewModel = viewModel(
        factory = viewModelFactory {
            initializer { HomeViewModel(context, coroutineScope) }
        }
    )
    val helper = BasePreferenceHelper(context)
    // Remembered per row and flipped by the favourite button. It takes server.isFavourited only on
    // first composition; apart from the toggle, its value is only logged.
    var isServerFavourited by remember {
        mutableStateOf(server.isFavourited)
    }
    // Recomputed from server.isFavourited on every composition and used to pick the heart icon.
    // The icon therefore shows the server object's own flag as of the latest recomposition; a null
    // flag counts as not favourited.
    var isServerFav = false
    if (server.isFavourited == true) {
        isServerFav = true
    }
    Log.d("test-server_fav_d", isServerFavourited.toString())
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                MaterialTheme.colorScheme.background
            )
            .padding(bottom = 1.dp), contentAlignment = Alignment.TopStart
    ) {
        // Runs inside composition once a click has set the flag: it passes true and the server to
        // onServerSelected, then pops one entry off the back stack.
        if (isServerClicked) {
            Log.d("ServerCallbacks", "isServerClicked ${isServerClicked}")
            onServer.onServerSelected(context, viewModel, {
                isServerClicked = false
            }, true, server)
            navHostController.popBackStack()
        }
        // Stays false when helper.product or its identifier is null, so a missing product is
        // handled like a paid account and the click leads to connecting rather than to the
        // subscription screen.
        var isFreeAccount: Boolean = false
        // A result of 0 from Utils.getDrawable suppresses the icon, name, ping, favourite button
        // and divider, leaving only an empty padded box that still responds to taps.
        val drawable = Utils.getDrawable(context, server.iso)
        helper.product?.identifier?.let {
            isFreeAccount = if (it == AppEnum.FREE.key) {
                //open subscription
                true
            } else {
                //open connect servier
                false
            }
        }
        // A remembered interaction source combined with indication = null makes the whole row
        // clickable without a ripple.
        val interactionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, end = 7.dp, top = 12.dp)
                .background(Color.Transparent)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // The lambda sees isFreeAccount as computed in the composition that built it,
                    // so a change in the stored product takes effect only after the row
                    // recomposes.
                    if (!isFreeAccount) {
                        //open connect servier
                        if (toChangeServer.value) {
                            // With toChangeServer set, the tap only records the choice: it saves
                            // smartConnect[2] through saveSmartList and the server through
                            // setSmartServerObject, then goes back without calling onServer.
                            helper.saveSmartList(smartConnect[2])
                            helper.setSmartServerObject(server)
                            navHostController.popBackStack()
                        } else {
                            // Otherwise the selection is deferred to composition through the flag
                            // checked above.
                            isServerClicked = true
                        }
                    } else {
                        //open subscription
                        helper.setSubscriptionServerObject(server)
                        Screen.Subscription.isTrue = true
                        navHostController.navigate(Screen.Subscription.route)
                    }
                },
            contentAlignment = Alignment.CenterStart
        ) {
            // The children overlap inside a Box, aligned at CenterStart or CenterEnd rather than
            // laid out in a Row. Each carries 15dp bottom padding, so all sit 15dp above the inner
            // box's bottom edge.
            if (drawable != 0) {
                Icon(
                    painter = painterResource(id = drawable),
                    contentDescription = "Server Logo",
                    modifier = Modifier
                        .padding(bottom = 15.dp)
                        .size(
                            24.dp
                        )
                        .clip(CircleShape)
                        .border(
                            width = 1.dp,
                            color = colorResource(id = R.color.gray_opac_04),
                            shape = CircleShape
                        )
                        .paint(
                            painterResource(id = drawable),
                            contentScale = ContentScale.FillBounds
                        )
                        .align(Alignment.CenterStart),
                    tint = Color.Unspecified
                )
                // The name is padded 40dp from the start, which clears the 24dp icon with 16dp to
                // spare, and 110dp from the end. That leaves room for the ping text, which ends
                // 50dp from the edge, and the 25dp favourite button, which sits 4dp from the edge.
                // Longer names are cut to one line with an ellipsis.
                Surface(
                    color = Color.Transparent,
                    modifier = Modifier
                        .padding(start = 40.dp, end = 110.dp, bottom = 15.dp)
                        .align(Alignment.CenterStart)
                        .background(Color.Transparent)
                ) {

                    // A null server_name renders as the text "null", because Kotlin's toString on
                    // a null value returns that string.
                    Text(
                        server.server_name.toString(),
                        modifier = Modifier.align(Alignment.CenterStart),
                        color = MaterialTheme.colorScheme.primary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
                // Plain concatenation with no formatting; for example, serverPing 87 shows "87
                // ms".
                Text(
                    text = serverPing.toString() + " ms",
                    color = colorResource(id = R.color.blue_text),
                    modifier = Modifier
                        .padding(end = 50.dp, bottom = 15.dp)
                        .align(Alignment.CenterEnd),
                    style = MaterialTheme.typography.displayMedium
                )
                // Flips the remembered flag and passes this server object to
                // serverListViewModelSplash.favAndUnFav. The button sits inside the clickable row,
                // but it consumes its own taps, so the row's click does not fire.
                IconButton(
                    onClick = {
                        //fav server
                        isServerFavourited = !isServerFavourited!!
                        serverListViewModelSplash.favAndUnFav(server)
                    },
                    modifier = Modifier
                        .padding(end = 4.dp, bottom = 15.dp)
                        .size(25.dp)
                        .align(Alignment.CenterEnd)
                ) {
                    // Chooses fav_server3x or unfav_server3x from isServerFav. Color.Unspecified
                    // keeps the drawable's own colours instead of tinting it.
                    Icon(
                        if (isServerFav) painterResource(R.drawable.fav_server3x) else painterResource(
                            R.drawable.unfav_server3x
                        ),
                        contentDescription = "Server Logo",
                        modifier = Modifier.size(22.dp, 21.dp),
                        tint = Color.Unspecified
                    )
                }
            }
        }
        // The divider is a 1dp strip at 60% opacity, aligned to the bottom of the outer box
        // beneath the row content. It is drawn only when an icon drawable was found.
        if (drawable != 0) {
            Surface(
                modifier = Modifier
                    .padding(start = 0.dp, end = 0.dp)
                    .height(1.dp)
                    .fillMaxWidth()
                    .alpha(0.6f)
                    .align(Alignment.BottomCenter),
                color = colorResource(id = R.color.gray_icon)
            ) {

            }
        }
    }
}

/**
 * Row for the favourites list. Unlike ServerItem, a paid tap always selects the server through
 * onServer and ignores toChangeServer; afterwards it pops back to the Home bottom-bar destination.
 * serverPing has no default here.
 */
@Composable
fun FavoriteServerItem(server: Server, navHostController: NavHostController, serverPing: Int) {
    val context = LocalContext.current
    val helper = BasePreferenceHelper(context)
    val coroutineScope = rememberCoroutineScope()
    // Shares the HomeViewModel instance as in ServerItem: the first row that requests it from this
    // owner supplies the constructor arguments.
    val viewModel: HomeViewModel = viewModel(
        factory = viewModelFactory {
            initializer { HomeViewModel(context, coroutineScope) }
        }
    )
    var isServerFavourited by remember {
        mutableStateOf(server.isFavourited)
    }
    var isServerFav = false
    if (server.isFavourited == true) {
        isServerFav = true
    }
    Log.d("test-server_fav_d", isServerFavourited.toString())
    var isFavServerClicked by remember {
        mutableStateOf(false)
    }
    // Checked before any layout. On the recomposition after a tap, the server goes to
    // onServerSelected and the stack is popped down to the Home route.
    if (isFavServerClicked) {
        Log.d("ServerCallbacks", "isServerClicked ${isFavServerClicked}")
        onServer.onServerSelected(context, viewModel, {
            isFavServerClicked = false
        }, true, server)
        // With inclusive = false, every entry above Home is removed and Home stays as the visible
        // destination. If Home is not on the back stack, nothing is popped.
        navHostController.popBackStack(
            route = BottomBarScreen.Home.route,
            inclusive = false
        )
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                MaterialTheme.colorScheme.background
            )
            .padding(bottom = 1.dp), contentAlignment = Alignment.TopStart
    ) {
        val drawable = Utils.getDrawable(context, server.iso)
        // As in ServerItem, a null product or identifier leaves the account treated as paid.
        var isFreeAccount: Boolean = false
        helper.product?.identifier?.let {
            isFreeAccount = if (it == AppEnum.FREE.key) {
                //open subscription
                true
            } else {
                //open connect servier
                false
            }
        }
        val interactionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, end = 7.dp, top = 12.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // A paid tap only raises the flag; the selection itself happens in the
                    // composition check above.
                    if (!isFreeAccount) {
                        //open connect servier
                        isFavServerClicked = true

                    } else {
                        //open subscription
                        helper.setSubscriptionServerObject(server)
                        Screen.Subscription.isTrue = true
                        navHostController.navigate(Screen.Subscription.route)
                    }
                }
        ) {
            if (drawable != 0) {
                // This Icon has no align modifier, so it takes the inner Box's default top-start
                // position; the other children are aligned explicitly.
                Icon(
                    painter = painterResource(id = drawable),
                    contentDescription = "Server Logo",
                    modifier = Modifier
                        .padding(bottom = 15.dp)
                        .size(
                            24.dp
                        )
                        .clip(CircleShape)
                        .border(
                            width = 1.dp,
                            color = colorResource(id = R.color.gray_opac_04),
                            shape = CircleShape
                        )
                        .paint(
                            painterResource(id = drawable),
                            contentScale = ContentScale.FillBounds
                        ),
                    tint = Color.Unspecified
                )
                Surface(
                    color = Color.Transparent,
                    modifier = Modifier
                        .padding(start = 40.dp, end = 110.dp, bottom = 15.dp)
                        .align(Alignment.CenterStart)
                        .background(Color.Transparent)
                ) {

                    // server_name must be non-null here, because the !! throws during composition
                    // otherwise.
                    Text(
                        server.server_name!!,
                        modifier = Modifier.align(Alignment.CenterStart),
                        color = MaterialTheme.colorScheme.primary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
                Text(
                    text = serverPing.toString() + " ms",
                    color = colorResource(id = R.color.blue_text),
                    modifier = Modifier
                        .padding(end = 50.dp, bottom = 15.dp)
                        .align(Alignment.CenterEnd),
                    style = MaterialTheme.typography.displayMedium
                )
                // Same favourite toggle as in ServerItem: it flips the remembered flag and calls
                // favAndUnFav with this server.
                IconButton(
                    onClick = {
                        //fav server
                        isServerFavourited = !isServerFavourited!!
                        serverListViewModelSplash.favAndUnFav(server)
                    },
                    modifier = Modifier
                        .padding(end = 4.dp, bottom = 15.dp)
                        .size(25.dp)
                        .align(Alignment.CenterEnd)
                ) {
                    Icon(
                        if (isServerFav) painterResource(R.drawable.fav_server3x) else painterResource(
                            R.drawable.unfav_server3x
                        ),
                        contentDescription = "Server Logo",
                        modifier = Modifier.size(22.dp, 21.dp),
                        tint = Color.Unspecified
                    )
                }
            }
        }
        if (drawable != 0) {
            Surface(
                modifier = Modifier
                    .padding(start = 0.dp, end = 0.dp)
                    .height(1.dp)
                    .fillMaxWidth()
                    .alpha(0.6f)
                    .align(Alignment.BottomCenter),
                color = colorResource(id = R.color.gray_icon)
            ) {

            }
        }
    }
}

/**
 * The preview needs favListServer to hold at least one entry. ServerItem's serverPing falls back
 * to 0.
 */
@Preview(
    showBackground = true,
    name = "server item"
)
@Composable
fun ServerItemPreview() {
    ServerItem(favListServer[0], rememberNavController())
}


@Preview(
    showBackground = true,
    name = "fav item"
)
/**
 * Renders the first favourites entry with a ping of 0, so the row shows "0 ms".
 */
@Composable
fun FavoriteServerItemPreview() {
    FavoriteServerItem(favListServer[0], rememberNavController(), 0)
}


/**
 * Same content as the previous favourites preview, drawn over an explicit preview background
 * colour.
 */
@Preview(
    showBackground = true,
    name = "fav item",
    backgroundColor = 1668
)
@Composable
fun FavoriteServerItemPreviewDark() {
    FavoriteServerItem(favListServer[0], rememberNavController(), 0)
}


/**
 * Row for search results. textColor colours the server name. isServerCallbackShown decides what a
 * paid tap does: when true (the default) it selects the server through onServer, and when false it
 * calls onServerDisable instead.
 */
@Composable
fun ServerSearchItem(
    server: Server,
    navHostController: NavHostController,
    bgColor: Color = Color.White,
    textColor: Color = MaterialTheme.colorScheme.primary,
    isServerCallbackShown: Boolean = true,
    serverPing: Int,
    onServerDisable: () -> Unit
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    val helper = BasePreferenceHelper(context)
    // Shares the HomeViewModel instance as in ServerItem: the first row that creates it for this
    // owner supplies the context and scope.
    val viewModel: HomeViewModel = viewModel(
        factory = viewModelFactory {
            initializer { HomeViewModel(context, coroutineScope) }
        }
    )
    var isServerClicked by remember {
        mutableStateOf(false)
    }
    var isServerFavourited by remember {
        mutableStateOf(server.isFavourited)
    }
    var isServerFav = false
    if (server.isFavourited == true) {
        isServerFav = true
    }
    Log.d("test-server_fav_d", isServerFavourited.toString())
    // Same deferred selection as in ServerItem: the server goes to onServerSelected and one
    // back-stack entry is popped.
    if (isServerClicked) {

        Log.d("ServerCallbacks", "isServerClicked ${isServerClicked}")
        onServer.onServerSelected(context, viewModel, {
            isServerClicked = false
        }, true, server)
        navHostController.popBackStack()
    }
    // The background uses colorScheme.onBackground, whereas the other rows use
    // colorScheme.background.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                MaterialTheme.colorScheme.onBackground
            )
            .padding(bottom = 1.dp), contentAlignment = Alignment.TopStart
    ) {
        var isFreeAccount: Boolean = false
        val drawable = Utils.getDrawable(context, server.iso)
        // A null product or identifier leaves isFreeAccount false, as in the other rows.
        helper.product?.identifier?.let {
            if (it == AppEnum.FREE.key) {
                //open subscription
                isFreeAccount = true
            } else {
                //open connect servier
                isFreeAccount = false
            }
        }
        val interactionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, end = 7.dp, top = 12.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // Trace for a paid account with toChangeServer false and isServerCallbackShown
                    // false: the flag stays false, onServer is never called, and onServerDisable
                    // runs. With toChangeServer true and isServerCallbackShown false, the smart
                    // server is saved, the stack is popped, and onServerDisable still runs.
                    if (!isFreeAccount) {
                        //open connect servier
                        if (toChangeServer.value) {
                            helper.saveSmartList(smartConnect[2])
                            helper.setSmartServerObject(server)
                            navHostController.popBackStack()
                        } else {
                            // Because the flag is assigned from the parameter, it is raised only
                            // when callbacks are enabled.
                            isServerClicked = isServerCallbackShown
                        }
                        // Runs after either branch above whenever callbacks are disabled, so the
                        // caller is notified even after the smart-server save.
                        if (!isServerCallbackShown) onServerDisable()
                    } else {
                        //open subscription
                        helper.setSubscriptionServerObject(server)
                        Screen.Subscription.isTrue = true
                        navHostController.navigate(Screen.Subscription.route)
                    }
                }
        ) {
            if (drawable != 0) {
                Icon(
                    painter = painterResource(id = drawable),
                    contentDescription = "Server Logo",
                    modifier = Modifier
                        .padding(bottom = 15.dp)
                        .size(
                            24.dp
                        )
                        .clip(CircleShape)
                        .border(
                            width = 1.dp,
                            color = colorResource(id = R.color.gray_opac_04),
                            shape = CircleShape
                        )
                        .paint(
                            painterResource(id = drawable),
                            contentScale = ContentScale.FillBounds
                        )
                        .align(Alignment.CenterStart),
                    tint = Color.Unspecified
                )
                Surface(
                    color = Color.Transparent,
                    modifier = Modifier
                        .padding(start = 40.dp, end = 110.dp, bottom = 15.dp)
                        .align(Alignment.CenterStart)
                        .background(Color.Transparent)
                ) {

                    // server_name must be non-null for the !! to succeed; the colour comes from
                    // the textColor parameter rather than the theme.
                    Text(
                        server.server_name!!,
                        modifier = Modifier.align(Alignment.CenterStart),
                        color = textColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
                Text(
                    text = serverPing.toString() + " ms",
                    color = colorResource(id = R.color.blue_text),
                    modifier = Modifier
                        .padding(end = 50.dp, bottom = 15.dp)
                        .align(Alignment.CenterEnd),
                    style = MaterialTheme.typography.displayMedium
                )
                // Same favourite toggle as the other rows. The icon drawn still follows
                // server.isFavourited, not the remembered flag.
                IconButton(
                    onClick = {
                        //fav server
                        isServerFavourited = !isServerFavourited!!
                        serverListViewModelSplash.favAndUnFav(server)
                    },
                    modifier = Modifier
                        .padding(end = 4.dp, bottom = 15.dp)
                        .size(25.dp)
                        .align(Alignment.CenterEnd)
                ) {
                    Icon(
                        if (isServerFav) painterResource(R.drawable.fav_server3x) else painterResource(
                            R.drawable.unfav_server3x
                        ),
                        contentDescription = "Server Logo",
                        modifier = Modifier.size(22.dp, 21.dp),
                        tint = Color.Unspecified
                    )
                }
            }
        }
        if (drawable != 0) {
            Surface(
                modifier = Modifier
                    .padding(start = 0.dp, end = 0.dp)
                    .height(1.dp)
                    .fillMaxWidth()
                    .alpha(0.6f)
                    .align(Alignment.BottomCenter),
                color = colorResource(id = R.color.gray_icon)
            ) {

            }
        }
    }
}

/**
 * Compact row showing only the icon and name, laid out in a Row. A paid tap always stores the
 * server as the smart-connect choice and calls onServerDisable, with no navigation and no call to
 * onServer. Free accounts go to the subscription screen as in the other rows.
 */
@Composable
fun ServerSpecificItem(
    server: Server,
    navHostController: NavHostController,
    onServerDisable: () -> Unit,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val helper = BasePreferenceHelper(context)
    var isServerClicked by remember {
        mutableStateOf(false)
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                MaterialTheme.colorScheme.background
            )
            .padding(bottom = 1.dp), contentAlignment = Alignment.TopStart
    ) {
        // When the drawable is 0, the row shows neither icon nor name, but it stays clickable.
        val drawable = Utils.getDrawable(context, server.iso)
        var isFreeAccount: Boolean = false
        helper.product?.identifier?.let {
            isFreeAccount = if (it == AppEnum.FREE.key) {
                //open subscription
                true
            } else {
                //open connect servier
                false
            }
        }
        val interactionSource = remember { MutableInteractionSource() }
        // The Row places the icon and then the name side by side. The name is centred vertically
        // against the icon, with its own 16dp start padding and 18dp bottom padding, while the
        // icon has 16dp bottom padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, end = 7.dp, top = 12.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // Saves smartConnect[2] and the server exactly as the toChangeServer branch of
                    // the other rows does, but leaves navigation to the caller's onServerDisable.
                    if (!isFreeAccount) {
                        //open connect servier
                        helper.saveSmartList(smartConnect[2])
                        helper.setSmartServerObject(server)
                        onServerDisable()
                    } else {
                        //open subscription
                        helper.setSubscriptionServerObject(server)
                        Screen.Subscription.isTrue = true
                        navHostController.navigate(Screen.Subscription.route)
                    }
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            if (drawable != 0) {
                Icon(
                    painter = painterResource(id = drawable),
                    contentDescription = "Server Logo",
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .size(
                            24.dp
                        )
                        .clip(CircleShape)
                        .border(
                            width = 1.dp,
                            color = colorResource(id = R.color.gray_opac_04),
                            shape = CircleShape
                        )
                        .paint(
                            painterResource(id = drawable),
                            contentScale = ContentScale.FillBounds
                        ),
                    tint = Color.Unspecified
                )
                // A null server_name omits the text entirely, leaving only the icon.
                server.server_name?.let {
                    Text(
                        it,
                        color = MaterialTheme.colorScheme.primary,
                        modifier = Modifier
                            .padding(start = 16.dp, bottom = 18.dp)
                            .align(Alignment.CenterVertically),
                        style = MaterialTheme.typography.labelMedium
                    )
                }

            }
        }
        // Same 1dp divider as the other rows, shown only when an icon drawable was found.
        if (drawable != 0) {
            Surface(
                modifier = Modifier
                    .padding(start = 0.dp, end = 0.dp)
                    .height(1.dp)
                    .fillMaxWidth()
                    .alpha(0.6f)
                    .align(Alignment.BottomCenter),
                color = colorResource(id = R.color.gray_icon)
            ) {

            }
        }
    }
}

/**
 * Preview on the AUTOMOTIVE_1024p device profile. It needs favListServer to hold at least one
 * entry and shows a ping of 0.
 */
@Preview(
    showBackground = true,
    name = "fav search item preview",
    device = Devices.AUTOMOTIVE_1024p

)
@Composable
fun ServerSearchItemPreview() {
    // Uses the default isServerCallbackShown of true, so a paid tap in the preview would take the
    // onServer path rather than calling the supplied disable callback.
    ServerSearchItem(
        favListServer[0], rememberNavController(),
        serverPing = 0,
        onServerDisable = ServerSearchItemPreviewNoAction
    )
}
