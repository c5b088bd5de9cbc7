/*
 * Compose items for the TV server lists: a square grid tile, a search-result row and a favourites
 * row, each showing a server's flag and name, with ping on the tile and the favourites row. Each
 * item keeps its own focus in remembered state and switches its background to inverseOnSurface
 * while focused, since clicks have no ripple indication. Clicks do nothing for accounts whose
 * product identifier matches AppEnum.FREE.key. A selection does one of two things. It may write
 * the server to preferences as the smart-connect choice and pop the back stack. Or it sets a
 * remembered flag, and the next recomposition passes the server to onServerTV.onServerSelected
 * with a callback that clears that flag, then navigates back.
 */
package com.valtavo.fastestvpnservice.customItems

import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.beans.toChangeServer
import com.valtavo.fastestvpnservice.constants.AppEnum
import com.valtavo.fastestvpnservice.constants.smartConnect
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.navigation.isFirstItemFocused
import com.valtavo.fastestvpnservice.navigation.isFirstItemPressed
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.navHostControllerGlobal
import com.valtavo.fastestvpnservice.screens.serverListViewModelSplash
import com.valtavo.fastestvpnservice.screensTV.ServerListTV
import com.valtavo.fastestvpnservice.screensTV.onServerTV
import com.valtavo.fastestvpnservice.sealedClass.BottomBarScreen
import com.valtavo.fastestvpnservice.utils.Utils
import com.valtavo.fastestvpnservice.viewmodels.HomeViewModel

/**
 * Square 160 by 150 dp tile for the grid list; serverPing defaults to 0, so a caller that omits it
 * gets "0 ms" under the name.
 */
