package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.themesList
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper

@Composable
fun AddRowDarkLightTheme(icon: ImageVector, text: String) {
    val showThemeState = remember { mutableStateOf(false) }
    var showTheme by showThemeState
    val sheetState = rememberModalBottomSheetState()
    val context = LocalContext.current
    val basePreferenceHelper = BasePreferenceHelper(context)
    val selectedTheme = remember { mutableStateOf(basePreferenceHelper.getTheme()) }

    val systemInDarkTheme = isSystemInDarkTheme()
    val systemThemeState = remember { mutableStateOf(systemInDarkTheme) }
    val systemTheme by systemThemeState

    val rowModifier = Modifier
        .fillMaxWidth()
        .padding(start = 0.dp, top = 40.dp, end = 27.dp, bottom = 0.dp)
        .background(Color.Transparent)
        .pointerInput(Unit) {
            detectTapGestures(
                onTap = SettingsScreenAddRowDarkLightThemeClosure1x1x1(showThemeState)
            )
        }
        .height(24.dp)

    Row(
        rowModifier,
        Arrangement.Start, Alignment.CenterVertically
    ) {
        Surface(Modifier.padding(start = 0.dp), color = Color.Transparent) {
            Image(
                imageVector = icon, contentDescription = "Select Theme",
                modifier = Modifier
                    .padding(start = 0.dp)
                    .size(24.dp)
                    .weight(1f),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
            )
        }

        Surface(Modifier.padding(start = 0.dp), color = Color.Transparent) {
            Text(
                text = text,
                modifier = Modifier
                    .padding(start = 18.dp, end = 0.dp)
                    .weight(1f),
                color = MaterialTheme.colorScheme.primary,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium
            )
        }

        Spacer(Modifier.weight(1f))

            Surface(
                Modifier
                    .padding(start = 15.dp)
                    .align(Alignment.CenterVertically),
                color = Color.Transparent
            ) {
                Image(
                    painter = painterResource(id = R.drawable.frontarrow3x),
                    contentDescription = "Front_Arrow",
                    modifier = Modifier
                        .padding(start = 0.dp, end = 0.dp)
                        .size(10.dp, 18.dp)
                        .weight(1f),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
                )
            }
    }

    if (showTheme) {
        ModalBottomSheet(
            onDismissRequest = {
                showTheme = false
            },
            sheetState = sheetState,
            containerColor = MaterialTheme.colorScheme.onBackground,
            dragHandle = {}) {

            Box(modifier = Modifier
                .background(Color.Transparent)
                .fillMaxWidth()
                .height(250.dp)
                .padding(top = 10.dp, start = 0.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Log.d("test_theme", "systemTheme -> $systemTheme")
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    AddTextSettings(
                    context.getString(R.string.appearance),
                    18.sp,
                    MaterialTheme.colorScheme.primary,
                    20.dp,
                    16.dp,
                    MaterialTheme.typography.titleSmall
                )
                themesList.forEach { theme ->
                    val text: String =
                        if (theme == themesList[0])
                            context.getString(R.string.system_default)
                        else if (theme == themesList[1])
                            context.getString(R.string.light_mode)
                        else if (theme == themesList[2])
                            context.getString(R.string.dark_mode)
                        else
                            ""

                    Row(
                        Modifier
                            .fillMaxWidth()
                            .background(Color.Transparent)
                            .padding(start = 2.dp)
                            .selectable(selected = theme == selectedTheme.value,
                                onClick = SettingsScreenAddRowDarkLightThemeClosure4x1x1x1x1(
                                    selectedTheme, theme, basePreferenceHelper, systemThemeState, showThemeState
                                )),
                        Arrangement.Start,
                        Alignment.CenterVertically
                    ) {
                        RadioButton(
                            selected = (theme == selectedTheme.value),
                            onClick = SettingsScreenAddRowDarkLightThemeClosure4x1x1x1x2x1(
                                selectedTheme, theme, basePreferenceHelper, systemThemeState, showThemeState
                            ),
                            colors = RadioButtonDefaults.colors(
                                selectedColor = colorResource(R.color.radio_button_blue),
                                unselectedColor = colorResource(R.color.gray_icon)
                            )
                        )

                        Text(
                            text = text,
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
