/*
 * Builds the TV settings screen. SettingsTV stacks one row per setting in a scrolling column, and
 * each row composable keeps its own remembered state: whether its dialog is open, the chosen value
 * loaded from BasePreferenceHelper, the focused option, and whether any option has focus.
 * SettingsRowTV draws every row. A click opens SettingsOptionsDialogTV, which emits one
 * OptionRowTV per choice, wires each to handler classes, and moves D-pad focus to the current
 * choice. Global navigation flags tie the screen to the bottom bar. The protocol and language rows
 * create the shared view models that their click handlers read.
 */
package com.valtavo.fastestvpnservice.screensTV

import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.Language
import com.valtavo.fastestvpnservice.beans.languages
import com.valtavo.fastestvpnservice.beans.themesList
import com.valtavo.fastestvpnservice.constants.smartConnect
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.navigation.isFirstItemPressed
import com.valtavo.fastestvpnservice.navigation.isSecondItemFocused
import com.valtavo.fastestvpnservice.navigation.isSecondItemPressed
import com.valtavo.fastestvpnservice.navigation.isSettingsScreenPressed
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.getAvailableProtocols
import com.valtavo.fastestvpnservice.screens.isServerModelInitialized
import com.valtavo.fastestvpnservice.screens.isSplashModelInitialized
import com.valtavo.fastestvpnservice.screens.serverListViewModelSplash
import com.valtavo.fastestvpnservice.screens.splashViewModelSplash
import com.valtavo.fastestvpnservice.utils.VPNConnectionsUtil
import com.valtavo.fastestvpnservice.viewmodels.HomeViewModel
import com.valtavo.fastestvpnservice.viewmodels.ServerListViewModel
import com.valtavo.fastestvpnservice.viewmodels.SplashViewModel

/**
 * Screen entry point. Only the protocol row, the first row, receives protocolFocusRequester, so
 * the one-shot request below lands focus there.
 */
@Composable
fun SettingsTV(navHostController: NavHostController) {
    val context = LocalContext.current
    // Remembered so the same requester survives recomposition and can still be requested after the
    // row has attached it.
    val protocolFocusRequester = remember { FocusRequester() }
    // Title used below API 33. There the language handlers pass the newly translated settings
    // string through changeLanguage into this state. From API 33 on, the title is read from the
    // context on each composition instead.
    val settingsString = remember { mutableStateOf(context.getString(R.string.settings)) }

    // Back works in two steps. While isSecondItemFocused is false, it only raises
    // isSecondItemPressed and the screen stays. Once that flag is true, back pops this screen and
    // raises isFirstItemPressed.
    BackHandler {
        if (isSecondItemFocused.value) {
            navHostController.popBackStack()
            isFirstItemPressed.value = true
        } else {
            isSecondItemPressed.value = true
        }
    }

    Box(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .fillMaxSize()
    ) {
        // One-shot focus request: the flag is cleared in the same composition that schedules the
        // effect, so later recompositions do not pull focus back to the protocol row.
        if (isSettingsScreenPressed.value) {
            LaunchedEffect(Unit) {
                protocolFocusRequester.requestFocus()
            }
            isSettingsScreenPressed.value = false
        }

        Column(
            modifier = Modifier
                .padding(start = 16.dp, end = 24.dp, top = 10.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AddTextHelpTV(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) context.getString(R.string.settings) else settingsString.value,
                28.sp,
                MaterialTheme.colorScheme.primary
            )
            Spacer(modifier = Modifier.height(22.dp))
            AddRowSettingsColumnTV(R.drawable.vpn_protocols3x, context.getString(R.string.vpn_protocols), navHostController, protocolFocusRequester)
            AddRowSettingsSmartTV(R.drawable.smart_connect3x, context.getString(R.string.smart_connect), navHostController)
            AddRowSwitchTV(R.drawable.adblock3x, context.getString(R.string.adblock))
            // Split tunneling and notification rows have no dialog; their click handler classes
            // only navigate.
            AddRowTV(icon = R.drawable.split_tunneling3x, text = context.getString(R.string.split_tunneling), navHostController = navHostController,
                onClick = SettingsSplitTunnelingRowTVClick(navHostController))
            AddRowTV(icon = R.drawable.notification3x, text = context.getString(R.string.notifcation), navHostController = navHostController,
                onClick = SettingsNotificationRowTVClick(navHostController))
            AddRowDarkLightThemeTV(rememberVectorPainter(Icons.Default.DarkMode), context.getString(R.string.appearance))
            // Last row, so its key handler hands down presses to the bottom bar. The change
            // handler is remembered per settingsString, so one instance updates the title.
            AddLanguageTV(R.drawable.language2x, context.getString(R.string.language),
                remember(settingsString) { SettingsTVTitleChangeHandler(settingsString) })
        }
    }
}

