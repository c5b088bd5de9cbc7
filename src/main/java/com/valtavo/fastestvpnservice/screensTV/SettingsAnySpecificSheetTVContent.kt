/*
 * Composes the sheet for picking a specific location: a docked search bar bound to searchText,
 * with a lazy list of results below it. Typing writes searchText through the query handler. Each
 * new value restarts the keyed LaunchedEffect, whose search effect asks searchListViewModelSplash
 * for countries. Submitting or toggling the bar launches jobs in the given scope that set the view
 * model's active flag. The results come from the view model's countriesListSettings LiveData and
 * go, with the navigation controller and the sheet flag, to the list content builder.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.DockedSearchBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.screens.searchListViewModelSplash
import kotlinx.coroutines.CoroutineScope

internal class SettingsAnySpecificSheetTVContent(
    private val searchText: MutableState<String>,
    private val isActive: Boolean?,
    private val scope: CoroutineScope,
    private val navHostController: NavHostController,
    private val isAnySpecificSheetOpen: MutableState<Boolean>,
) : @Composable () -> Unit {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        // Keyed on the query text, so every keystroke cancels the running effect and starts it
        // again. That cancellation is what lets the effect's delay act as a debounce: only a pause
        // long enough to finish the delay reaches the view model.
        LaunchedEffect(
            searchText.value,
            remember(searchText) {
                SettingsAnySpecificTVSearchEffect(searchText)
            },
        )
        DockedSearchBar(
            query = searchText.value,
            active = isActive!!,
            colors = SearchBarDefaults.colors(
                containerColor = colorResource(R.color.white),
                dividerColor = Color.Transparent,
                inputFieldColors = TextFieldDefaults.colors(
                    focusedTextColor = colorResource(R.color.dark_blue_gray_text),
                    unfocusedTextColor = colorResource(R.color.dark_blue_gray_text),
                    unfocusedIndicatorColor = colorResource(R.color.dark_blue_gray_text),
                    focusedIndicatorColor = colorResource(R.color.dark_blue_gray_text),
                    disabledIndicatorColor = colorResource(R.color.dark_blue_gray_text),
                    cursorColor = colorResource(R.color.dark_blue_gray_text),
                ),
            ),
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 10.dp)
                .background(Color.Transparent),
            onQueryChange = remember(searchText) {
                // Remembered like the effect, so each recomposition keeps the same handler writing
                // into searchText.
                SettingsAnySpecificTVQueryChangeHandler(searchText)
            },
            onSearch = SettingsAnySpecificTVSearchAction(scope),
            onActiveChange = SettingsAnySpecificTVActiveChangeHandler(scope),
            placeholder = { Text(text = "Search") },
            leadingIcon = { Icon(imageVector = Icons.Default.Search, contentDescription = null) },
        ) {
            // Results are shown in the list below.
        }
        // observeAsState yields null until the LiveData holds a value, and the list content
        // requires a non-null list when it fills the column.
        val countriesListSettings = searchListViewModelSplash.countriesListSettings.observeAsState().value
        LazyColumn(
            modifier = Modifier.padding(top = 20.dp, bottom = 40.dp),
            content = SettingsAnySpecificTVResultListContent(
                countriesListSettings,
                navHostController,
                isAnySpecificSheetOpen,
            ),
        )
    }
}
