/*
 * Builds the server list screen. It shows a header with a back button, then a docked search bar
 * with a sort-order menu. Below them come either category tabs with the selected category's
 * servers or, while a query is typed, the search results. Data comes from view models held in
 * package-level properties, which this screen creates when isSearchModelInitialized returns false.
 * The chosen sort order is saved through the preference helper and mirrored in isAlphabetList.
 */
package com.valtavo.fastestvpnservice.screens

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.DockedSearchBar
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.filterList
import com.valtavo.fastestvpnservice.customItems.CountryItem
import com.valtavo.fastestvpnservice.customItems.ServerItem
import com.valtavo.fastestvpnservice.customItems.ServerSearchItem
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.viewmodels.SearchListViewModel
import com.valtavo.fastestvpnservice.viewmodels.ServerListViewModel
import com.valtavo.fastestvpnservice.viewmodels.SplashViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// true when the servers are listed alphabetically (filterList[1]) instead of by recommendation
val isAlphabetList: MutableState<Boolean> = mutableStateOf(false)

/**
 * Composes the whole screen. The query is remembered state owned here and passed to the search
 * bar, so typing switches this body between the tab view and the search results. isFromSettings is
 * only forwarded to the search bar.
 */
@Composable
fun ServerList(navHostController: NavHostController, isFromSettings: Boolean) {
    val context = LocalContext.current
    // A new helper is built on every recomposition; here it only supplies the saved sort order and
    // is handed to the search bar.
    val basePreferenceHelper = BasePreferenceHelper(context)
    val scope = rememberCoroutineScope()
    val searchText = remember { mutableStateOf("") }
    // Recomputed on every recomposition from the saved preference, so the flag follows the last
    // stored order; for example, a saved filterList[1] makes it true.
    isAlphabetList.value = basePreferenceHelper.filterList == filterList[1]

    // The search view model takes the other two models, so it has to be created after them.
    if (!isSearchModelInitialized()) {
        splashViewModelSplash = viewModel<SplashViewModel> { SplashViewModel(context) }
        serverListViewModelSplash = viewModel<ServerListViewModel> { ServerListViewModel(context) }
        serverListViewModelSplash.setCountryData()
        searchListViewModelSplash =
            viewModel<SearchListViewModel> { SearchListViewModel(context, serverListViewModelSplash, splashViewModelSplash) }
    }

    // LiveData observed as state; the value is null until one is posted, so the list may be null
    // as well as empty.
    val serversList = serverListViewModelSplash.liveDataGetServersGlobal.observeAsState().value
    // Defaults to tab 0 while no index has been posted.
    val pagerIndex = serverListViewModelSplash.liveDataPagerIndex.observeAsState().value ?: 0

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // The view's context must be an Activity, or this cast throws. Both system bars are set
        // transparent on each composition.
        val window = (LocalView.current.context as Activity).window
        window.statusBarColor = Color.Transparent.toArgb()
        window.navigationBarColor = Color.Transparent.toArgb()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 50.dp)
        ) {
            HeaderRowServerList(navHostController)
            SearchBarServerList(searchText, isFromSettings, scope, basePreferenceHelper)

            // An empty query shows the category tabs; any text switches to search results.
            if (searchText.value.isEmpty()) {
                // With no categories yet, nothing is drawn below the search bar.
                if (!serversList.isNullOrEmpty()) {
                    // Falls back to tab 0 when the stored index is out of range; for example,
                    // index 4 with 3 categories gives 0.
                    val selectedIndex = if (pagerIndex < serversList.size) pagerIndex else 0
                    // Categories: servers (by country), streaming, D-VPN, P2P...
                    TabRow(
                        selectedTabIndex = selectedIndex,
                        modifier = Modifier.padding(top = 16.dp),
                        containerColor = Color.Transparent,
                        contentColor = MaterialTheme.colorScheme.primary,
                        indicator = ServerListEmptyTabIndicator,
                        divider = ServerListEmptyTabDivider
                    ) {
                        // Each category becomes a tab. Tapping one passes its index to
                        // setPagerIndex, and the highlighted tab follows the index read back from
                        // liveDataPagerIndex.
                        serversList.forEachIndexed { index, category ->
                            Tab(
                                selected = index == selectedIndex,
                                onClick = { serverListViewModelSplash.setPagerIndex(index) },
                                text = {
                                    Text(
                                        text = category.name ?: "",
                                        color = if (index == selectedIndex) colorResource(id = R.color.blue_text)
                                        else MaterialTheme.colorScheme.primary,
                                        maxLines = 1,
                                        style = MaterialTheme.typography.labelMedium
                                    )
                                }
                            )
                        }
                    }
                    // Line under the tabs, because the TabRow's own indicator and divider are
                    // empty.
                    ServerListTabsDivider()

                    // selectedIndex is below serversList.size after the check above, so this
                    // lookup stays in range.
                    val category = serversList[selectedIndex]
                    val categoryName = category.name ?: ""
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // A category named servers, in any letter case, gets country rows with
                        // server totals and positions. Every other category gets plain server rows
                        // with their ping.
                        if (categoryName.lowercase() == "servers") {
                            // One row per country; its servers open below it
                            itemsIndexed(category.servers) { index, server ->
                                CountryItem(server, categoryName, server.totalServers, navHostController, index)
                            }
                        } else {
                            items(category.servers) { server ->
                                ServerItem(server, navHostController, server.ping)
                            }
                        }
                    }
                }
            } else {
                // Keyed on the query, so each change cancels the pending run and starts a new one.
                // A search is sent only after the text stays unchanged for 300 ms.
                LaunchedEffect(searchText.value) {
                    delay(if (searchText.value.isNotEmpty()) 300 else 0)
                    searchListViewModelSplash.getCountries(searchText.value, isReturn = true)
                }
                // Results come through countriesList; until it holds a value, no list is drawn.
                val searchServersList = searchListViewModelSplash.countriesList.observeAsState().value
                searchServersList?.let {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(top = 16.dp)
                    ) {
                        items(it) { server ->
                            ServerSearchItem(
                                server,
                                navHostController,
                                serverPing = server.ping,
                                onServerDisable = {}
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Header row 32 dp high. A back button at the start pops the navigation back stack, and the
 * all-locations title is centred across the full width.
 */
@Composable
fun HeaderRowServerList(navHostController: NavHostController) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
    ) {
        IconButton(
            onClick = { navHostController.popBackStack() },
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 16.dp)
                .size(30.dp, 32.dp),
            content = ServerListBackIcon
        )
        Text(
            text = context.getString(R.string.all_locations),
            modifier = Modifier.align(Alignment.Center),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Docked search bar bound to the caller's query state, with a filter button that opens the
 * sort-order menu. Its active state comes from the search view model. Submitting the query and
 * every active-state change are sent back to that model in coroutines on the given scope, together
 * with isFromSettings.
 */
@Composable
fun SearchBarServerList(
    searchText: MutableState<String>,
    isFromSettings: Boolean,
    scope: CoroutineScope,
    basePreferenceHelper: BasePreferenceHelper
) {
    // Treated as inactive until the view model posts a value.
    val isActive = searchListViewModelSplash.isActive.observeAsState().value ?: false
    // Whether the sort menu is open; remembered locally across recompositions.
    val isFilterOpen = remember { mutableStateOf(false) }

    DockedSearchBar(
        query = searchText.value,
        onQueryChange = { searchText.value = it },
        onSearch = { scope.launch { searchListViewModelSplash.isActiveChange(false, isFromSettings) } },
        active = isActive,
        onActiveChange = { scope.launch { searchListViewModelSplash.isActiveChange(it, isFromSettings) } },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 20.dp, end = 16.dp)
            .background(Color.Transparent),
        placeholder = ServerListSearchEmptyPlaceholder,
        leadingIcon = ServerListSearchIcon,
        trailingIcon = {
            Box {
                IconButton(
                    onClick = { isFilterOpen.value = true },
                    content = ServerListFilterIcon
                )
                // Sort order of the lists: recommended or alphabetical
                DropdownMenu(
                    expanded = isFilterOpen.value,
                    onDismissRequest = { isFilterOpen.value = false }
                ) {
                    // One menu item per filter option; the saved option is drawn fully opaque and
                    // the others at 60%. Choosing one closes the menu, saves the option, sets
                    // isAlphabetList (true only for filterList[1]) and asks the server list view
                    // model to rebuild its country data.
                    filterList.forEach { filter ->
                        DropdownMenuItem(
                            text = {
                                Text(
                                    text = filter,
                                    modifier = Modifier.alpha(if (basePreferenceHelper.filterList == filter) 1f else 0.6f),
                                    color = MaterialTheme.colorScheme.primary,
                                    style = MaterialTheme.typography.labelMedium
                                )
                            },
                            onClick = {
                                isFilterOpen.value = false
                                basePreferenceHelper.saveFilterList(filter)
                                isAlphabetList.value = filter == filterList[1]
                                serverListViewModelSplash.setCountryData()
                            }
                        )
                    }
                }
            }
        },
        colors = SearchBarDefaults.colors(
            MaterialTheme.colorScheme.onBackground,
            Color.Transparent,
            TextFieldDefaults.colors(
                focusedTextColor = MaterialTheme.colorScheme.primary,
                unfocusedTextColor = MaterialTheme.colorScheme.primary,
                unfocusedIndicatorColor = MaterialTheme.colorScheme.primary,
                focusedIndicatorColor = MaterialTheme.colorScheme.primary,
                disabledIndicatorColor = MaterialTheme.colorScheme.primary,
                cursorColor = MaterialTheme.colorScheme.primary
            )
        ),
        content = ServerListSearchEmptyContent
    )
}
