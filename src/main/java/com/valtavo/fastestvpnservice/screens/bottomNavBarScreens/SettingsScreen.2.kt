package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.RocketLaunch
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.viewmodels.SettingsViewModel

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun Settings(navHostController: NavHostController, activity: ComponentActivity) {
    val context = LocalContext.current
    val preferenceHelper = BasePreferenceHelper(context)
    val showLaunchDialog = remember { mutableStateOf(false) }
    val selectedLanguage =
        remember { mutableStateOf(context.getString(R.string.settings)) }

    settingsViewModel = viewModel(
        factory = viewModelFactory {
            initializer {SettingsViewModel(context)}

        }
    )
    isSwitch.value = preferenceHelper.getLaunchState()


                CompositionLocalProvider(LocalOverscrollConfiguration provides null) {

                    Box(
                        Modifier
                            .background(MaterialTheme.colorScheme.background)
                            .fillMaxSize()
                            .padding(vertical = 10.dp)
                            .padding(bottom = 0.dp),

                        contentAlignment = Alignment.TopStart
                    ) {
                        val systemUiController = (LocalView.current.context as Activity).window

                        systemUiController.statusBarColor = Color.Transparent.toArgb()
                        systemUiController.navigationBarColor = Color.Transparent.toArgb()
                        Column(
                            modifier = Modifier
                                .padding(start = 16.dp, bottom = 15.dp)
                                .fillMaxSize()
                                .verticalScroll(rememberScrollState())
                                .background(Color.Transparent),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {

                            Spacer(Modifier.height(50.dp))
                            AddTextSettings(
                                title = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) context.getString(R.string.settings) else selectedLanguage.value,
                                fontSize = 28.sp,
                                color = MaterialTheme.colorScheme.primary,
                                style = MaterialTheme.typography.headlineLarge
                            )

                            AddRowSettingsColumn(
                                icon = R.drawable.vpn_protocols3x,
                                title = context.getString(R.string.vpn_protocols)
                            )
                            AddRowSettingsSmart(
                                icon = R.drawable.smart_connect3x,
                                text = context.getString(R.string.smart_connect),
                                isChecked = true,
                                isMultiMode = true, navHostController = navHostController
                            )
                            AddRowSwitch(
                                icon = R.drawable.adblock3x,
                                title = context.getString(R.string.adblock)
                            )

                            AddRowSettings(icon = R.drawable.kill_switch3x,
                                title = context.getString(R.string.kill_switch),
                                iconSize = 40.dp,
                                onClick = SettingsScreenSettingsClosure2x1x1x1(context)
                            )

                            AddRowSettings(
                                icon = R.drawable.split_tunneling3x,
                                title = context.getString(R.string.split_tunneling),
                                onClick = SettingsScreenSettingsClosure2x1x1x2(navHostController)
                            )


                            AddRowSettings(icon = R.drawable.notification3x,
                                title = context.getString(R.string.notifcation),
                                onClick = SettingsScreenSettingsClosure2x1x1x3(navHostController))
                            AddRowDarkLightTheme(
                                icon = Icons.Default.DarkMode,
                                title = context.getString(R.string.appearance),

                                )
                            AddRowLaunchSwitch(
                                icon = Icons.Filled.RocketLaunch,
                                title = context.getString(R.string.launch_on_startup),
                                activity =activity,
                                onClick = remember(showLaunchDialog) {
                                    SettingsScreenSettingsClosure2x1x1x4x1(showLaunchDialog)
                                },
                            )

                            SelectLanguage(R.drawable.language2x, context.getString(R.string.language),
                                remember(selectedLanguage) {
                                    SettingsScreenSettingsClosure2x1x1x5x1(selectedLanguage)
                                })

                            if (showLaunchDialog.value){
                                AlertDialog(
                                    onDismissRequest = remember(showLaunchDialog) {
                                        SettingsScreenSettingsClosure2x1x1x6x1(showLaunchDialog)
                                    },
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(260.dp),
                                    properties = DialogProperties(),
                                    content = SettingsScreenSettingsClosure2x1x1x7(this, showLaunchDialog, context, activity, 6)
                                )
                            }

                        }
                    }
                }

}

private var isSwitch: MutableState<Boolean> = mutableStateOf(false)
