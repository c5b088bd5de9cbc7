package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.content.Context
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.ui.theme.customTypography

@Composable
fun ColumnScope.LaunchDialog(
    onCancel: () -> Unit,
    context: Context,
    activity: ComponentActivity
) {
    // Focus state of the two dialog buttons
    val isButtonFocused1 = remember { mutableStateOf(false) }
    val isButtonFocused2 = remember { mutableStateOf(false) }

    Surface(
        modifier = Modifier
            .background(Color.Transparent)
            .fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        color = colorResource(id = R.color.white),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.background(MaterialTheme.colorScheme.onBackground)
        ) {
            Log.d("islogoutClicked", "AlertDialog")
            Text(
                text = "Launch On Startup Permission",
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.customTypography.displayLarge,
                maxLines = 2,
                modifier = Modifier.padding(start = 0.dp, top = 30.dp)
            )
            Text(
                text = "Please enable \"Allow Display Over Other Apps\" permissions to use the Launch on Startup feature",
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelMedium,
                modifier = Modifier.padding(start = 15.dp, top = 25.dp, end = 15.dp)
            )
            Row(
                modifier = Modifier.padding(top = 34.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                Button(
                    onClick = remember(onCancel) { SettingsScreenLaunchDialogClosure1x1x1x1x1(onCancel) },
                    modifier = Modifier
                        .padding(start = 15.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
                        .onFocusChanged(remember(isButtonFocused1) {
                            SettingsScreenLaunchDialogClosure1x1x1x2x1(isButtonFocused1)
                        })
                        .background(colorResource(id = R.color.transparent))
                        .weight(1f)
                        .height(52.dp),
                    shape = RoundedCornerShape(15.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(id = R.color.light_blue),
                        contentColor = colorResource(id = R.color.white)
                    )
                ) {
                    Text(text = "Cancel")
                }
                Button(
                    onClick = SettingsScreenLaunchDialogClosure1x1x1x3(context, activity, onCancel),
                    modifier = Modifier
                        .padding(start = 5.dp, top = 0.dp, end = 15.dp, bottom = 0.dp)
                        .background(colorResource(id = R.color.transparent))
                        .onFocusChanged(remember(isButtonFocused2) {
                            SettingsScreenLaunchDialogClosure1x1x1x4x1(isButtonFocused2)
                        })
                        .weight(1f)
                        .height(52.dp),
                    shape = RoundedCornerShape(15.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(id = R.color.red),
                        contentColor = colorResource(id = R.color.white)
                    )
                ) {
                    Text(text = "Allow")
                }
            }
        }
    }
}
