package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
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
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.screens.isServerModelInitialized
import com.valtavo.fastestvpnservice.screens.setServerListViewModelSplash
import com.valtavo.fastestvpnservice.viewmodels.ServerListViewModel

// For settings adding column colors, text, Click Event
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColumnScope.AddRowSettingsColumn(icon : Int, text : String){
    // For Bottom Sheet

    val context = LocalContext.current
    val prefHelper = BasePreferenceHelper(context)
    val getAvailableProtocols = getAvailableProtocols(prefHelper)
    val bottomSheetVisibility = remember { mutableStateOf(false) }
    val sheetState: SheetState = rememberModalBottomSheetState()
    val protocols = listOf("Auto", "WireGuard", "IKEv2", "OpenVPN TCP", "OpenVPN UDP")
    val selectedProtocol = remember { mutableStateOf(prefHelper.protocol.full_name)}
    if (!isServerModelInitialized()){
        setServerListViewModelSplash(viewModel(factory = viewModelFactory {
            initializer { ServerListViewModel(context) }
        }))
    }

    // If this is tablet view
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp
    val isTablet = screenWidthDp > 840 // Assuming 840dp as the breakpoint for tablets


    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 29.dp, end = 27.dp)
            .background(Color.Transparent)
            .height(37.dp)
            .pointerInput(Unit) {
                detectTapGestures(
                    onTap = SettingsScreenAddRowSettingsColumnClosure2x1x1(bottomSheetVisibility)
                )
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Surface(
            modifier = Modifier
                .padding(start = 0.dp),
            color = Color.Transparent
        ) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = "World",
                modifier = Modifier
                    .padding(start = 0.dp)
                    .size(
                        width = 24.dp,
                        height = 24.dp
                    )
                    .weight(1f),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary) // Apply the tint
            )
        }

        // Title and the selected protocol
        Surface(
            modifier = Modifier
                .padding(start = 0.dp),
            color = Color.Transparent
        ) {
            Column {
                Text(
                    text = text,
                    modifier = Modifier
                        .padding(
                            start = 18.dp,
                            end = 0.dp
                        )
                        .weight(1f),
                    color = MaterialTheme.colorScheme.primary,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleSmall
                )

                // Small space
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    selectedProtocol.value,
                    modifier = Modifier
                        .padding(
                            start = 18.dp,
                            end = 0.dp
                        )
                        .weight(1f)
                        .alpha(0.6f),
                    color = MaterialTheme.colorScheme.primary,
                    maxLines = 1,
                    style = MaterialTheme.typography.headlineSmall.copy(
                        fontSize = if (isTablet) 14.sp else 12.sp // Adjust font size based on a device type
                    )
                )

            }
        }

        // Fill the remaining space
        Spacer(modifier = Modifier.weight(1f))

        // Adding a front arrow
        Surface(
            modifier = Modifier
                .padding(start = 15.dp)
                .align(Alignment.CenterVertically),
            color = Color.Transparent
        ) {
            Image(
                painterResource(com.valtavo.fastestvpnservice.R.drawable.frontarrow3x), "Front_Arrow",
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        end = 0.dp
                    )
                    .size(
                        width = 10.dp,
                        height = 18.dp
                    )
                    .weight(1f),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary) // Apply the tint
            )
        }

        // Protocol picker, shown while the sheet is open
        if (bottomSheetVisibility.value) {
            val color = MaterialTheme.colorScheme.onBackground
            // This is your ModalBottomSheet setup
            ModalBottomSheet(
                onDismissRequest = { bottomSheetVisibility.value = false },
                sheetState = sheetState,
                containerColor = color,
                dragHandle = {},
            ) {

                // For all the Column items
                Box(
                    Modifier
                        .background(Color.Transparent)
                        .fillMaxWidth()
                        .height(340.dp)
                        .padding(start = 0.dp, top = 5.dp),
                    contentAlignment = Alignment.TopStart
                )
                {
                    // For vertical arrangement of column
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    )
                    {
                        // Text for VPN Protocol
                        AddTextSettings(
                            context.getString(com.valtavo.fastestvpnservice.R.string.vpn_protocols),
                            customFontSize = 18.sp,
                            customFontColor = MaterialTheme.colorScheme.primary,
                            startPadding = 15.dp,
                            topPadding = 16.dp,
                            MaterialTheme.typography.titleMedium
                        )

                        // For radio buttons
                        for (protocolName in getAvailableProtocols) {
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .background(Color.Transparent)
                                    .padding(
                                        start = 2.dp
                                    )
                                    .selectable(
                                        selected = selectedProtocol.value == protocolName,
                                        onClick = SettingsScreenAddRowSettingsColumnClosure3x5x1x1x1x1(
                                            protocolName,
                                            context,
                                            selectedProtocol,
                                            bottomSheetVisibility
                                        )
                                    ),
                                verticalAlignment = Alignment.CenterVertically
                            ) {

                                RadioButton(
                                    selected = protocolName == selectedProtocol.value,
                                    onClick = SettingsScreenAddRowSettingsColumnClosure3x5x1x1x1x2x1(
                                        protocolName,
                                        context,
                                        selectedProtocol,
                                        bottomSheetVisibility
                                    ),
                                    colors = RadioButtonDefaults.colors(
                                        selectedColor = colorResource(com.valtavo.fastestvpnservice.R.color.radio_button_blue),
                                        unselectedColor = colorResource(com.valtavo.fastestvpnservice.R.color.gray_icon)
                                    )
                                )

                                Text(
                                    text = protocolName,
                                    modifier = Modifier.padding(start = 12.dp),
                                    color = MaterialTheme.colorScheme.primary,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                        }
                    }

                }
            }
        }
    }
}