// Protocol row: the list of protocols opens in a dialog
@Composable
fun ColumnScope.AddRowSettingsColumnTV(icon: Int, text: String, navHostController: NavHostController, focusRequester: FocusRequester) {
    val context = LocalContext.current
    // A new helper is built on every composition. The remembered states below read from it only on
    // their first composition, so later preference changes reach them only through the click
    // handlers.
    val prefHelper = BasePreferenceHelper(context)
    // Computed once. The list must not be empty, because the dialog falls back to index 0 when the
    // saved protocol is not found.
    val availableProtocols = remember { getAvailableProtocols(prefHelper) }
    val isSheetOpen = remember { mutableStateOf(false) }
    val isProtocolFocused = remember { mutableStateOf(false) }
    val selectedProtocol = remember { mutableStateOf(prefHelper.protocol.full_name) }
    val focusedProtocol = remember { mutableStateOf(selectedProtocol.value) }
    val isFocusedAnyItem = remember { mutableStateOf(false) }
    // The protocol option click hands serverListViewModelSplash to selectProtocolCallbackTV, so
    // this creates the global here when it does not exist yet.
    if (!isServerModelInitialized()) {
        serverListViewModelSplash = viewModel<ServerListViewModel> { ServerListViewModel(context) }
    }

    // The subtitle shows the chosen protocol's full name. The trailing lambda is the row click,
    // which only opens the dialog.
    SettingsRowTV(
        icon = painterResource(id = icon),
        title = text,
        subTitle = selectedProtocol.value,
        isRowFocused = isProtocolFocused.value,
        onFocusChanged = remember(isProtocolFocused) { SettingsProtocolRowTVFocusListener(isProtocolFocused) },
        focusRequester = focusRequester
    ) { isSheetOpen.value = true }

    if (isSheetOpen.value) {
        // Focus starts on the option equal to the current choice. If the saved name is not among
        // availableProtocols, focus starts on the first protocol instead.
        SettingsOptionsDialogTV(context.getString(R.string.vpn_protocols), isSheetOpen) { firstFocus ->
            val firstOption = availableProtocols.firstOrNull { it == selectedProtocol.value } ?: availableProtocols[0]
            // The radio action is a no-op because OptionRowTV keeps the radio out of focus.
            // Choosing goes through the row click, which also closes the dialog.
            availableProtocols.forEach { protocol ->
                OptionRowTV(
                    text = protocol,
                    selected = protocol == selectedProtocol.value,
                    isItemFocused = isFocusedAnyItem.value && focusedProtocol.value == protocol,
                    focusRequester = if (protocol == firstOption) firstFocus else null,
                    onFocusChanged = SettingsProtocolOptionTVFocusListener(protocol, focusedProtocol, isFocusedAnyItem),
                    onClick = SettingsProtocolOptionTVClick(protocol, context, navHostController, selectedProtocol, isSheetOpen),
                    onRadioClick = SettingsProtocolOptionTVRadioNoAction
                )
            }
        }
    }
}