@Composable
fun ServerItemTV(server: Server, navHostController: NavHostController, serverPing: Int = 0) {
    val context = LocalContext.current

    val coroutineScope = rememberCoroutineScope()
    var isServerClicked by remember { mutableStateOf(false) }
    // viewModel returns the HomeViewModel already held by the current ViewModelStoreOwner when one
    // exists, so this initializer, and the coroutine scope it captures, only take effect for
    // whichever composable creates it first.
    val homeViewModel =
        viewModel<HomeViewModel>(initializer = { HomeViewModel(context, coroutineScope) })
    // A new preference helper is built on every recomposition; it is read for the account product
    // and written when a server is picked in change-server mode.
    val baseHelper = BasePreferenceHelper(context)
    // Seeded once from the server and kept across recompositions; in this tile it only feeds the
    // log line below.
    var isFavourited by remember {
        mutableStateOf(server.isFavourited)
    }
    var isServerFav = server.isFavourited == true
    Log.d("test-server_fav_d", "" + isFavourited)
    // Set by onFocusChanged on the column below and picks the colour for both its border and
    // background.
    var isItemFocused by remember {
        mutableStateOf(false)
    }



    Box(
        modifier = Modifier
            .size(width = 160.dp, height = 150.dp)
            .padding(bottom = 0.dp)
    ) {
        // Resource id looked up from the server's ISO code; an id of 0 counts as no flag, and then
        // both the tile body and the side strip are left out, so the box stays empty but keeps its
        // 160 by 150 dp size.
        val flagDrawable = Utils.getDrawable(context, server.iso)
        // A null product makes the left side null, so such an account counts as free only if that
        // key is null as well; for free accounts the click handler does nothing.
        val isFreeAccount =
            baseHelper.product?.identifier == AppEnum.FREE.key
        // Runs in the composition pass after a click sets the flag: the server goes to
        // onServerSelected along with true and a callback that resets the flag, and the top
        // back-stack entry is popped in that same pass.
        if (isServerClicked) {
            Log.d("ServerCallbacks", "isServerClicked $isServerClicked")
            onServerTV.onServerSelected(
                context,
                homeViewModel,
                {
                    isServerClicked = false
                },
                true,
                server
            )
            navHostController.popBackStack()

        }



        Row(
            modifier = Modifier
                .size(width = 160.dp, height = 150.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 150 dp column sits at the start of the 160 dp row, and the strip drawn after the
            // row covers its first 10 dp, so about 140 dp of highlighted tile shows, with 10 dp of
            // row left empty on the right.
            Column(
                verticalArrangement = Arrangement.SpaceAround,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .size(150.dp)
                    .padding(top = 0.dp, start = 0.dp, end = 0.dp)
                    .border(
                        BorderStroke(
                            width = 0.dp,
                            color = if (isItemFocused) MaterialTheme.colorScheme.inverseOnSurface else MaterialTheme.colorScheme.onBackground
                        ),
                        shape = RoundedCornerShape(4.dp)
                    )
                    .background(
                        color = if (isItemFocused) MaterialTheme.colorScheme.inverseOnSurface else MaterialTheme.colorScheme.onBackground,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .onFocusChanged {
                        // onFocusChanged sits before clickable so it sees the focus target that
                        // clickable adds; with indication set to null, this colour swap is the
                        // only feedback a remote user gets.
                        isItemFocused = it.isFocused
                    }
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            if (!isFreeAccount) {
                                // In change-server mode the tap only records the choice,
                                // smartConnect[2] as the saved list and this server as the smart
                                // server object, then pops back without going through
                                // onServerSelected.
                                if (toChangeServer.value) {
                                    baseHelper.saveSmartList(smartConnect[2])
                                    baseHelper.setSmartServerObject(server)
                                    navHostController.popBackStack()

                                } else {

                                    // Otherwise the selection waits for the next composition pass,
                                    // where the isServerClicked block above performs it.
                                    isServerClicked = true
                                }
                            }
                        }
                    )
            ) {


                if (flagDrawable != 0) {
                    Icon(
                        painter = painterResource(id = flagDrawable),
                        contentDescription = "Server Logo",
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .size(44.dp)
                            .clip(CircleShape)
                            .border(
                                width = 1.dp,
                                color = colorResource(id = R.color.gray_opac_04),
                                shape = CircleShape
                            )
                            .paint(
                                painter = painterResource(id = flagDrawable),
                                contentScale = ContentScale.FillBounds
                            ),
                        tint = Color.Unspecified,
                    )
                    Text(
                        text = server.server_name.toString(),
                        modifier = Modifier
                            .padding(start = 10.dp, top = 10.dp, end = 10.dp)
                            .align(Alignment.CenterHorizontally),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.labelMedium
                    )


                    // The ping is printed as passed in, so 42 renders as "42 ms"; the value is
                    // never measured here.
                    Text(
                        text = "${serverPing} ms",
                        color = MaterialTheme.colorScheme.tertiary,
                        style = MaterialTheme.typography.displayMedium,
                        modifier = Modifier
                            .padding(top = 8.dp, end = 0.dp)
                            .align(Alignment.CenterHorizontally)
                            .alpha(1f),  // Apply the alpha modifier


                        )
                }
            }
        }
        // A background-coloured strip, 10 dp wide and 150 dp tall, drawn over the tile's left
        // edge; Box draws later children above earlier ones, which is why this comes after the
        // row.
        if (flagDrawable != 0) {
            Surface(
                modifier = Modifier
                    .padding(start = 0.dp, end = 0.dp)
                    .height(150.dp)
                    .width(10.dp)
                    .alpha(1f), color = MaterialTheme.colorScheme.background
            ) {
            }
        }
    }
}


/**
 * Full-width search-result row; serverPing is accepted but not displayed. On a non-free account a
 * tap always saves the server as the smart-connect choice and pops back, whatever toChangeServer
 * holds.
 */
