/*
 * Builds the TV locations screen: a header, a centred search field and, below it, either category
 * rows of servers or one row of search results. Which of the two appears depends only on whether
 * the search text is empty. Typed text is passed after a short pause to the shared search view
 * model, whose countriesList LiveData is observed to fill the result row. The three shared view
 * models are created here only when they have not been set up already, and the free-plan snackbar
 * job is started once when the screen enters composition.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.constants.AppEnum
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.screens.isSearchModelInitialized
import com.valtavo.fastestvpnservice.screens.searchListViewModelSplash
import com.valtavo.fastestvpnservice.screens.serverListViewModelSplash
import com.valtavo.fastestvpnservice.screens.splashViewModelSplash
import com.valtavo.fastestvpnservice.ui.theme.customTypography
import com.valtavo.fastestvpnservice.viewmodels.SearchListViewModel
import com.valtavo.fastestvpnservice.viewmodels.ServerListViewModel
import com.valtavo.fastestvpnservice.viewmodels.SplashViewModel
import com.valtavo.fastestvpnservice.views.ShowCustomSnackBar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Screen entry point; every row item receives navHostController so a tapped server can navigate on
 * its own. Local state (search text, snackbar host, coroutine scope) is remembered across
 * recompositions, while the plan check below is recomputed on each one.
 */