// Smart connect row; "any specific" opens the location list
@Composable
fun ColumnScope.AddRowSettingsSmartTV(icon: Int, text: String, navHostController: NavHostController) {
    val context = LocalContext.current
    val basePreferenceHelper = BasePreferenceHelper(context)
    val isSmartSheetOpen = remember { mutableStateOf(false) }
    val isRowFocused = remember { mutableStateOf(false) }
    // Holds the raw saved smartList value; smartConnectText turns it into the label shown as
    // subtitle.
    val selectedSmartConnect = remember { mutableStateOf(basePreferenceHelper.smartList) }
    val focusedSmartConnect = remember { mutableStateOf(selectedSmartConnect.value) }
    val isAnyItemFocused = remember { mutableStateOf(false) }

    SettingsRowTV(
        icon = painterResource(id = icon),
        title = text,
        subTitle = smartConnectText(selectedSmartConnect.value, context),
        isRowFocused = isRowFocused.value,
        onFocusChanged = { isRowFocused.value = it.isFocused }
    ) { isSmartSheetOpen.value = true }

    if (isSmartSheetOpen.value) {
        // Read each time the dialog composes: the saved specific server, or else the recommended
        // one. It may still be null, which leaves the third option without a subtitle.
        val smartServer = basePreferenceHelper.smartServerObject ?: basePreferenceHelper.recommendedServerObject
        SettingsOptionsDialogTV(context.getString(R.string.smart_connect), isSmartSheetOpen) { firstFocus ->
            val firstOption = smartConnect.firstOrNull { it == selectedSmartConnect.value } ?: smartConnect[0]
            // Only the third option shows a server name, and only while it is the current choice.
            // For example, with the recommended option chosen, no option shows a subtitle at all.
            smartConnect.forEach { smart ->
                OptionRowTV(
                    text = smartConnectText(smart, context),
                    subText = if (smart == smartConnect[2] && selectedSmartConnect.value == smartConnect[2]) smartServer?.server_name else null,
                    selected = smart == selectedSmartConnect.value,
                    isItemFocused = isAnyItemFocused.value && focusedSmartConnect.value == smart,
                    focusRequester = if (smart == firstOption) firstFocus else null,
                    onFocusChanged = SettingsSmartConnectOptionTVFocusListener(smart, focusedSmartConnect, isAnyItemFocused),
                    onClick = SettingsSmartConnectOptionTVClick(smart, basePreferenceHelper, navHostController, selectedSmartConnect, isSmartSheetOpen),
                    onRadioClick = SettingsSmartConnectOptionTVRadioNoAction
                )
            }
        }
    }
}

/**
 * Maps a stored value to its label by position in smartConnect, which must hold at least three
 * entries. Any other value yields an empty label, and SettingsRowTV then hides the subtitle.
 */
private fun smartConnectText(smart: String, context: android.content.Context): String = when (smart) {
    smartConnect[0] -> context.getString(R.string.recommended)
    smartConnect[1] -> context.getString(R.string.recently)
    smartConnect[2] -> context.getString(R.string.any_specific)
    else -> ""
}

