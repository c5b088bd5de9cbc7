/*
 * Renders one country in a server list as a collapsible header (flag, name, location count, arrow)
 * and, when opened, lists that country's servers with ping and a favourite toggle. CountryItem
 * owns the open/closed flag and, once open, takes the server group at its index from
 * serverListViewModelSplash and passes it to ExpandableRow. A tap on a server row has three
 * outcomes. Free accounts go to the subscription screen. When a server change is pending, the
 * choice is saved through BasePreferenceHelper and the screen pops back. Otherwise the server goes
 * into the shared serverInfoObj and a state flag makes the next composition call
 * onServer.onServerSelected and pop the back stack. Both composables ask the viewModel store for a
 * HomeViewModel under the same default key, so within one store owner they share an instance.
 */
package com.valtavo.fastestvpnservice.customItems

import android.annotation.SuppressLint
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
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
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.onServer
import com.valtavo.fastestvpnservice.screens.serverListViewModelSplash
import com.valtavo.fastestvpnservice.sealedClass.Screen
import com.valtavo.fastestvpnservice.utils.Utils
import com.valtavo.fastestvpnservice.viewmodels.HomeViewModel

/**
 * Top-level holder for the server a paid user tapped to connect, shared by every CountryItem and
 * ExpandableRow and kept across recompositions. The row click writes it, and the following
 * composition reads it back. Server() is only the starting value before any tap.
 */
var serverInfoObj = mutableStateOf(Server())

