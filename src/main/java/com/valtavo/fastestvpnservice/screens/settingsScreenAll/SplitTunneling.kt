/*
 * Builds the split-tunneling settings screen: a header with back navigation, a choice among the
 * modes in splitList, and, for the two selective modes, a scrollable list of installed apps. The
 * chosen mode is held in remembered Compose state and written to BasePreferenceHelper on every
 * tap; changing that state recomposes ShowRadioButtons, which calls getInstalledApps again.
 * getInstalledApps reads the saved mode and two saved JSON package lists to decide which entries
 * start selected. The mode must therefore be saved before the list is rebuilt, which is the order
 * the click handlers follow.
 */
package com.valtavo.fastestvpnservice.screens.settingsScreenAll

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Log
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtavo.fastestvpnservice.customItems.SplitTunnelingItem
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.SelectApplicationEntry
import com.valtavo.fastestvpnservice.constants.splitList
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import java.util.SortedSet
import java.util.TreeSet

/**
 * Root of the screen: the header is drawn in the Box, and the content Column starts 120dp down so
 * it sits below the header placed at 50dp.
 */
@Composable
fun SplitTunneling(navHostController: NavHostController){
    Log.d("test_split_compose","SplitTunneling Screen")
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart
    ) {
        // Requires the view's context to be an Activity, otherwise the cast throws; the bar
        // colours are reset on every composition of this Box.
        val window = (LocalView.current.context as Activity).window
        window.statusBarColor = Color.Transparent.toArgb()
        window.navigationBarColor = Color.Transparent.toArgb()
        HeaderRowST(navHostController)
        Column(
            modifier = Modifier
                .padding(start = 0.dp, top = 120.dp, end = 0.dp)
                .fillMaxSize()
                .background(Color.Transparent),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ){
            // Remembered across recompositions and starts as true, which selects dragarrow3x.
            var isDragArrowVisibleST by remember { mutableStateOf(true) }
            val dragArrowImageID = if (isDragArrowVisibleST) R.drawable.dragarrow3x else R.drawable.downarrow3x
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, end = 28.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "While VPN is Connected",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.titleSmall
                )
            }

            // Draws the mode choices and, depending on the stored mode, the app list beneath them.
            ShowRadioButtons()



        }
    }
}

/**
 * Runs again whenever selectedOptionST changes, so the app list below is rebuilt from the package
 * manager on every mode switch.
 */