// Appearance row: system default, light or dark
@Composable
fun ColumnScope.AddRowDarkLightThemeTV(icon: Painter, text: String) {
    val context = LocalContext.current
    val basePreferenceHelper = BasePreferenceHelper(context)
    val isThemeSheetOpen = remember { mutableStateOf(false) }
    val isRowFocused = remember { mutableStateOf(false) }
    // Raw stored theme value; themeText turns it into the label shown as subtitle.
    val selectedTheme = remember { mutableStateOf(basePreferenceHelper.getTheme()) }
    val focusedTheme = remember { mutableStateOf(selectedTheme.value) }
    val isAnyItemFocused = remember { mutableStateOf(false) }
    // Read during composition because isSystemInDarkTheme is composable and cannot be called
    // inside the lambda passed to remember.
    val systemInDarkTheme = isSystemInDarkTheme()
    // Snapshot taken at first composition. Remember has no key here, so the value does not follow
    // later system changes while this row stays composed.
    val systemTheme = remember { mutableStateOf(systemInDarkTheme) }

    SettingsRowTV(
        icon = icon,
        title = text,
        subTitle = themeText(selectedTheme.value, context),
        isRowFocused = isRowFocused.value,
        onFocusChanged = { isRowFocused.value = it.isFocused }
    ) { isThemeSheetOpen.value = true }

    if (isThemeSheetOpen.value) {
        SettingsOptionsDialogTV(context.getString(R.string.appearance), isThemeSheetOpen) { firstFocus ->
            val firstOption = themesList.firstOrNull { it == selectedTheme.value } ?: themesList[0]
            // Unlike the protocol and smart rows, both the row click and the radio click carry
            // real theme handlers. Still, only the row can take D-pad focus.
            themesList.forEach { theme ->
                OptionRowTV(
                    text = themeText(theme, context),
                    selected = theme == selectedTheme.value,
                    isItemFocused = isAnyItemFocused.value && focusedTheme.value == theme,
                    focusRequester = if (theme == firstOption) firstFocus else null,
                    onFocusChanged = SettingsThemeOptionTVFocusListener(theme, focusedTheme, isAnyItemFocused),
                    onClick = SettingsThemeOptionTVClick(selectedTheme, theme, basePreferenceHelper, systemTheme, isThemeSheetOpen),
                    onRadioClick = SettingsThemeOptionTVRadioClick(selectedTheme, theme, basePreferenceHelper, systemTheme, isThemeSheetOpen)
                )
            }
        }
    }
}

/**
 * Maps by position in themesList to system default, light or dark. An unknown value gives an empty
 * label, which hides the subtitle.
 */
private fun themeText(theme: String, context: android.content.Context): String = when (theme) {
    themesList[0] -> context.getString(R.string.system_default)
    themesList[1] -> context.getString(R.string.light_mode)
    themesList[2] -> context.getString(R.string.dark_mode)
    else -> ""
}

// Language row, the last one: down moves to the bottom bar
@Composable
fun ColumnScope.AddLanguageTV(icon: Int, text: String, changeLanguage: (String) -> Unit) {
    val context = LocalContext.current
    val basePreferenceHelper = BasePreferenceHelper(context)
    val isLanguageSheetOpen = remember { mutableStateOf(false) }
    val isRowFocused = remember { mutableStateOf(false) }
    val selectedLanguage = remember { mutableStateOf(basePreferenceHelper.language) }
    // selectedLanguage holds an identifier string, while this state holds the matching Language
    // object, or the first language when none matches.
    val focusedLanguage: MutableState<Language> = remember {
        mutableStateOf(languages.firstOrNull { it.identifier == selectedLanguage.value } ?: languages[0])
    }
    val isAnyItemFocused = remember { mutableStateOf(false) }
    // The language click handlers call splashViewModelSplash.serverDataApi, so this creates the
    // global here when it is missing.
    if (!isSplashModelInitialized()) {
        splashViewModelSplash = viewModel<SplashViewModel> { SplashViewModel(context) }
    }

    // An identifier matching no language gives an empty subtitle, which SettingsRowTV hides. The
    // key handler returns false, so a down press is not consumed while isSecondItemPressed is
    // raised.
    SettingsRowTV(
        icon = painterResource(id = icon),
        title = text,
        subTitle = languages.firstOrNull { it.identifier == selectedLanguage.value }?.subTitle ?: "",
        isRowFocused = isRowFocused.value,
        onFocusChanged = { isRowFocused.value = it.isFocused },
        keyModifier = Modifier.onKeyEvent(SettingsLanguageRowTVDownKeyHandler)
    ) { isLanguageSheetOpen.value = true }

    if (isLanguageSheetOpen.value) {
        SettingsOptionsDialogTV(context.getString(R.string.select_language), isLanguageSheetOpen) { firstFocus ->
            val firstOption = languages.firstOrNull { it.identifier == selectedLanguage.value } ?: languages[0]
            languages.forEach { language ->
                OptionRowTV(
                    text = language.title,
                    subText = language.subTitle,
                    selected = language.identifier == selectedLanguage.value,
                    isItemFocused = isAnyItemFocused.value && focusedLanguage.value == language,
                    focusRequester = if (language == firstOption) firstFocus else null,
                    onFocusChanged = SettingsLanguageOptionTVFocusListener(language, focusedLanguage, isAnyItemFocused),
                    onClick = SettingsLanguageOptionTVClick(language, basePreferenceHelper, context, changeLanguage, selectedLanguage),
                    onRadioClick = SettingsLanguageOptionTVRadioClick(language, basePreferenceHelper, context, changeLanguage, selectedLanguage)
                )
            }
        }
    }
}

