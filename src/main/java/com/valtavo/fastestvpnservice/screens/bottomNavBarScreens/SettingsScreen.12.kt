package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.valtavo.fastestvpnservice.viewmodels.SettingsViewModel

lateinit var settingsViewModel : SettingsViewModel

var isSwitch = mutableStateOf(false)

@Composable
fun ColumnScope.AddTextSettings(
    text : String,
    size : TextUnit,
    color : Color,
    bottomPadding : Dp = 0.dp,
    startPadding : Dp = 0.dp,
    style : TextStyle,
    isFocusable : Boolean = false
) {
    Text(
        text = text,
        modifier = Modifier
            .padding(
                start = startPadding,
                bottom = bottomPadding
            )
            .focusable(
                isFocusable
            ),
        color = color,
        style = style
    )
}

@Composable
fun ColumnScope.AddTextSettingsLanguage(
    text : String,
    size : TextUnit,
    color : Color,
    bottomPadding : Dp = 0.dp,
    startPadding : Dp = 0.dp,
    topPadding : Dp = 0.dp,
    style : TextStyle
) {
    Text(
        text = text,
        modifier = Modifier
            .padding(
                start = startPadding,
                top = topPadding,
                bottom = bottomPadding
            )
            .align(Alignment.CenterHorizontally),
        color = color,
        style = style
    )
}

@Composable
fun SettingsPreview() {
}
