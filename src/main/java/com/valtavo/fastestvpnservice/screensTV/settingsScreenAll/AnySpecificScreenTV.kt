/*
 * Renders a TV screen listing every server location, with a search field that switches the list to
 * filtered results. Three view models held in top-level variables feed it; they are created here
 * only when isSearchModelInitialized() returns false, and the search one is built last because its
 * constructor takes the other two. The text in the field, kept in searchText, picks the branch:
 * when it is empty, liveDataAllServers from the server list view model is shown, and otherwise a
 * keyed, delayed effect calls getCountries and countriesList from the search view model is shown.
 * Both LiveData sources are observed as Compose state, so each new emission recomposes the
 * matching list.
 */
package com.valtavo.fastestvpnservice.screensTV.settingsScreenAll

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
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
import com.valtavo.fastestvpnservice.screens.helpScreensAll.VerticalSpace
import com.valtavo.fastestvpnservice.screens.isSearchModelInitialized
import com.valtavo.fastestvpnservice.screens.searchListViewModelSplash
import com.valtavo.fastestvpnservice.screens.serverListViewModelSplash
import com.valtavo.fastestvpnservice.screensTV.AllLocationLItem
import com.valtavo.fastestvpnservice.screensTV.HeaderRowSL
import com.valtavo.fastestvpnservice.screens.splashViewModelSplash
import com.valtavo.fastestvpnservice.ui.theme.customTypography
import com.valtavo.fastestvpnservice.viewmodels.SearchListViewModel
import com.valtavo.fastestvpnservice.viewmodels.ServerListViewModel
import com.valtavo.fastestvpnservice.viewmodels.SplashViewModel
import kotlinx.coroutines.delay

/**
 * Takes the nav controller only to hand it to the header and to every location row; the rest comes
 * from the shared view models and local state.
 */