// Ad block switch; a running VPN restarts to apply it
@Composable
fun ColumnScope.AddRowSwitchTV(icon: Int, text: String) {
    val context = LocalContext.current
    val basePreferenceHelper = BasePreferenceHelper(context)
    val coroutineScope = rememberCoroutineScope()
    // The factory lambda runs only when the owner holds no HomeViewModel yet; otherwise the
    // existing instance is returned.
    val homeViewModel = viewModel<HomeViewModel> { HomeViewModel(context, coroutineScope) }
    // Null until the LiveData emits. The listener then only saves the setting and does not restart
    // the VPN.
    val isConnect = homeViewModel.isConnect.observeAsState().value
    val isSwitch = remember { mutableStateOf(basePreferenceHelper.adBlockState) }
    val isRowFocused = remember { mutableStateOf(false) }
    // Rebuilt on every composition, so the listener always captures the latest isConnect value.
    val onCheckedChange = SettingsAdBlockSwitchTVChangeListener(
        basePreferenceHelper, isConnect, VPNConnectionsUtil(context, activityGlobal, homeViewModel), isSwitch
    )

    // The Switch cannot take focus, so on the D-pad the row click toggles it. It passes the
    // inverse of the current value to the same listener that the Switch uses.
    SettingsRowTV(
        icon = painterResource(id = icon),
        title = text,
        isRowFocused = isRowFocused.value,
        onFocusChanged = { isRowFocused.value = it.isFocused },
        trailing = {
            Switch(
                checked = isSwitch.value,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.focusProperties { canFocus = false },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                    uncheckedThumbColor = MaterialTheme.colorScheme.onSecondaryContainer,
                    uncheckedTrackColor = MaterialTheme.colorScheme.surfaceContainerHighest,
                    uncheckedBorderColor = MaterialTheme.colorScheme.surfaceContainerHighest,
                )
            )
        }
    ) { onCheckedChange(!isSwitch.value) }
}

