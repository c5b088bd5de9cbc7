package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.viewmodels.HomeViewModel

private fun gotoVPNSettings(context: Context) {
    try {
        val intent = Intent("android.net.vpn.SETTINGS")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        ContextCompat.startActivity(context, intent, Bundle())
        } catch (e: Exception) {
            e.printStackTrace()
        }
}

@Composable
fun ColumnScope.AddRowSwitch(icon: Int, text: String){

    var context = LocalContext.current

    var baseHelper = BasePreferenceHelper(context)

    Row (modifier = Modifier
        .fillMaxWidth()
        .padding(top = 40.dp, end = 13.dp)
        .background(Color.Transparent)
        .height(30.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Surface(
            modifier = Modifier
                .padding(start = 0.dp)
            ,
            color = Color.Transparent
        ) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = "World",
                modifier = Modifier
                    .padding(start = 0.dp)
                    .size(24.dp)
                    .weight(1f),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
            )
        }

        Surface(
            modifier = Modifier
                .padding(start = 0.dp)
            ,
            color = Color.Transparent
        ) {
            Text(text = text, modifier = Modifier
                .padding(
                    start = 18.dp,
                    end = 0.dp
                )
                .weight(1f), color = MaterialTheme.colorScheme.primary, maxLines = 1, style = MaterialTheme.typography.titleSmall)
        }


        Spacer(
            Modifier
                .weight(1f)
        )

        val coroutineScope = rememberCoroutineScope()

        val customFactory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                HomeViewModel(context, coroutineScope)
            }
        }

        val owner = checkNotNull(LocalViewModelStoreOwner.current)
        { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }

        val factory = customFactory

        val extras = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        val viewModel: HomeViewModel =
            viewModel(
                modelClass = HomeViewModel::class.java,
                viewModelStoreOwner = owner,
                key = null,
                factory = factory,
                extras = extras
            )

        val connectionState = viewModel.isConnect.observeAsState().value

        Surface(
            modifier = Modifier
                .padding(start = 0.dp, end = 0.dp)
                .align(Alignment.CenterVertically)
            ,
            color = Color.Transparent
        ) {
            val mSwitchState = remember { mutableStateOf(baseHelper.adBlockState) }
            Switch(checked = mSwitchState.value,
                onCheckedChange = SettingsScreenAddRowSwitchClosure1x3x1(baseHelper, connectionState, mSwitchState),
                modifier = Modifier
                    .scale(0.8f),
                thumbContent = {
                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                    uncheckedThumbColor = MaterialTheme.colorScheme.onSecondaryContainer,
                    uncheckedTrackColor = MaterialTheme.colorScheme.surfaceContainerHighest,
                    uncheckedBorderColor = MaterialTheme.colorScheme.surfaceContainerHighest,
                )
            )
        }
    }
}