/**
 * Draws one country: a header that flips isServerExpanded on tap and, while expanded, that
 * country's server list. countryTotalServers is the number shown as the location count. index
 * picks this country's group in serverListViewModelSplash.liveDataGroupServers, so it must follow
 * that list's order. navHostController is popped after a selection or used to open the
 * subscription route.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun CountryItem(
        server: Server,
        category: String,
        countryTotalServers: Int,
        navHostController: NavHostController,
        index: Int
) {


    // The outer Box stacks the content column and the bottom divider, so the divider can be
    // aligned to the Box's bottom edge over the content.
    Box(
            modifier =
                    Modifier.fillMaxWidth()
                            .background(color = MaterialTheme.colorScheme.background)
                            .padding(bottom = 1.dp),
            contentAlignment = Alignment.TopStart
    ) {

        val context = LocalContext.current
        val helper = BasePreferenceHelper(context)
        val countrySize by rememberSaveable { mutableStateOf(server.totalServers) }
        // rememberSaveable keeps the open/closed state across configuration changes, so an
        // expanded country stays expanded after the activity is recreated.
        var isServerExpanded by rememberSaveable { mutableStateOf(false) }

        val coroutineScope = rememberCoroutineScope()
        // viewModel() returns the HomeViewModel the current store owner already holds under its
        // default key. The initializer, and the coroutineScope it captures, is used only when none
        // exists yet.
        val homeViewModelOne: HomeViewModel =
                viewModel(
                        factory =
                                viewModelFactory {
                                    initializer { HomeViewModel(context, coroutineScope) }
                                }
                )

        var isCountryServerClicked by remember { mutableStateOf(false) }
        // One-shot trigger read during composition. While it is true, onServer.onServerSelected
        // runs with this country's server and a callback that sets the flag back to false, and the
        // back stack is popped so the list screen closes.
        if (isCountryServerClicked) {
            Log.d("ServerCallbacks", "isServerClicked $isCountryServerClicked")

            onServer.onServerSelected(
                    context,
                    homeViewModelOne,
                    { isCountryServerClicked = false },
                    true,
                    server
            )
            navHostController.popBackStack()
        }
        var isServerServerClicked by remember { mutableStateOf(false) }
        // Same trigger pattern as the one above, with its own flag and reset callback. Both pass
        // the country-level server rather than an entry from the expanded list.
        if (isServerServerClicked) {
            Log.d("ServerCallbacks", "isServerClicked $isServerServerClicked")
            onServer.onServerSelected(
                    context,
                    homeViewModelOne,
                    { isServerServerClicked = false },
                    true,
                    server
            )
            navHostController.popBackStack()
        }
        // Flag drawable id looked up from the ISO code; 0 means no drawable. Every header element
        // and the bottom divider are drawn only when the id is non-zero, so a country without a
        // flag leaves only an empty clickable strip with its padding.
        val resImg = Utils.getDrawable(context, server.iso)

        Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
        ) {


            // Tapping anywhere in the header flips isServerExpanded. indication = null removes the
            // ripple, and the remembered MutableInteractionSource keeps one source object across
            // recompositions.
            Box(
                    modifier =
                            Modifier.fillMaxWidth()
                                    .padding(
                                            start = 12.dp,
                                            top = 12.dp,
                                            bottom = 0.dp,
                                            end = 7.dp
                                    )
                                    .background(color = Color.Transparent)
                                    .clickable(
                                            interactionSource = remember {
                                                MutableInteractionSource()
                                            },
                                            indication = null,
                                            onClick = {
                                                isServerExpanded = !isServerExpanded
                                            }
                                    ),
                    contentAlignment = Alignment.TopStart
            ) {
                Log.d("test_server_flag", "${server.country} ${resImg}")
                if (resImg != 0) {
                    // Flag icon, clipped to a 24dp circle with a 1dp gray border. Unspecified tint
                    // keeps the drawable's own colours instead of tinting it with the content
                    // colour.
                    Icon(
                            painter = painterResource(resImg),
                            contentDescription = "Server Logo",
                            modifier =
                                    Modifier.padding(0.dp, 0.dp, 0.dp, bottom = 15.dp)
                                            .size(24.dp)
                                            .clip(CircleShape)
                                            .border(
                                                    1.dp,
                                                    colorResource(id = R.color.gray_opac_04),
                                                    CircleShape
                                            )
                                            .paint(
                                                    painter = painterResource(resImg),
                                                    contentScale = ContentScale.FillBounds
                                            )
                                            .align(Alignment.CenterStart),
                            tint = Color.Unspecified
                    )

                    // The 110dp end padding reserves room for the location count and arrow on the
                    // right, so a long country name is cut with an ellipsis on one line instead of
                    // running under them.
                    Surface(
                            modifier =
                                    Modifier.padding(
                                                            start = 40.dp,
                                                            top = 0.dp,
                                                            bottom = 15.dp,
                                                            end = 110.dp
                                                    )
                                                    .align(Alignment.CenterStart)

                                            .background(color = Color.Transparent),
                            color = Color.Transparent
                    ) {
                        // Requires server.country to be non-null, because the !! assertion throws
                        // on a null name.
                        Text(
                                text = server.country!!,
                                modifier = Modifier.align(Alignment.CenterStart),
                                style = MaterialTheme.typography.labelMedium,
                                color = MaterialTheme.colorScheme.primary,
                                overflow = TextOverflow.Ellipsis,
                                softWrap = false,
                                maxLines = 1,
                        )
                    }

                    // The count comes from the countryTotalServers argument, not from
                    // server.totalServers; with 12 it reads "12 " followed by the locations
                    // string. The 50dp end padding keeps it left of the arrow, and 0.4 alpha dims
                    // it against the name.
                    Text(
                            text = "$countryTotalServers ${context.getString(R.string.locations)}",
                            modifier =
                                    Modifier.padding(
                                                    start = 0.dp,
                                                    top = 0.dp,
                                                    bottom = 15.dp,
                                                    end = 50.dp
                                            )
                                            .align(Alignment.CenterEnd)
                                            .alpha(0.4f),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.primary
                    )

                    // The arrow swaps between the expanded and collapsed drawables as
                    // isServerExpanded changes. It also has its own click handler toggling the
                    // same flag, so tapping the arrow or the header has the same effect.
                    Icon(
                            painter =
                                    if (isServerExpanded) {
                                        painterResource(id = R.drawable.dragarrow3x)
                                    } else {
                                        painterResource(id = R.drawable.downarrow3x)
                                    },
                            contentDescription = "Server Logo",
                            modifier =
                                    Modifier.padding(0.dp, 0.dp, 4.dp, bottom = 15.dp)
                                            .size(12.dp, 7.dp)
                                            .align(Alignment.CenterEnd)
                                            .clickable(
                                                    interactionSource = remember {
                                                        MutableInteractionSource()
                                                    },
                                                    indication = null,
                                                    onClick = {
                                                        isServerExpanded = !isServerExpanded
                                                    }
                                            ),
                            tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
            // Expandable row ( to show list of servers inside country )
            if (isServerExpanded) {
                // observeAsState subscribes only while the item is expanded, since the call sits
                // inside this if. The group is picked by index. A missing LiveData value or null
                // servers leaves the section empty instead of failing.
                val serverlist =
                        serverListViewModelSplash.liveDataGroupServers.observeAsState()
                                .value?.get(index)
                                ?.servers
                if (serverlist != null) {
                    // category is a non-null String, so this let always runs once serverlist is
                    // non-null. Its value is not passed to ExpandableRow.
                    category?.let {
                        ExpandableRow(
                                serverlist,
                                navHostController
                        )
                    }
                }

            }
        }

        // 1dp divider placed at the bottom edge of the outer Box by BottomCenter alignment. It is
        // drawn only for countries with a flag resource.
        if (resImg != 0) {
            Surface(
                    modifier =
                            Modifier.padding(0.dp, 0.dp, 0.dp, 0.dp)
                                    .height(1.dp)
                                    .fillMaxWidth()
                                    .alpha(0.6f)
                                    .align(Alignment.BottomCenter),
                    color = colorResource(id = R.color.gray_icon)
            ) {}
        }
    }
}

/**
 * Lists one country's servers under its header, indented 40dp to line up with the country name
 * after the flag. Each row shows the server name, its ping and a favourite button. A tap on the
 * row connects, records a change, or opens the subscription screen, depending on the account and
 * on toChangeServer.
 */