// A focusable settings row: icon, title, the chosen value and an arrow (or a trailing switch)
@Composable
fun ColumnScope.SettingsRowTV(
    icon: Painter,
    title: String,
    subTitle: String? = null,
    isRowFocused: Boolean,
    onFocusChanged: (FocusState) -> Unit,
    focusRequester: FocusRequester = FocusRequester(),
    keyModifier: Modifier = Modifier,
    trailing: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.frontarrow3x),
            contentDescription = "Front_Arrow",
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
            modifier = Modifier.size(width = 10.dp, height = 18.dp)
        )
    },
    onClick: () -> Unit
) {
    // Modifier order matters here. Clip comes before background so the highlight is rounded.
    // keyModifier, focusRequester and onFocusChanged all come before clickable, which is the focus
    // target they observe and request. A row given no requester gets a fresh one that nothing
    // requests.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 5.dp)
            .clip(shape = RoundedCornerShape(4.dp))
            .background(if (isRowFocused) MaterialTheme.colorScheme.inverseOnSurface else MaterialTheme.colorScheme.onBackground)
            .height(61.dp)
            .then(keyModifier)
            .focusRequester(focusRequester)
            .onFocusChanged(onFocusChanged)
            .clickable(onClick = onClick)
            .padding(start = 20.dp, end = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = icon,
            contentDescription = title,
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
        )
        // weight(1f) gives the text column all the remaining width, which keeps the trailing item
        // at the right edge.
        Column(modifier = Modifier
            .padding(start = 18.dp)
            .weight(1f)) {
            Text(
                text = title,
                color = MaterialTheme.colorScheme.primary,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall
            )
            // A null or empty subtitle, such as the empty label from smartConnectText, leaves a
            // row that shows only its title.
            if (!subTitle.isNullOrEmpty()) {
                Text(
                    text = subTitle,
                    color = MaterialTheme.colorScheme.primary.copy(alpha = 0.6f),
                    maxLines = 1,
                    style = MaterialTheme.typography.headlineSmall.copy(fontSize = 12.sp)
                )
            }
        }
        // By default this is the arrow image; the ad-block row passes its Switch instead.
        trailing()
    }
}

// The options of a settings row, in a dialog that takes the D-pad focus
@Composable
fun SettingsOptionsDialogTV(
    title: String,
    isSheetOpen: MutableState<Boolean>,
    content: @Composable ColumnScope.(FocusRequester) -> Unit
) {
    // Handed to the content. The callers here attach it to the option equal to their firstOption,
    // so each dialog opens on the current choice.
    val firstFocus = remember { FocusRequester() }
    // Dismissing only clears isSheetOpen; the calling row then stops composing the dialog.
    Dialog(onDismissRequest = { isSheetOpen.value = false }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colorScheme.onBackground)
                .padding(top = 16.dp, bottom = 16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(start = 20.dp, bottom = 10.dp),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleMedium
            )
            content(firstFocus)
        }
        // Runs after the content above has attached firstFocus. If no option attached it,
        // requestFocus throws.
        LaunchedEffect(Unit) {
            firstFocus.requestFocus()
        }
    }
}

// One option of a settings dialog; the option given the focus requester takes the first focus
@Composable
fun OptionRowTV(
    text: String,
    subText: String? = null,
    selected: Boolean,
    isItemFocused: Boolean,
    focusRequester: FocusRequester?,
    onFocusChanged: (FocusState) -> Unit,
    onClick: () -> Unit,
    onRadioClick: () -> Unit
) {
    // isItemFocused comes from the caller's focus states, so the highlight follows the option
    // focus listeners. The requester is attached only when one is given, which is only for the
    // first-focus option.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isItemFocused) MaterialTheme.colorScheme.inverseOnSurface else Color.Transparent)
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
            .onFocusChanged(onFocusChanged)
            .clickable(onClick = onClick)
            .padding(start = 8.dp, end = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Kept out of focus so D-pad focus stays on the row. Only a pointer click on the button
        // itself runs onRadioClick.
        RadioButton(
            selected = selected,
            onClick = onRadioClick,
            modifier = Modifier.focusProperties { canFocus = false },
            colors = RadioButtonDefaults.colors(
                selectedColor = colorResource(id = R.color.radio_button_blue),
                unselectedColor = colorResource(id = R.color.gray_icon)
            )
        )
        Column(modifier = Modifier.padding(start = 12.dp)) {
            Text(
                text = text,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall
            )
            // Subtext appears only when it is non-empty, as with language subtitles or the chosen
            // smart server's name.
            if (!subText.isNullOrEmpty()) {
                Text(
                    text = subText,
                    style = MaterialTheme.typography.labelLarge.copy(
                        color = colorResource(id = R.color.gray_icon),
                        fontSize = 12.sp
                    )
                )
            }
        }
    }
}