@Composable
fun SearchServerItemTV(server: Server, navHostController: NavHostController, serverPing: Int) {
    val context = LocalContext.current

    val baseHelper = BasePreferenceHelper(context)

    val coroutineScope = rememberCoroutineScope()

    val homeViewModel =
        viewModel<HomeViewModel>(initializer = { HomeViewModel(context, coroutineScope) })
    var isFavourited by remember {
        mutableStateOf(server.isFavourited)
    }
    var isServerFav = server.isFavourited == true
    Log.d("test-server_fav_d", "" + isFavourited)
    var isItemFocused by remember {
        mutableStateOf(false)
    }
    var isServerClicked by remember { mutableStateOf(false) }
    if (isServerClicked) {
        Log.d("ServerCallbacks", "isServerClicked $isServerClicked")
    }
    // The highlight follows the row's focus but fills the whole box; background comes before
    // padding, so it also covers the 1 dp bottom inset.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (!isItemFocused) Color.Transparent
                else MaterialTheme.colorScheme.inverseOnSurface
            )
            .padding(bottom = 1.dp)
    ) {

        val flagDrawable = Utils.getDrawable(context, server.iso)
        val isFreeAccount =
            baseHelper.product?.identifier == AppEnum.FREE.key

        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 12.dp, end = 7.dp)
                .onFocusChanged {
                    isItemFocused = it.isFocused
                }
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        if (!isFreeAccount) {
                            // Same preference writes as the tile's change-server path:
                            // smartConnect[2] as the saved list, this server as the smart server
                            // object, then a single back-stack pop.
                            baseHelper.saveSmartList(smartConnect[2])
                            baseHelper.setSmartServerObject(server)
                            navHostController.popBackStack()
                        }
                    }
                )
        ) {
            if (flagDrawable != 0) {
                Icon(
                    painter = painterResource(id = flagDrawable),
                    contentDescription = "Server Logo",
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .size(24.dp)
                        .clip(CircleShape)
                        .border(
                            width = 1.dp,
                            color = colorResource(id = R.color.gray_opac_04),
                            shape = CircleShape
                        )
                        .paint(
                            painter = painterResource(id = flagDrawable),
                            contentScale = ContentScale.FillBounds
                        ),
                    tint = Color.Unspecified,
                )

                // When the name is null no text is drawn, and the row shows only the flag.
                server.server_name?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .padding(start = 16.dp, bottom = 18.dp)
                            .align(Alignment.CenterVertically),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
        }
        // A 1 dp grey divider pinned to the bottom of the box at 60% opacity; like the row
        // content, it is drawn only when a flag id was found.
        if (flagDrawable != 0) {
            Surface(
                modifier = Modifier
                    .padding(start = 0.dp, end = 0.dp)
                    .height(1.dp)
                    .fillMaxWidth()
                    .alpha(0.6f)
                    .align(Alignment.BottomCenter), color = colorResource(id = R.color.gray_icon)
            ) {
            }
        }
    }
}


/**
 * Full-width favourites row with flag, name, ping and a heart toggle; a selection goes through
 * onServerSelected and then returns to the Home destination rather than only one entry back.
 */
