/*
 * Builds the TV split-tunneling settings screen in Compose and assembles the installed-app entries
 * it lists. SplitTunnelingTV overlays a title header on a column holding a caption and the radio
 * group from ShowRadioButtonsTV. That group draws one row per splitList entry and saves the chosen
 * entry through BasePreferenceHelper, which is also where its starting value is read. When the
 * chosen entry is splitList[1] or splitList[2], the entries returned by getInstalledApps go to
 * ShowSplitTunnelListTV, which draws them in a lazy column. The click handlers also call
 * getInstalledAppsTV, which marks each entry as selected from the saved package-name lists for the
 * current split position.
 */
package com.valtavo.fastestvpnservice.screensTV

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.SelectApplicationEntry
import com.valtavo.fastestvpnservice.constants.splitList
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.screens.settingsScreenAll.getInstalledApps
import java.util.ArrayList
import java.util.SortedSet
import java.util.TreeSet

@Composable
fun SplitTunnelingTV(navHostController: NavHostController) {
    // The header and the column are both children of this Box and share its top-start corner, so
    // the column relies on its own top padding to sit below the header.
    Box(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart

    ) {
        val context= LocalContext.current
        val view= LocalView.current
        // The cast requires the view's context to be the Activity itself and fails on any other
        // context. The two window colour assignments below run again on every recomposition.
        val window = (view.context as Activity).window
        window.statusBarColor = Color.Transparent.toArgb()
        window.navigationBarColor = Color.Transparent.toArgb()
        HeaderRowSTTV(navHostController,context)

        // A top padding of 60dp clears the header, which ends at 48dp (a 16dp top padding plus a
        // 32dp height).
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(
                    start = 0.dp,
                    top = 60.dp,
                    end = 0.dp,
                    bottom = 0.dp
                )
                .fillMaxSize()
                .background(Color.Transparent)
        ) {

            val showFirst = remember { mutableStateOf(true) }
            val idShowFirst = if (showFirst.value) R.drawable.dragarrow3x
            else R.drawable.downarrow3x


            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 0.dp,
                        end = 28.dp,
                        bottom = 0.dp
                    )
                    .fillMaxWidth()
            ) {
                Text(
                    text = context.getString(R.string.while_vpn_connected),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.titleSmall
                )
            }

            ShowRadioButtonsTV()
        }

    }

}

/**
 * Draws the screen title in a transparent Surface anchored to the top-start corner of the
 * enclosing Box. It needs a BoxScope receiver because of the align call.
 */
@Composable
fun BoxScope.HeaderRowSTTV(
    navHostController: NavHostController,
    context: Context
) {



    val focusRequester = remember {
        FocusRequester()
    }
    var isFocused by remember { mutableStateOf(false) }

    Surface(
        modifier = run {

            Modifier
                .padding(
                    start = 14.dp,
                    top = 16.dp,
                    end = 0.dp,
                    bottom = 0.dp
                )
                .height(32.dp)

                .align(Alignment.TopStart)

        },
        color = colorResource(id = R.color.transparent),
        content = {
            Text(
                text = context.getString(R.string.split_tunneling),
                modifier = Modifier.fillMaxHeight(),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleMedium,
            )
        }
    )
}

/**
 * Shows one SplitTunnelItemTV per entry in a lazily built column. Each item receives its index,
 * its own entry and the whole list, so the item can work on the shared list as well as its own
 * row.
 */
@Composable
fun ColumnScope.ShowSplitTunnelListTV(
    list: List<SelectApplicationEntry>
) {

    Box(
        modifier =
        Modifier
            .padding(
                start = 0.dp,
                top = 5.dp,
                end = 0.dp,
                bottom = 0.dp
            )
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        Alignment.TopStart
    ) {
        LazyColumn {
            itemsIndexed(
                list
            )
            { index, _ ->
                SplitTunnelItemTV(index, list[index],list)
            }
        }
    }
}


/**
 * Renders the split-mode radio rows, a divider and, for the second and third modes only, the app
 * list. The selected mode lives in remembered state seeded from preferences and is written back on
 * every click, so reopening the screen restores it.
 */
