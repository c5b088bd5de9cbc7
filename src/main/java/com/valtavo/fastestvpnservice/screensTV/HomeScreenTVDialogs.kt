/*
 * Provides helpers for the TV home dialogs. Two properties read and write shared dialog flags, and
 * three functions read or set focus states. Two composables pass their arguments into
 * ProtocolDialogTVContent and ShowServerDialogTVContent and render them with Content().
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.isServerDialog
import com.valtavo.fastestvpnservice.utils.VPNConnectionsUtil
import kotlin.jvm.internal.Ref

/**
 * Reading or assigning this property goes straight to isProtocolDialog, so it holds no value of
 * its own.
 */
var protocolDialogDismiss: Boolean
    get() = isProtocolDialog.value
    set(value) {
        isProtocolDialog.value = value
    }

/**
 * Reading or assigning this property goes straight to the imported isServerDialog state.
 */
var serverDialogDismiss: Boolean
    get() = isServerDialog.value
    set(value) {
        isServerDialog.value = value
    }

fun isProtocolButton1Focused(state: MutableState<Boolean>): Boolean = state.value

fun isProtocolButton2Focused(state: MutableState<Boolean>): Boolean = state.value

fun setServerButtonFocused(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

@Composable
internal fun ProtocolDialogContent(
    oldProtocolTitle: String,
    newProtocolTitle: String,
    isButtonFocused1: MutableState<Boolean>,
    isButtonFocused2: MutableState<Boolean>,
    serverFound: Boolean,
    server: Server,
    prefHelper: BasePreferenceHelper,
    vpnConnectionsUtil: VPNConnectionsUtil
) {
    // The flag and the server go into new Ref holders on every call, because
    // ProtocolDialogTVContent takes them in that form. Changes made through these holders never
    // reach the caller's arguments.
    val isServerFound = Ref.BooleanRef()
    isServerFound.element = serverFound
    val desiredServer = Ref.ObjectRef<Server>()
    desiredServer.element = server
    ProtocolDialogTVContent(
        oldProtocolTitle,
        newProtocolTitle,
        isButtonFocused1,
        isButtonFocused2,
        isServerFound,
        desiredServer,
        prefHelper,
        vpnConnectionsUtil
    ).Content()
}

@Composable
fun ServerDialogContent(
    lastServer: Server?,
    isButtonFocused1: MutableState<Boolean>,
    isButtonFocused2: MutableState<Boolean>,
    prefHelper: BasePreferenceHelper,
    vpnConnectionsUtil: VPNConnectionsUtil
) {
    ShowServerDialogTVContent(lastServer, isButtonFocused1, isButtonFocused2, prefHelper, vpnConnectionsUtil).Content()
}
