/*
 * Fills the location sheet: a keyed effect fetches countries whenever the search text changes, the
 * docked search bar edits that text and toggles its own active state through the shared search
 * view model, and a lazy list shows the view model's settings country list. Search text lives in
 * shared state, so each keystroke recomposes this content and restarts the effect.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.DockedSearchBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.customItems.ServerSpecificItem
import com.valtavo.fastestvpnservice.screens.searchListViewModelSplash
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Docked search bar followed by the list of servers matching the search
internal class SettingsLocationSheetContent(

   private val searchText: MutableState<String>,
   private val isActive: Boolean?,
   private val scope: CoroutineScope,
   private val navHostController: NavHostController,
   private val isAnySpecificSheetOpen: MutableState<Boolean>

) : @Composable () -> Unit {
   @Composable
   override fun invoke() {

      // Keying on the text value restarts the effect on every change; remembering the effect
      // object keeps one instance across recompositions.
      LaunchedEffect(
         searchText.value,
         remember(searchText) { SettingsLocationSearchEffect(searchText) }
      )

      DockedSearchBar(
         query = searchText.value,
         onQueryChange = remember(searchText) { SettingsLocationQueryListener(searchText) },
         onSearch = { scope.launch(block = SettingsLocationSearchJob()) },
         active = isActive!!,
         onActiveChange = { scope.launch(block = SettingsLocationSearchActiveJob(it)) },
         modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(horizontal = 10.dp)
            .background(Color.Transparent),
         placeholder = { SettingsLocationSearchPlaceholder() },
         leadingIcon = { SettingsLocationSearchIcon() },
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
         content = { SettingsLocationSearchBarContent(this) },
      )

      // observeAsState recomposes this content whenever the LiveData posts a new list.
      val value = searchListViewModelSplash.countriesListSettings.observeAsState().value
      LazyColumn(
         modifier = Modifier.padding(top = 20.dp, bottom = 40.dp)
      ) {
         // The list must already hold a value at first composition; before the LiveData emits,
         // this throws.
         items(value!!) { country ->

            val onClose = remember(isAnySpecificSheetOpen) { { isAnySpecificSheetOpen.value = false } }

            // Each item gets the same close callback, which hides the specific-server sheet by
            // clearing the shared flag.
            ServerSpecificItem(country, navHostController, onClose)
         }
      }


   }
}