@Composable
fun ColumnScope.ShowRadioButtonsTV() {
    Log.d("test_split_compose", "ShowRadioButtons()")

    val context = LocalContext.current
    val basePreferenceHelper = BasePreferenceHelper(context)
    var checkedItems = arrayListOf<SelectApplicationEntry>()
    var selectedOption by remember {
        mutableStateOf(basePreferenceHelper.getSplitPosition())
    }
    // Remembers which option row last received focus. It starts on the first entry and is not
    // cleared when focus leaves, so it only drives highlighting together with isAnyFocused.
    var shouldFocusedList by remember {
        mutableStateOf(splitList[0])
    }

    var isFocused = false
    var isAnyFocused by remember {
        mutableStateOf(false)
    }


    Spacer(modifier = Modifier.height(10.dp))

    // Builds one row per element of splitList. The text is chosen by comparing the element with
    // the first three entries, and any other entry gets an empty label.
    for (list in splitList) {
        var text = ""

        text = when (list) {
            splitList[0] -> {
                context.getString(R.string.all_apps_use_vpn)
            }

            splitList[1] -> {
                context.getString(R.string.only_selected_apps_use_vpn)
            }

            splitList[2] -> {
                context.getString(R.string.only_selected_apps_not_use_vpn)
            }

            else -> ""

        }


        isFocused = if (shouldFocusedList == list) true
        else false



        // The background comes before selectable so the highlight covers the whole row.
        // onFocusChanged comes before selectable, which makes the row focusable, so it observes
        // that row's focus.
        val modifier = run {
            Modifier.fillMaxWidth()
        }
            .run { if (isFocused && isAnyFocused) background(MaterialTheme.colorScheme.inverseOnSurface) else background(Color.Transparent) }
            .padding(
                top = 0.dp
            )
            .onFocusChanged {
                // A row losing focus keeps the previous value, so only a gain of focus moves the
                // highlight to another option.
                shouldFocusedList = if (it.isFocused) list else shouldFocusedList
                // Each focus event overwrites this shared flag. If focus leaves the option rows,
                // the last event is a loss and no row is highlighted.
                isAnyFocused = it.isFocused
            }
            .selectable(

                selected = (list == selectedOption),
                onClick = {
                    selectedOption = list
                    basePreferenceHelper.saveSplitPosition(list)
                    checkedItems = getInstalledAppsTV(context)
                },
                role = null

            )

        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically

        ) {
            // The radio button repeats the row's click action, so pressing either the row or the
            // button saves the same mode.
            RadioButton(
                selected = (list == selectedOption),
                onClick = {
                    selectedOption = list
                    basePreferenceHelper.saveSplitPosition(list)
                    checkedItems = getInstalledAppsTV(context)
                },
                modifier = Modifier,

                colors = RadioButtonDefaults.colors(
                    selectedColor = colorResource(id = R.color.radio_button_blue),
                    unselectedColor = colorResource(id = R.color.gray_icon)
                )
            )
            Text(
                text = text,
                modifier = Modifier.padding(
                    start = 12.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp
                ),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }


    // A 1dp-high grey Surface at 60% alpha acts as a divider between the options and the app list.
    Surface(
        modifier = Modifier
            .padding(
                start = 16.dp,
                top = 15.dp,
                end = 16.dp,
                bottom = 0.dp
            )
            .height(1.dp)
            .fillMaxWidth()
            .alpha(0.6f),
        color = colorResource(id = R.color.gray_icon),
        content = {

        }
    )
    // Runs on every recomposition of this function, querying the package manager again. The
    // entries it returns are what the list below displays.
    checkedItems = getInstalledApps(context)
    Log.d("test_split_compose", "apps called : ${checkedItems.size}")



    // The anonymous TypeToken subclass keeps the generic SortedSet<String> type at runtime, so
    // Gson knows what to build from the stored JSON.
    val sortedSetType = object : TypeToken<SortedSet<String>>() {}.type

    var allowedApps = Gson().fromJson<SortedSet<String>>(
        basePreferenceHelper.getSplitTunneledApps(),
        sortedSetType
    )
    // Gson returns null for an empty JSON string, so the saved set may be absent.
    if (allowedApps != null) {
        for (p in allowedApps) {
            Log.d("test_split_compose", "apps allow : $p")
        }
    }


    // The first mode shows no app list. The other two show the same entries, and their selection
    // flags come from whichever mode-specific list was loaded.
    if (selectedOption == splitList[1]) {
        ShowSplitTunnelListTV(
            checkedItems
        )
    } else if(selectedOption == splitList[2]){
        ShowSplitTunnelListTV(
            checkedItems
        )
    }
}

/**
 * Returns the installed apps that hold the INTERNET permission, excluding this app itself, as
 * SelectApplicationEntry objects sorted by their own comparison. Each entry is marked selected
 * when the current split position is the second or third entry and the matching saved list
 * contains its package name.
 */
fun getInstalledAppsTV(context: Context): ArrayList<SelectApplicationEntry> {


    var basePreferenceHelper = BasePreferenceHelper(context)
    val appsList = ArrayList<SelectApplicationEntry>()
    val selectedApps: SortedSet<String> = TreeSet()
    var vpnEnabledApps = ArrayList<String>()
    var vpnDisabledApps = ArrayList<String>()

    // An empty preference string means no list was saved, so the empty default list is kept and
    // Gson is not asked to parse it.
    if (basePreferenceHelper.getSplitTunneledApps() != "") {
        val type = object : TypeToken<ArrayList<String>>() {}.type
        vpnEnabledApps = Gson()
            .fromJson(basePreferenceHelper.getSplitTunneledApps(), type)

    }

    if (basePreferenceHelper.getSplitTunneledAppsNoVpn() != "") {
        val type = object : TypeToken<ArrayList<String>>() {}.type
        vpnDisabledApps = Gson()
            .fromJson(basePreferenceHelper.getSplitTunneledAppsNoVpn(), type)

    }



    val packageManager = context.packageManager
    // On Android 11 and later, the result depends on the package-visibility declarations in the
    // app's manifest. The annotation only silences the lint warning.
    @SuppressLint("QueryPermissionsNeeded") val apps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
    for (info in apps) {
        // The infix and binds tighter than !=, so this tests the updated-system-app bit of the
        // flags.
        if (info.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0) {
            Log.d("--package names !0", "" + info.packageName)
            if (packageManager.checkPermission(Manifest.permission.INTERNET, info.packageName)
                == PackageManager.PERMISSION_GRANTED) {

                // continue skips the rest of this iteration, including the second flag check, so
                // this app never appears in the list.
                if (info.packageName == context.packageName){ continue }

                val applicationEntry =
                    SelectApplicationEntry(packageManager, info, false)

                // If the position is the first entry, or the matching saved list is empty, the
                // entry keeps the value given to its constructor. Example: with position
                // splitList[1] and a saved list ["a.b"], "a.b" becomes selected and every other
                // package does not.
                when (basePreferenceHelper.getSplitPosition()) {
                    splitList[1] -> {
                        if (basePreferenceHelper.getSplitTunneledApps() != "") {

                            applicationEntry.selected =
                                mutableStateOf(vpnEnabledApps.contains(info.packageName))
                        }
                    }

                    splitList[2] -> {
                        if (basePreferenceHelper.getSplitTunneledAppsNoVpn() != "") {

                            applicationEntry.selected =
                                mutableStateOf(vpnDisabledApps.contains(info.packageName))
                        }
                    }


                }

                Log.d("test_splittunnel_data", "${applicationEntry.info?.name}")
                Log.d("entry_split_FUSA", "$applicationEntry")
                appsList.add(applicationEntry)

                selectedApps.add(info.packageName)
            }
        }

        // This second check covers non-system apps and repeats the same permission, self-exclusion
        // and selection steps as the block above.
        if (info.flags and ApplicationInfo.FLAG_SYSTEM == 0) {
            Log.d("--package names 0 ", "" + info.packageName)
            if (packageManager.checkPermission(Manifest.permission.INTERNET, info.packageName)
                == PackageManager.PERMISSION_GRANTED) {

                if (info.packageName == context.packageName) { continue }

                val applicationEntry =
                    SelectApplicationEntry(packageManager, info, false)

                when (basePreferenceHelper.getSplitPosition()) {
                    splitList[1] -> {
                        if (basePreferenceHelper.getSplitTunneledApps() != "") {

                            applicationEntry.selected =
                                mutableStateOf(vpnEnabledApps.contains(info.packageName))
                        }
                    }

                    splitList[2] -> {
                        if (basePreferenceHelper.getSplitTunneledAppsNoVpn() != "") {

                            applicationEntry.selected =
                                mutableStateOf(vpnDisabledApps.contains(info.packageName))
                        }

                    }
                }


                appsList.add(applicationEntry)
                selectedApps.add(info.packageName)
                Log.d("entry_split_FS", "$applicationEntry")
            }
        }



    }

    // The order comes from the comparison that SelectApplicationEntry defines, not from the
    // package manager's order.
    appsList.sort()

    for (list in appsList) {
        Log.d("test_split_apps", list.toString())
    }
    return appsList

}
