package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.util.Log
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.constants.smartConnect
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.screens.isSearchModelInitialized
import com.valtavo.fastestvpnservice.screens.searchListViewModelSplash
import com.valtavo.fastestvpnservice.screens.serverListViewModelSplash
import com.valtavo.fastestvpnservice.screens.splashViewModelSplash
import com.valtavo.fastestvpnservice.sealedClass.BottomBarScreen
import com.valtavo.fastestvpnservice.viewmodels.SearchListViewModel
import com.valtavo.fastestvpnservice.viewmodels.ServerListViewModel
import com.valtavo.fastestvpnservice.viewmodels.SplashViewModel

// Settings row with an icon, a title and an arrow, together with the smart-connect sheet
// and the any-specific-location sheet it controls.
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun ColumnScope.AddRowSettingsSmart(
    icon: Int,
    text: String,
    isRowShown: Boolean,
    isSheetShown: Boolean,
    navHostController: NavHostController,
    topPadding: Dp = 40.dp
) {
    val isSmartSheetOpen = remember { mutableStateOf(false) }
    var isAnySpecificSheetOpen = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val basePreferenceHelper = BasePreferenceHelper(context)



    val keyboardController = LocalSoftwareKeyboardController.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = topPadding, end = 27.dp)
            .background(
                color = Color.Transparent
            )
            .pointerInput(Unit) {
                detectTapGestures(
                    onTap = SettingsScreenAddRowSettingsSmartClosure1x1x1(isSheetShown, isSmartSheetOpen)
                )
            }
            .height(30.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Surface(modifier = Modifier.padding(start = 0.dp), color = Color.Transparent) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = "World",
                modifier = Modifier
                    .padding(start = 0.dp)
                    .size(24.dp)
                    .weight(1f),
                colorFilter = ColorFilter.tint(
                    MaterialTheme.colorScheme.primary,
                )
            )
        }
        Surface(modifier = Modifier.padding(start = 0.dp), color = Color.Transparent) {
            Text(
                text = text,
                modifier = Modifier
                    .padding(start = 18.dp, end = 0.dp)
                    .weight(1f),
                color = MaterialTheme.colorScheme.primary,
                maxLines = 1,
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
                painter = painterResource(id = R.drawable.frontarrow3x),
                contentDescription = "Front_Arrow",
                modifier = Modifier
                    .padding(start = 0.dp, end = 3.dp)
                    .size(width = 10.dp, height = 18.dp)
                    .weight(1f),
                colorFilter = ColorFilter.tint(
                    MaterialTheme.colorScheme.primary,
                )
            )

        }

    }


    if (isSmartSheetOpen.value) {
        val sheetState = rememberModalBottomSheetState()
        val selected = remember { mutableStateOf(basePreferenceHelper.smartList) }
        val bgColor = MaterialTheme.colorScheme.onBackground
        ModalBottomSheet(
            onDismissRequest = {
                isSmartSheetOpen.value = false
                BottomBarScreen.Settings.setTrue(false)
            },
            sheetState = sheetState,
            containerColor = bgColor,
            dragHandle = { })
        {
            Box(
                modifier = Modifier
                    .background(Color.Transparent)
                    .fillMaxWidth()
                    .height(250.dp)
                    .padding(start = 0.dp, top = 10.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                val smartList = basePreferenceHelper.smartList
                val smartServer =
                    basePreferenceHelper.smartServerObject ?: basePreferenceHelper.recommendedServerObject
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {

                    AddTextSettings(
                        context.getString(R.string.smart_connect),
                        18.sp,
                        MaterialTheme.colorScheme.primary,
                        20.dp,
                        16.dp,
                        MaterialTheme.typography.titleMedium
                    )


                    smartConnect.forEach { smart_connect ->
                        var smart_connect_string = ""


                        when (smart_connect) {
                            smartConnect[0] -> smart_connect_string = context.getString(R.string.recommended)
                            smartConnect[1] -> smart_connect_string = context.getString(R.string.recently)
                            smartConnect[2] -> smart_connect_string = context.getString(R.string.any_specific)
                        }
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(color = Color.Transparent)
                                .padding(start = 2.dp)
                                .selectable(
                                    selected = selected.value == smart_connect,
                                    onClick = SettingsScreenAddRowSettingsSmartClosure4x1x1x1x1(
                                        smart_connect,
                                        basePreferenceHelper,
                                        selected,
                                        isSmartSheetOpen,
                                        isAnySpecificSheetOpen
                                    )
                                ),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {

                            RadioButton(
                                selected = (smart_connect == selected.value),
                                onClick = SettingsScreenAddRowSettingsSmartClosure4x1x1x1x2x1(
                                    smart_connect,
                                    basePreferenceHelper,
                                    selected,
                                    isSmartSheetOpen,
                                    isAnySpecificSheetOpen
                                ),
                                colors = RadioButtonDefaults.colors(
                                    selectedColor = colorResource(
                                        id = R.color.radio_button_blue
                                    ),
                                    unselectedColor = colorResource(
                                        id = R.color.gray_icon
                                    )
                                )
                            )


                            Column() {
                                Text(
                                    text = smart_connect_string,
                                    modifier = Modifier.padding(start = 12.dp),
                                    color = MaterialTheme.colorScheme.primary,
                                    style = MaterialTheme.typography.bodySmall
                                )



                                if (smart_connect == smartConnect[2]) {
                                    if (smartList == smartConnect[2]) {
                                        Log.d("smartLocationList Row", "$smart_connect")

                                        val text = smartServer?.server_name.toString()
                                        Text(
                                            text = text,
                                            modifier = Modifier.padding(start = 12.dp),
                                            style = MaterialTheme.typography.labelLarge.copy(
                                                color = colorResource(id = R.color.gray_icon),
                                                fontSize = 12.sp
                                            )
                                        )

                                    }
                                }

                            }

                        }
                    }

                }
            }


        }
    }
    if (isAnySpecificSheetOpen.value) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

        if (!isSearchModelInitialized()) {
            splashViewModelSplash = viewModel { SplashViewModel(context) }
            serverListViewModelSplash =
                viewModel { ServerListViewModel(context) }
            searchListViewModelSplash =
                viewModel {
                    SearchListViewModel(
                        context,
                        serverListViewModelSplash,
                        splashViewModelSplash
                    )
                }
        }
        var text = remember { mutableStateOf("") }
        val isActive = searchListViewModelSplash.isActive().observeAsState().value
        val coroutineScope = rememberCoroutineScope()
        val bgColor = MaterialTheme.colorScheme.onBackground
        ModalBottomSheet(
            onDismissRequest = {
                isAnySpecificSheetOpen.value = false
                BottomBarScreen.Settings.setTrue(false)
            },
            modifier = Modifier
                .padding(top = 15.dp)
                .fillMaxSize(),
            sheetState = sheetState,
            containerColor = bgColor,
            dragHandle = { })
        {
            Box(
                modifier = Modifier
                    .background(Color.Transparent)
                    .padding(start = 0.dp, top = 10.dp)
                    .fillMaxSize(),

                contentAlignment = Alignment.TopStart,
            ) {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    CompositionLocalProvider(
                        LocalOverscrollConfiguration provides null,
                        content = SettingsScreenAddRowSettingsSmartClosure9x1x1x1(
                            text,
                            isActive,
                            coroutineScope,
                            navHostController,
                            isAnySpecificSheetOpen
                        )
                    )
                }
            }
        }
    }

}