@Composable
fun AnySpecificScreenTV(navHostController: NavHostController){
    // The context supplies string resources and is passed into each view model constructor.
    val context = LocalContext.current
    val query = remember { mutableStateOf("Test") }
    // The construction order matters: SearchListViewModel receives serverListViewModelSplash and
    // splashViewModelSplash, so both must already be assigned when its factory lambda runs. The
    // viewModel factory lambdas run only when the current ViewModelStoreOwner does not yet hold an
    // instance.
    if(!isSearchModelInitialized()){
        splashViewModelSplash = viewModel { SplashViewModel(context) }
        serverListViewModelSplash = viewModel { ServerListViewModel(context) }
        searchListViewModelSplash = viewModel { SearchListViewModel(context, serverListViewModelSplash, splashViewModelSplash) }
    }
    val allCountries = searchListViewModelSplash.isActive.observeAsState().value
    val scope = rememberCoroutineScope()
    // Holds the search text; it selects which list is rendered below and keys the delayed search
    // effect, so every edit can change both.
    val searchText = remember {
        mutableStateOf("")
    }
    // The controller can be null when no software keyboard is available, which is why the Done
    // action calls hide through a safe call.
    val localKeyboardController = LocalSoftwareKeyboardController.current
    val localFocusManager = LocalFocusManager.current
    // Box stacks its children from the top-left, so the header, field and list would overlap; the
    // 60dp and 130dp top paddings below keep them apart.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(bottom = 0.dp),
        contentAlignment = androidx.compose.ui.Alignment.TopStart
    )
    {
        HeaderRowSL(navHostController, context.getString(R.string.all_locations) )

        // The field sits 60dp from the top, is half the width and is centred. With a height of
        // 50dp its bottom edge is at 110dp, which leaves a 20dp gap above the lists that start at
        // 130dp. maxLines = 1 keeps it to one visible line even though singleLine is false. The
        // Done IME action only hides the keyboard and does not trigger a search itself.
        TextField(value = searchText.value,onValueChange = {searchText.value = it},
            modifier = Modifier
                .padding(top = 60.dp, end = 0.dp)
                .padding(horizontal = 0.dp)
                .fillMaxWidth(fraction = 0.5f)
                .align(alignment = Alignment.TopCenter)
                .height(50.dp)
                .border(1.dp, MaterialTheme.colorScheme.onBackground, RoundedCornerShape(24.dp))
                .background(colorResource(id = R.color.transparent)),
            textStyle = MaterialTheme.typography.customTypography.bodyMedium.copy(
                color = MaterialTheme.colorScheme.primary),
            shape = RoundedCornerShape(24.dp),
            leadingIcon = {
                Image(
                    painter = painterResource(id = com.valtavo.fastestvpnservice.R.drawable.search_icon),
                    contentDescription = "help",
                    modifier = Modifier,
                    contentScale = ContentScale.Crop,
                )
            },
            placeholder = {
                Text(text = context.getString(R.string.search_location),
                    style = MaterialTheme.typography.customTypography.titleSmall.copy(
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 14.sp
                    )
                )
            },
            singleLine = false,
            maxLines = 1,
            colors = TextFieldDefaults.colors(
                focusedLabelColor = MaterialTheme.colorScheme.primary,
                focusedTextColor = MaterialTheme.colorScheme.primary,
                unfocusedTextColor = MaterialTheme.colorScheme.primary,
                disabledTextColor = MaterialTheme.colorScheme.primary,
                focusedContainerColor = MaterialTheme.colorScheme.onBackground,
                unfocusedContainerColor = MaterialTheme.colorScheme.onBackground,
                cursorColor = MaterialTheme.colorScheme.primary,
                focusedIndicatorColor = colorResource(id = R.color.transparent),
                unfocusedIndicatorColor = colorResource(id = R.color.transparent),
                disabledIndicatorColor = colorResource(id = R.color.transparent),
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = {
                localKeyboardController?.hide()
            }),
        )
        // Only an exactly empty string shows the full list; any character, a space included,
        // switches to the search branch.
        if(searchText.value == ""){
            // The value is null until the LiveData first emits, and in that case the LazyColumn
            // below stays empty.
            val liveList = serverListViewModelSplash.liveDataAllServers.observeAsState().value
            Column(modifier = Modifier
                .fillMaxSize()
                .padding(start = 24.dp, top = 130.dp, end = 24.dp, bottom = 24.dp)
                .background(Color.Transparent),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The 130dp top padding of the column plus this 10dp pad puts the first row 140dp
                // from the top.
                LazyColumn(modifier = Modifier
                    .padding(start = 0.dp, top = 10.dp, end = 0.dp)
                    .background(Color.Transparent)
                ){
                    liveList?.let { list->
                        itemsIndexed(
                            items = list) { idx, item ->
                            AllLocationLItem(navHostController,item, false)
                            // A spacer is added after every row except the last, so with 3 servers
                            // spacers follow indices 0 and 1 only.
                            if(idx <list.size - 1) {
                                VerticalSpace(h = 10.dp)
                            }
                        }
                    }
                }
            }
        }else{
            // Because the effect is keyed on the text, every keystroke cancels the running
            // coroutine and starts a new one. Typing C, Ca and then Can quickly therefore calls
            // getCountries only once, for Can, 300ms after the last key. Clearing the field
            // removes this branch from composition, which cancels any pending search.
            LaunchedEffect(key1 = searchText.value) {
                Log.d("test_search_logic", "LaunchedEffect ${searchText.value}")
                // Wait briefly while the user is still typing before searching
                delay(if(searchText.value.isEmpty()) 0 else 300)
                // Results are not returned here; they arrive through countriesList, which is
                // observed just below.
                searchListViewModelSplash.getCountries(searchText.value, true)
            }
            val searchList = searchListViewModelSplash.countriesList.observeAsState()
            // Logs every result's server_name and ping on each recomposition of this branch.
            searchList.value?.forEach {
                Log.d("test_search", "SLS_ ${it.server_name} ${it.ping}")
            }
            // Nothing is drawn under the field until countriesList has emitted once. After that,
            // the previous results stay on screen until the next getCountries call updates the
            // LiveData.
            searchList.value?.let {list->
                val isVisible = list.isNotEmpty() || searchText.value.isNotEmpty()
                // In this branch searchText is non-empty, so isVisible is true and weight is 1f,
                // which lets the list fill the column's full height.
                val weight = if(isVisible) 1f else 0f
                Column(modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 24.dp, top = 130.dp, end = 24.dp, bottom = 24.dp)
                    .background(Color.Transparent),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    LazyColumn(modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(weight)
                        .padding(top = 10.dp, bottom = 0.dp)){
                        // Rows are built the same way as in the full list, except that the third
                        // argument is true here instead of false, and no spacers are placed
                        // between the rows.
                        items(items = list){ it->
                            AllLocationLItem(navHostController, it, true)
                        }
                    }
                }
            }
        }
    }
}
