/*
 * Resets five pieces of top-level screensTV state: each isXEnabled flag's value goes back to
 * false, and each matching list becomes an empty list.
 */
package com.valtavo.fastestvpnservice.views

import com.valtavo.fastestvpnservice.screensTV.dedicatedIP
import com.valtavo.fastestvpnservice.screensTV.dvpn
import com.valtavo.fastestvpnservice.screensTV.isDedicatedIpEnabled
import com.valtavo.fastestvpnservice.screensTV.isDvpnEnabled
import com.valtavo.fastestvpnservice.screensTV.isLocationsEnabled
import com.valtavo.fastestvpnservice.screensTV.isP2pEnabled
import com.valtavo.fastestvpnservice.screensTV.isStreamingEnabled
import com.valtavo.fastestvpnservice.screensTV.locations
import com.valtavo.fastestvpnservice.screensTV.p2p
import com.valtavo.fastestvpnservice.screensTV.streaming

fun initializeMutableItems() {
    isLocationsEnabled.value = false
    isDedicatedIpEnabled.value = false
    isStreamingEnabled.value = false
    isDvpnEnabled.value = false
    isP2pEnabled.value = false
    // The lists are replaced rather than cleared, so any reference still held to an old list keeps
    // its items.
    locations = listOf()
    dedicatedIP = listOf()
    streaming = listOf()
    dvpn = listOf()
    p2p = listOf()
}
