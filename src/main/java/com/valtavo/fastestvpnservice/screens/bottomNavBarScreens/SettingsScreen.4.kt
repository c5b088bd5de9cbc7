package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import androidx.activity.ComponentActivity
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper

/**
 * State of the "launch on startup" switch shown in the settings row.
 */
var isSwitch: MutableState<Boolean> = mutableStateOf(false)

@Composable
fun ColumnScope.AddRowLaunchSwitch(icon: ImageVector, text: String, activity: ComponentActivity, onClick: () -> Unit) {
    val context = LocalContext.current
    val basePref = BasePreferenceHelper(context)
    val rowHeight = 30.dp
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 40.dp, end = 13.dp)
            .background(color = Color.Transparent)
            .height(rowHeight),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Surface(
            color = Color.Transparent,
            modifier = Modifier.padding(start = 0.dp)
        ) {
            Image(
                imageVector = icon,
                contentDescription = "Launch on startup",
                modifier = Modifier
                    .padding(start = 0.dp)
                    .size(24.dp)
                    .weight(1f),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
            )
        }

        Surface(
            color = Color.Transparent,
            modifier = Modifier.padding(start = 0.dp)
        ) {
            Text(
                text = text,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleSmall,
                maxLines = 1,
                modifier = Modifier
                    .padding(start = 18.dp, end = 0.dp)
                    .weight(1f)
            )
        }
        Spacer(Modifier.weight(1f))

        Surface(
            modifier = Modifier
                .padding(start = 0.dp, end = 0.dp)
                .align(Alignment.CenterVertically),
            color = Color.Transparent,
        ) {
            Switch(
                modifier = Modifier.scale(0.8f),
                checked = isSwitch.value,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                    uncheckedThumbColor = MaterialTheme.colorScheme.onSecondaryContainer,
                    uncheckedTrackColor = MaterialTheme.colorScheme.surfaceContainerHighest,
                    uncheckedBorderColor = MaterialTheme.colorScheme.surfaceContainerHighest,
                ),
                thumbContent = {},
                onCheckedChange = SettingsScreenAddRowLaunchSwitchClosure1x3x1(context, onClick, basePref),
            )

        }
    }
}