@Composable
fun FavoriteServerItemTV(server: Server, navHostController: NavHostController, serverPing: Int) {
    val context = LocalContext.current

    var isItemFocused by remember {
        mutableStateOf(false)
    }

    val baseHelper = BasePreferenceHelper(context)
    val coroutineScope = rememberCoroutineScope()
    val homeViewModel =
        viewModel<HomeViewModel>(initializer = { HomeViewModel(context, coroutineScope) })
    // Local copy of the favourite flag that the heart button flips; the icon is chosen from
    // isServerFav instead, which is re-read from the server on every recomposition.
    var isFavorite by remember { mutableStateOf(server.isFavourited) }
    var isServerFav = server.isFavourited == true
    Log.d("test-server_fav_d", "" + isFavorite)
    var isFavServerClicked by remember { mutableStateOf(false) }
    // On the pass after a tap, the server goes to onServerSelected with a callback that resets the
    // flag. The back stack is popped down to Home, which stays on the stack because inclusive is
    // false. The shared isFirstItemPressed and isFirstItemFocused flags are then raised.
    if (isFavServerClicked) {
        Log.d("ServerCallbacks", "isServerClicked $isFavServerClicked")
        onServerTV.onServerSelected(
            context,
            homeViewModel,
            {
                isFavServerClicked = false
            },
            true,
            server
        )


        navHostController.popBackStack(BottomBarScreen.Home.route, false)
        isFirstItemPressed.value = true
        isFirstItemFocused.value = true
    }


    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (!isItemFocused) Color.Transparent
                else MaterialTheme.colorScheme.inverseOnSurface
            )
            .padding(bottom = 1.dp)
    ) {

        val flagDrawable = Utils.getDrawable(context, server.iso)
        val isFreeAccount =
            baseHelper.product?.identifier == AppEnum.FREE.key

        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 12.dp, end = 7.dp)
                .onFocusChanged {
                    isItemFocused = it.isFocused
                }
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        if (!isFreeAccount) {
                            // Only sets the flag; the selection itself happens in the block above
                            // on the next recomposition.
                            isFavServerClicked = true
                        }
                    }
                )
        ) {
            if (flagDrawable != 0) {
                Icon(
                    painter = painterResource(id = flagDrawable),
                    contentDescription = "Server Logo",
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .size(24.dp)
                        .clip(CircleShape)
                        .border(
                            width = 1.dp,
                            color = colorResource(id = R.color.gray_opac_04),
                            shape = CircleShape
                        )
                        .paint(
                            painter = painterResource(id = flagDrawable),
                            contentScale = ContentScale.FillBounds
                        ),
                    tint = Color.Unspecified,
                )

                // Non-null assertion: a server with a null name throws here instead of being
                // skipped as in the search row.
                Text(
                    text = server.server_name!!,
                    modifier = Modifier
                        .padding(start = 16.dp, bottom = 18.dp)
                        .align(Alignment.CenterVertically),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelMedium
                )
                // The weighted spacer takes all leftover width, so the ping text and heart button
                // sit at the row's end however long the name is.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = "${serverPing} ms",
                    color = MaterialTheme.colorScheme.tertiary,
                    style = MaterialTheme.typography.displayMedium,
                    modifier = Modifier
                        .padding(end = 30.dp, bottom = 18.dp)
                        .align(Alignment.CenterVertically),

                    )

                // Flipping the local flag needs a non-null starting value because of the !!, and
                // the server is then handed to the shared list view model's favAndUnFav.
                IconButton(
                    onClick = {
                        isFavorite = !isFavorite!! // Toggle the state when the button is clicked
                        serverListViewModelSplash.favAndUnFav(server)

                    },
                    modifier = Modifier
                        .padding(end = 0.dp, bottom = 18.dp)
                        .size(25.dp),


                    ) {
                    // The filled heart shows when the server reports itself as favourited at
                    // composition time, and the outline heart shows otherwise.
                    Icon(
                        painter = if (isServerFav) painterResource(id = R.drawable.fav_server3x)
                        else painterResource(id = R.drawable.unfav_server3x),
                        contentDescription = "Server Logo",
                        modifier = Modifier
                            .size(width = 22.dp, 21.dp),
                        tint = Color.Unspecified,
                    )
                }
            }
        }
        if (flagDrawable != 0) {
            Surface(
                modifier = Modifier
                    .padding(start = 0.dp, end = 0.dp)
                    .height(1.dp)
                    .fillMaxWidth()
                    .alpha(0.6f)
                    .align(Alignment.BottomCenter), color = colorResource(id = R.color.gray_icon)
            ) {
            }
        }
    }
}

/**
 * Composes the complete TV server list, driving it with the global nav controller instead of one
 * passed in.
 */
@Composable
fun ServerListTVPreview() {
    ServerListTV(navHostControllerGlobal)
}
