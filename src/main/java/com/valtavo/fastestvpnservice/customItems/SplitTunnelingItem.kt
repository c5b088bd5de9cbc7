/*
 * Draws one selectable row of a split-tunneling app list and saves the chosen apps' package names
 * to preferences. The row shows the app icon, its label and a checkbox, and tracks a local checked
 * flag that starts from the entry's own selection. The row's click and the checkbox's change both
 * go to handlers built from the whole list, the row position, the context and that same checked
 * state, so both inputs act on one flag. countSelectedApp is separate: it reads the stored split
 * mode and writes the selected package names for that mode.
 */
package com.valtavo.fastestvpnservice.customItems

import android.content.Context
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.SelectApplicationEntry
import com.valtavo.fastestvpnservice.constants.splitList
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper

@Composable
fun SplitTunnelingItem(
    app: SelectApplicationEntry, list: List<SelectApplicationEntry>,
    position: Int
) {
    // The entry's selection is read only when this state is first created. rememberSaveable keeps
    // the flag across recreation, and from then on the checkbox and the background colour read
    // this flag.
    val checked = rememberSaveable { mutableStateOf(app.isSelected.value) }
    val isFocused = remember { mutableStateOf(false) }

    // Focus outranks selection: a focused row gets inverseOnSurface whether or not it is checked.
    // An unfocused checked row gets inverseSurface, and any other row gets the plain background.
    val backgroundColor = if (checked.value && isFocused.value) {
        MaterialTheme.colorScheme.inverseOnSurface
    } else if (checked.value) {
        MaterialTheme.colorScheme.inverseSurface
    } else if (isFocused.value) {
        MaterialTheme.colorScheme.inverseOnSurface
    } else {
        MaterialTheme.colorScheme.background
    }

    // The background is painted before the 1 dp bottom padding, so the Surface's colour stops
    // short of the bottom edge. That leaves a 1 dp strip in the theme background under each row.
    val modifier = Modifier
        .fillMaxWidth()
        .background(MaterialTheme.colorScheme.background)
        .padding(bottom = 1.dp)

    Surface(
        modifier = modifier.onFocusChanged { focusState ->
            isFocused.value = focusState.isFocused
        },
        color = backgroundColor
    ) {
        val context = LocalContext.current

        // Passing a null indication makes the whole row clickable without a ripple, and it shares
        // the checked state with the checkbox.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 15.dp, end = 7.dp, bottom = 15.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = SplitTunnelingItemRowClick(list, position, context, checked),
                )
                .background(Color.Transparent)
        ) {
            Image(
                painter = rememberDrawablePainter(app.icon),
                contentDescription = "Server Logo",
                modifier = Modifier
                    .padding(bottom = 0.dp)
                    .align(Alignment.CenterVertically)
                    .size(40.dp),
            )
            // The label is whatever the entry's toString returns, cut to two lines with an
            // ellipsis. The weight lets the label take the space between the icon and the
            // checkbox.
            Text(
                text = app.toString(),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.primary,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .padding(start = 12.dp, end = 20.dp, bottom = 0.dp)
                    .align(Alignment.CenterVertically)
                    .background(Color.Transparent)
                    .weight(1f)
            )

            // A rounded 5 dp fill in the checkbox colour is drawn behind the box, so the fill
            // follows the checked flag together with the tick colour.
            Checkbox(
                checked = checked.value,
                onCheckedChange = SplitTunnelingItemCheckedChangeListener(list, position, context, checked),
                colors = CheckboxDefaults.colors(
                    checkedColor = colorResource(id = R.color.blue_text),
                    uncheckedColor = colorResource(id = R.color.switch_gray),
                ),
                modifier = Modifier
                    .padding(start = 0.dp, end = 8.dp, bottom = 0.dp)
                    .align(Alignment.CenterVertically)
                    .background(
                        if (checked.value) colorResource(id = R.color.blue_text) else colorResource(
                            id = R.color.switch_gray
                        ), RoundedCornerShape(5.dp)
                    )
                    .size(24.dp)
            )
        }
    }

}

/**
 * Builds package lists from every entry's isSelected value and writes them to the preference keys
 * for the stored split mode. If the mode matches neither the second nor the third splitList entry,
 * nothing is written.
 */
fun countSelectedApp(
    list: List<SelectApplicationEntry>,
    context: Context
) {
    val preferenceHelper = BasePreferenceHelper(context)
    Log.d("test_split_data", list.size.toString())
    val splitPosition = preferenceHelper.splitPosition
    if (splitPosition == splitList[1]) {
        val selected = list.filter { it.isSelected.value }
        if (selected.isEmpty()) {
            // When no app is selected, the key is cleared to null rather than set to an empty
            // list.
            preferenceHelper.splitTunneledApps = null
        } else {
            val packs: MutableList<String> = ArrayList()
            for (app in selected) {
                Log.d("test_split_data", "apps allow " + app.info?.packageName)
                // The !! throws if any selected entry has no info or package name.
                packs.add(app.info?.packageName!!)
            }
            // Send to prefs.
            preferenceHelper.splitTunneledApps = packs.toString()
        }

    } else if (splitPosition == splitList[2]) {

        // In this mode the list is split into two parts, and each part goes to its own key. For
        // example, with three apps and one of them selected, NoVpn gets one name and NotAllow gets
        // two.
        val selected = list.filter { it.isSelected.value }
        val notAllow = list.filter { !it.isSelected.value }

        if (selected.isEmpty()) {
            preferenceHelper.splitTunneledAppsNoVpn = null
        } else {
            val packs: MutableList<String> = ArrayList()
            Log.d("test_split_data", "apps no vpn $selected")
            for (app in selected) {
                packs.add(app.info?.packageName!!)
            }
            // Send to prefs.
            preferenceHelper.splitTunneledAppsNoVpn = packs.toString()
        }

        // Each empty side is cleared on its own, so selecting every app sets NotAllow to null
        // while NoVpn keeps all the names.
        if (notAllow.isEmpty()) {
            preferenceHelper.splitTunneledAppsNotAllow = null
        } else {
            val packs: MutableList<String> = ArrayList()
            Log.d("test_split_data", "apps not allow $notAllow")
            for (app in notAllow) {
                packs.add(app.info?.packageName!!)
            }
            // Send to prefs.
            preferenceHelper.splitTunneledAppsNotAllow = packs.toString()
        }
    }

}

/**
 * The preview body is empty, so nothing is rendered.
 */
@Preview
@Composable
fun SplitTunnelingItemPreview() {
}