@Composable
fun ColumnScope.ExpandableRow(
        server: ArrayList<Server>,
        navHostController: NavHostController
) {
    val context = LocalContext.current
    val helper = BasePreferenceHelper(context)


    val coroutineScope = rememberCoroutineScope()
    // Within one store owner this is the same HomeViewModel instance CountryItem got, since both
    // use the default key.
    val homeViewModelOne: HomeViewModel =
            viewModel(
                    factory =
                            viewModelFactory {
                                initializer { HomeViewModel(context, coroutineScope) }
                            }
            )

    // One flag for the whole list: any row's tap sets it, and the tapped server travels separately
    // through serverInfoObj.
    var isExpServerClicked by remember { mutableStateOf(false) }
    // The free-account check is redone on every composition from the stored product. A missing
    // product or identifier leaves it false, so such users take the paid path.
    var isFreeAccount = false
    helper.product?.identifier?.let {
        isFreeAccount = if (it == AppEnum.FREE.key) {
            true
        } else {
            false
        }
    }

    Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier =
                    Modifier.padding(
                                    start = 40.dp,
                                    top = 2.dp,
                                    bottom = 28.dp,
                                    end = 26.dp
                            )
                            .background(color = Color.Transparent)
    ) {
        // Each server yields a row and a divider, in list order.
        server.forEach { smartServerConnect ->
            var isFavorite by
                    rememberSaveable { mutableStateOf(smartServerConnect.isFavourited) }
            val isFavoriteImage = smartServerConnect.isFavourited == true
            Log.d(
                    "test-server_fav_d",
                    "${smartServerConnect.server_name} ${smartServerConnect.ping} ${isFavorite}"
            )
            // Runs during composition once a row tap has set the flag. onServerSelected receives
            // serverInfoObj.value, the server stored by that tap rather than the loop variable,
            // plus a callback that clears the flag. The list screen is then popped.
            if (isExpServerClicked) {
                onServer.onServerSelected(
                        context,
                        homeViewModelOne,
                        { isExpServerClicked = false },
                        true,
                        serverInfoObj.value
                )
                navHostController.popBackStack()
            }

            Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier =
                            Modifier.fillMaxWidth()
                                    .padding(vertical = 15.dp)
                                    .background(color = Color.Transparent)
                                    .clickable(
                                            interactionSource = remember {
                                                MutableInteractionSource()
                                            },
                                            indication = null,
                                            onClick = {
                                                if (!isFreeAccount) {
                                                    // With toChangeServer set, a paid user's tap only
                                                    // records the choice: the third smartConnect entry
                                                    // is saved as the smart list and this server as
                                                    // smartServerObject. The screen then pops back
                                                    // without calling onServerSelected.
                                                    if (toChangeServer.value) {
                                                        Log.d(
                                                                "test_change_Server",
                                                                "true-Change"
                                                        )
                                                        helper.saveSmartList(smartConnect[2])
                                                        helper.smartServerObject =
                                                                smartServerConnect
                                                        navHostController.popBackStack()
                                                    } else {
                                                        Log.d(
                                                                "test_change_Server",
                                                                "false : Connect"
                                                        )
                                                        // Order matters: serverInfoObj must hold the server
                                                        // before the flag flips, because the recomposition
                                                        // the flag triggers reads serverInfoObj.value.
                                                        serverInfoObj.value = smartServerConnect
                                                        isExpServerClicked = true
                                                    }
                                                }else{
                                                    // Free tier: the tapped server is kept in
                                                    // preferences, and Screen.Subscription.isTrue is set
                                                    // before navigating to the subscription route.
                                                    helper.subscriptionServerObject =
                                                        smartServerConnect // for subscription page
                                                    Screen.Subscription.isTrue = true
                                                    navHostController.navigate(Screen.Subscription.route)
                                                }

                                            }
                                    )
            ) {
                // The server name is shown at 0.4 alpha with 16dp start padding, one line per
                // server.
                Text(
                        text = "${smartServerConnect.server_name}",
                        modifier =
                                Modifier.padding(
                                                start = 16.dp,
                                                top = 0.dp,
                                                end = 0.dp,
                                                bottom = 0.dp
                                        )
                                        .align(Alignment.CenterVertically)
                                        .alpha(0.4f),
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onSecondary
                )
                // The weighted spacer takes all free width, pushing the ping and the favourite
                // button to the row's right edge.
                Spacer(modifier = Modifier.weight(1f))
                // Ping shown with a unit suffix; a ping of 45 reads "45 ms".
                Text(
                        text = "${smartServerConnect.ping} ms",
                        modifier =
                                Modifier.padding(
                                                start = 0.dp,
                                                top = 0.dp,
                                                end = 30.dp,
                                                bottom = 0.dp
                                        )
                                        .align(Alignment.CenterVertically),
                        style = MaterialTheme.typography.displayMedium,
                        color = colorResource(id = R.color.blue_text),
                )

                // To handle the fav and unfav of server,using a flag variable
                IconButton(
                        onClick = {

                            isFavorite = !isFavorite!!
                            serverListViewModelSplash.favAndUnFav(smartServerConnect)
                        },

                        modifier =
                                Modifier
                                        .padding(
                                                start = 0.dp,
                                                top = 0.dp,
                                                end = 16.dp,
                                                bottom = 0.dp
                                        )
                                        .size(25.dp)
                                        .align(Alignment.CenterVertically)
                ) {
                    // Filled or empty heart, chosen from the server's isFavourited at composition
                    // time. Unspecified tint keeps the drawable's own colours.
                    Icon(
                            painter =
                                    if (isFavoriteImage) painterResource(id = R.drawable.fav_server3x)
                                    else painterResource(id = R.drawable.unfav_server3x),
                            contentDescription = "Server Logo",
                            modifier = Modifier.size(22.dp, 21.dp),
                            tint = Color.Unspecified
                    )
                }
            }
            // 1dp divider under each server row, including the last one.
            Surface(
                    modifier =
                            Modifier.padding(0.dp, 0.dp, 0.dp, 0.dp)
                                    .height(1.dp)
                                    .fillMaxWidth()
                                    .alpha(0.6f),
                    color = colorResource(id = R.color.gray_icon)
            ) {}
        }
    }
}

@Composable
@Preview
fun CountryItemPreview() {
    // The preview needs favListServer to hold at least one server, since it reads element 0. It
    // passes index 0, which is also the group read from liveDataGroupServers if the item is
    // expanded.
    CountryItem(favListServer[0], "servers", 1, rememberNavController(), 0)
}