@Composable
fun ServerListTV(navHostController: NavHostController) {
    val context = LocalContext.current
    // Holds the query; an empty string is the switch between the category view and the search view
    // below.
    val searchText = remember { mutableStateOf("") }
    val keyboardController = LocalSoftwareKeyboardController.current
    val snackBarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val preferenceHelper = BasePreferenceHelper(context)
    // Stays false when no product is stored, so a missing plan is never treated as the free plan.
    var isUsersAccountFormFreeServer = false
    val premiumPlanIdentifier = preferenceHelper.product?.identifier
    if (premiumPlanIdentifier != null) {
        // True only when the stored product identifier equals AppEnum.FREE.key exactly; any other
        // identifier counts as a paid plan.
        isUsersAccountFormFreeServer = premiumPlanIdentifier == AppEnum.FREE.key
    }

    // The view models are held in shared variables, so they are only built when
    // isSearchModelInitialized() reports they are not set, for example when this screen is reached
    // without those variables being set up.
    if (!isSearchModelInitialized()) {
        splashViewModelSplash = viewModel<SplashViewModel> { SplashViewModel(context) }
        serverListViewModelSplash = viewModel<ServerListViewModel> { ServerListViewModel(context) }
        // Must come after the two assignments above because SearchListViewModel is constructed
        // with the other two view models.
        searchListViewModelSplash =
            viewModel<SearchListViewModel> { SearchListViewModel(context, serverListViewModelSplash, splashViewModelSplash) }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(0.dp, 0.dp, 0.dp, 0.dp)
    ) {
        // Placed first inside the Box so later children are drawn over it; it shows messages from
        // snackBarHostState with a red background and white text.
        ShowCustomSnackBar(
            snackBarHostState,
            R.color.Red,
            R.color.white
        )
        // Keyed on Unit, so it runs once each time the screen enters composition rather than on
        // every recomposition.
        LaunchedEffect(Unit) {
            // Indicate free app server
            if (isUsersAccountFormFreeServer) {
                // Launched into the remembered screen scope rather than the effect's own scope, so
                // the job is tied to this screen's composition and not to this effect.
                scope.launch(block = ServerListTVNotSubscribedSnackbarJob(snackBarHostState, context))
            }
        }
        val headerText = context.getString(R.string.locations_cap)
        HeaderRowSL(navHostController, headerText)

        // Positioned by absolute offsets inside the Box: 104dp from the top with a 50dp height, so
        // it ends at 154dp, and the content columns below start at 174dp, leaving a 20dp gap.
        TextField(
            value = searchText.value,
            onValueChange = { searchText.value = it },
            modifier = Modifier
                .padding(0.dp, 104.dp, 0.dp, 0.dp)
                .padding(0.dp, 0.dp)
                .fillMaxWidth(0.5f)
                .align(Alignment.TopCenter)
                .height(50.dp)
                .border(1.dp, MaterialTheme.colorScheme.onBackground, RoundedCornerShape(24.dp))
                .background(colorResource(R.color.transparent)),
            textStyle = MaterialTheme.typography.customTypography.bodyMedium.copy(
                color = MaterialTheme.colorScheme.primary
            ),
            placeholder = {
                Text(
                    text = context.getString(R.string.search_location),
                    style = MaterialTheme.typography.customTypography.titleSmall.copy(
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 14.sp
                    )
                )
            },
            leadingIcon = {
                Icon(painter = painterResource(id = R.drawable.ic_search), contentDescription = null)
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = {
                keyboardController?.hide()
            }),
            singleLine = false,
            maxLines = 1,
            shape = RoundedCornerShape(24.dp),
            colors = TextFieldDefaults.colors(
                focusedLabelColor = MaterialTheme.colorScheme.primary,
                focusedTextColor = MaterialTheme.colorScheme.primary,
                unfocusedTextColor = MaterialTheme.colorScheme.primary,
                disabledTextColor = MaterialTheme.colorScheme.primary,
                focusedContainerColor = MaterialTheme.colorScheme.onBackground,
                unfocusedContainerColor = MaterialTheme.colorScheme.onBackground,
                cursorColor = MaterialTheme.colorScheme.primary,
                focusedIndicatorColor = colorResource(R.color.transparent),
                unfocusedIndicatorColor = colorResource(R.color.transparent),
                disabledIndicatorColor = colorResource(R.color.transparent),
            )
        )
        // With no query, the category rows are shown; any non-empty query, even a single space,
        // switches to the search results branch.
        if (searchText.value == "") {
            // Vertically scrollable so all enabled category rows stay reachable when they are
            // taller than the screen; each row inside scrolls horizontally on its own.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = 24.dp,
                        end = 24.dp,
                        top = 174.dp,
                        bottom = 24.dp
                    )
                    .verticalScroll(rememberScrollState())
                    .background(Color.Transparent),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Each category block is shown only while its enabled flag is true; a hidden block
                // takes no space, so the next visible header moves up.
                if (isLocationsEnabled.value) {
                    Text(
                        text = context.getString(R.string.top_locations),
                        modifier = Modifier
                            .padding(0.dp, 0.dp)
                            .focusable(),
                        style = MaterialTheme.typography.labelLarge,
                        color = MaterialTheme.colorScheme.primary
                    )
                    LazyRow(
                        modifier = Modifier
                            .padding(0.dp, 10.dp, 0.dp, 0.dp)
                            .background(Color.Transparent),
                    ) {
                        // The index is ignored; each entry in locations becomes one LocationItem
                        // in the horizontal row.
                        itemsIndexed(locations) { _, item ->
                            LocationItem(
                                item = item,
                                nav = navHostController
                            )
                        }
                    }
                }

                // Unlike the first header, this and the following headers carry a 25dp top padding
                // to separate them from the row above.
                if (isDedicatedIpEnabled.value) {
                    Text(
                        text = context.getString(R.string.dedicated_ip),
                        modifier = Modifier
                            .padding(start = 0.dp, top = 25.dp),
                        style = MaterialTheme.typography.labelLarge,
                        color = MaterialTheme.colorScheme.primary
                    )
                    LazyRow(
                        modifier = Modifier
                            .padding(0.dp, 10.dp, 0.dp, 0.dp)
                            .background(Color.Transparent),
                    ) {
                        itemsIndexed(dedicatedIP) { _, item ->
                            DedicatedIpItem(
                                item,
                                navHostController
                            )
                        }
                    }
                }

                // Same pattern as the blocks above: a header plus a horizontal row, drawn from
                // streaming with StreamItem.
                if (isStreamingEnabled.value) {
                    Text(
                        text = context.getString(R.string.streaming),
                        modifier = Modifier
                            .padding(start = 0.dp, top = 25.dp),
                        style = MaterialTheme.typography.labelLarge,
                        color = MaterialTheme.colorScheme.primary
                    )
                    LazyRow(
                        modifier = Modifier
                            .padding(0.dp, 10.dp, 0.dp, 0.dp)
                            .background(Color.Transparent),
                    ) {
                        itemsIndexed(streaming) { _, item ->
                            StreamItem(item = item, navHostController)
                        }
                    }
                }

                // Drawn from dvpn with DvpnItem, shown only while isDvpnEnabled is true.
                if (isDvpnEnabled.value) {
                    Text(
                        text = context.getString(R.string.dvpn),
                        modifier = Modifier
                            .padding(start = 0.dp, top = 25.dp),
                        style = MaterialTheme.typography.labelLarge,
                        color = MaterialTheme.colorScheme.primary
                    )
                    LazyRow(
                        modifier = Modifier
                            .padding(0.dp, 10.dp, 0.dp, 0.dp)
                            .background(Color.Transparent),
                    ) {
                        itemsIndexed(dvpn) { _, item ->
                            DvpnItem(item = item, navHostController)
                        }
                    }
                }
                // Last category block, drawn from p2p with P2PItem.
                if (isP2pEnabled.value) {

                    Text(
                        text = context.getString(R.string.p2p),
                        modifier = Modifier
                            .padding(start = 0.dp, top = 25.dp),
                        style = MaterialTheme.typography.labelLarge,
                        color = MaterialTheme.colorScheme.primary
                    )
                    LazyRow(
                        modifier = Modifier
                            .padding(0.dp, 10.dp, 0.dp, 0.dp)
                            .background(Color.Transparent),
                    ) {
                        itemsIndexed(p2p) { _, item ->
                            P2PItem(item = item, navHostController)
                        }
                    }
                }
            }
        } else {
            // Keyed on the query, so each keystroke cancels the running effect and starts a new
            // one; together with the delay this means getCountries is called only after typing
            // pauses for 300ms, e.g. typing "ger" quickly triggers one search for "ger" rather
            // than three.
            LaunchedEffect(searchText.value) {
                delay(
                    if (searchText.value.length > 0) {
                        300
                    } else {
                        0
                    }
                )
                // isReturn = true is passed on every search call made from this screen.
                searchListViewModelSplash.getCountries(searchText.value, isReturn = true)
            }
            // The value is null until countriesList has emitted at least once, and the screen
            // recomposes on each new emission.
            val searchServersList = searchListViewModelSplash.countriesList.observeAsState().value
            // Nothing is drawn under the search field while no result list exists; an empty list
            // still draws the column with an empty row.
            searchServersList?.let {
                if (it.size > 0) {

                } else {
                    if (searchText.value.isNotEmpty()) {
                    }
                }
                // Uses the same padding as the category column so results line up in the same
                // place under the search field.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            start = 24.dp,
                            end = 24.dp,
                            top = 174.dp,
                            bottom = 24.dp
                        )
                        .verticalScroll(rememberScrollState())
                        .background(Color.Transparent),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    LazyRow(
                        modifier = Modifier
                            .padding(0.dp, 10.dp, 0.dp, 0.dp)
                            .background(Color.Transparent),
                    ) {
                        // Each returned entry becomes one SearchItem in a single horizontal row,
                        // in the order the view model supplied.
                        itemsIndexed(it) { _, item ->
                            SearchItem(item = item, navHostController)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Declared on BoxScope so it can align itself to the top-start corner of the caller's Box.
 */
@Composable
fun BoxScope.HeaderRowSL(navHostController: NavHostController, title: String) {
    // The outer padding places it 14dp from the left and 60dp from the top; the inner 5dp padding
    // applies inside the 32dp height, leaving 22dp for the text.
    Surface(
        modifier = Modifier
            .padding(start = 14.dp, top = 60.dp)
            .height(32.dp)
            .align(Alignment.TopStart)
            .padding(5.dp),
        color = colorResource(R.color.transparent),
    ) {
        // Fills the remaining height so the title sits in the 22dp band left after the inner
        // padding.
        Text(
            text = title, modifier = Modifier.fillMaxHeight(), color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