@Composable
fun ColumnScope.ShowRadioButtons() {
    Log.d("test_split_compose","ShowRadioButtons()")
    val context = LocalContext.current
    // A new helper is built on each composition; it is the only link between the stored mode and
    // the remembered state.
    val preferenceHelper = BasePreferenceHelper(context)
    var apps = ArrayList<SelectApplicationEntry>()
    // The stored position is read only on first composition; later recompositions keep the
    // remembered value until a tap changes it.
    var selectedOptionST by remember { mutableStateOf(preferenceHelper.splitPosition) }


    Spacer(modifier = Modifier.height(15.dp))

    // Column scope loop
    splitList.forEach {
        // The title is chosen by equality with the first three splitList entries, and when takes
        // the first match; an entry equal to none of them keeps an empty title.
        var optionTitle = ""
        when (it) {
            splitList[0]-> {
                optionTitle = context.getString(R.string.all_apps_use_vpn)
            }
            splitList[1]-> {
                optionTitle = context.getString(R.string.only_selected_apps_use_vpn)
            }
            splitList[2]-> {
                optionTitle = context.getString(R.string.only_selected_apps_not_use_vpn)
            }
        }


        // The whole row is selectable, so tapping the label does the same as tapping the radio
        // button: update the state, persist the mode and refetch apps.
        Row(
            Modifier
                .fillMaxWidth()
                .background(Color.Transparent)
                .padding(top = 5.dp)
                .selectable(
                    selected = (selectedOptionST == it),
                    onClick = {
                        selectedOptionST = it
                        preferenceHelper.saveSplitPosition(it)
                        apps = getInstalledApps(context)

                    }
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Duplicates the row's onClick so both touch targets store the same mode.
            RadioButton(

                selected = (it == selectedOptionST),
                onClick = {
                    selectedOptionST = it
                    preferenceHelper.saveSplitPosition(it)
                    apps = getInstalledApps(context)


                },
                modifier = Modifier.align(Alignment.Top),
                 colors = RadioButtonDefaults.colors(
                     selectedColor = colorResource(R.color.radio_button_blue),
                     unselectedColor = colorResource(R.color.gray_icon) )
            )

            Text(
                text = optionTitle,
                modifier = Modifier.padding(start = 12.dp),
                color = MaterialTheme.colorScheme.primary,
                lineHeight = 15.sp,
                maxLines = 2,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }//end column scope loop


    // A 1dp, 60% alpha strip used as a divider between the options and the app list.
    Surface(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, top = 20.dp)
            .height(1.dp)
            .fillMaxWidth()
            .alpha(0.6f)
        ,
        color = colorResource(R.color.gray_icon)
    ) {

    }



    //fetch the list of apps when Split Tunneling  Screen ShowRadioButtons screen is visible
    apps = getInstalledApps(context)
    Log.d("test_split_compose","apps called : ${apps.size}")
    // The TypeToken keeps the generic SortedSet type for Gson; the parsed set is only logged here.
    val type = object : TypeToken<SortedSet<String>>() {}.type
    val allowedApps = Gson().fromJson<SortedSet<String>>(preferenceHelper.splitTunneledApps, type)
    // Guarded because fromJson can return null, so the loop runs only when a set was parsed.
    if (allowedApps != null) {
        for (item in allowedApps)
        {
            Log.d("test_split_compose","apps allow : $item")
        }
    }


    //when Only selected apps should use the VPN Radio button is selected
    if(selectedOptionST==splitList[1]){
        // Both selective modes show the same list; which apps appear checked differs because
        // getInstalledApps reads the allowed list for splitList[1] and the excluded list for
        // splitList[2]. Any other mode shows no list.
        ShowSplitTunnelList(apps)
    }
    else if(selectedOptionST==splitList[2]){
        ShowSplitTunnelList(apps)
    }

}

/**
 * Returns a fresh, sorted list of installed apps that hold the INTERNET permission, excluding this
 * app, with selection preset from the saved mode and package lists.
 */
fun getInstalledApps(context: Context): ArrayList<SelectApplicationEntry> {
    val preferenceHelper = BasePreferenceHelper(context)
    val apps: ArrayList<SelectApplicationEntry> = ArrayList()
    val packageNames = TreeSet<String>()

    var packageNamesAllowed = ArrayList<String>()
    var packageNamesExcluded = ArrayList<String>()

    // A saved value is parsed only when non-empty; otherwise the allowed list stays empty.
    if(preferenceHelper.splitTunneledApps!="")
    {
        val type = object : TypeToken<ArrayList<String>>() {}.type
        packageNamesAllowed =
            Gson().fromJson<ArrayList<String>>(preferenceHelper.splitTunneledApps, type)

    }
    // Same rule for the packages kept off the VPN.
    if(preferenceHelper.splitTunneledAppsNoVpn!="")
    {
        val type = object : TypeToken<ArrayList<String>>() {}.type
        packageNamesExcluded =
            Gson().fromJson<ArrayList<String>>(preferenceHelper.splitTunneledAppsNoVpn, type)
    }

    val packageManager: PackageManager = context.packageManager
    // Lists every installed application; each is then filtered by the two flag checks below.
    val packageInfos: List<ApplicationInfo> = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
    for (item in packageInfos) {
        // Keeps system apps that have received an update; a system app without that flag fails
        // both this check and the FLAG_SYSTEM check, so it never appears.
        if (item.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0) { // For updated system application
            Log.d("--package names !0",""+item.packageName)
            // Apps without a granted INTERNET permission are skipped.
            if (packageManager.checkPermission(
                    Manifest.permission.INTERNET,
                    item.packageName
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // continue ends the whole iteration, so this app is also never considered by the
                // non-system branch.
                if(item.packageName==context.packageName) // skip self
                {
                   continue
                }
                val entry = SelectApplicationEntry(
                    packageManager,
                    item,
                    false
                )

                // Only the two selective modes override the selection; in any other mode the entry
                // is left as constructed. Example: mode splitList[1] with a saved list containing
                // "com.a" gives com.a selected and every other app unselected.
                when (preferenceHelper.splitPosition) {
                    splitList[1] -> {
                        // Even in the selective mode, an empty saved string leaves the entry as
                        // constructed.
                        if (preferenceHelper.splitTunneledApps!="") {
                            entry.selected =
                                mutableStateOf( packageNamesAllowed.contains(item.packageName)) // can be true or false
                        }
                    }
                    splitList[2] -> {
                        if (preferenceHelper.splitTunneledAppsNoVpn!="") {
                            entry.selected =
                                mutableStateOf( packageNamesExcluded.contains(item.packageName)) // can be true or false
                        }
                    }
                }
                Log.d("test_splittunnel_data",""+entry?.info?.name)
                Log.d("entry_split_FUSA",""+entry)
                apps.add(entry)
                packageNames.add(item.packageName)
            }
        }

        // Non-system apps go through the same permission, self-skip and selection steps as updated
        // system apps.
        if (item.flags and ApplicationInfo.FLAG_SYSTEM == 0) { // For non-system application

            Log.d("--package names 0 ",""+item.packageName)
            if (packageManager.checkPermission(
                    Manifest.permission.INTERNET,
                    item.packageName
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                if(item.packageName==context.packageName) // skip self
                {
                    continue
                }

                val entry = SelectApplicationEntry(
                    packageManager,
                    item,
                    false
                )

                // The selection here again depends only on the saved mode and the matching saved
                // list.
                when (preferenceHelper.splitPosition) {
                    splitList[1] -> {
                        if (preferenceHelper.splitTunneledApps!="") {
                            entry.selected =
                                mutableStateOf( packageNamesAllowed.contains(item.packageName)) // can be true or false
                        }
                    }
                    splitList[2] -> {
                        if (preferenceHelper.splitTunneledAppsNoVpn!="") {
                            entry.selected =
                                mutableStateOf( packageNamesExcluded.contains(item.packageName)) // can be true or false
                        }
                    }
                }

                apps.add(entry)
                packageNames.add(item.packageName)
                Log.d("entry_split_FS",""+entry)
            }
        }
    }
    // The order comes from SelectApplicationEntry's own comparison, not from the package manager.
    apps.sort()

    for(item in apps)
    {
        Log.d("test_split_apps",""+item)
    }

    return apps
}

/**
 * Fills the remaining space with a lazily built list of app rows.
 */
@Composable
fun ColumnScope.ShowSplitTunnelList(list: List<SelectApplicationEntry>) {
    Box(
        modifier = Modifier
            .padding(top = 5.dp)
            .fillMaxSize()
            .background(Color.Transparent),
        contentAlignment =  Alignment.TopStart)
    {
        LazyColumn(
        ) {
            // Each row receives its entry, the whole list and its own index.
            itemsIndexed(list) { index, entry ->
                SplitTunnelingItem(entry, list, index)
            }
        }
    }
}

/**
 * The BoxScope receiver lets both header parts align inside the caller's Box: back button
 * top-left, title top-centre.
 */
@Composable
fun BoxScope.HeaderRowST(navHostController: NavHostController) {

    val context = LocalContext.current

    // Goes back by popping the navigation back stack.
    IconButton(
        onClick = {
            navHostController.popBackStack()
        },
        modifier = Modifier
            .align(Alignment.TopStart)
            .padding(top = 50.dp)
            .padding(start = 16.dp)
            .size(width = 30.dp, height = 32.dp),
        content = {
            Icon(
                painter = painterResource(id = R.drawable.arrowimage),
                contentDescription = "back arrow icon",
                tint = Color.Unspecified,
                modifier = Modifier
                    .fillMaxSize()

            )
        }
    )

    // Matches the button's 50dp top offset and 32dp height so the title lines up with the arrow.
    Surface(
        modifier = Modifier
            .padding(top = 50.dp)
            .height(32.dp)
            .align(Alignment.TopCenter)
            .padding(5.dp),
        color = colorResource(id = R.color.transparent)
    ) {

        Text(
            text = context.getString(R.string.split_tunneling),
            modifier = Modifier.fillMaxHeight(),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium
        )
    }

}






/**
 * Supplies a new navigation controller so the screen can be built without the app's navigation
 * graph.
 */
@Composable
fun SplitTunnelingPreview(){
    SplitTunneling(rememberNavController())
}
