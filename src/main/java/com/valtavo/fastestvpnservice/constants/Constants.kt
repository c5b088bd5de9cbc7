package com.valtavo.fastestvpnservice.constants

// 0 = recommended server, 1 = recently connected, 2 = any specific server
val smartConnect = listOf("Recommended", "Recently Connected", "Any Specific")

// 0 = all apps use the VPN, 1 = only selected apps use it, 2 = selected apps bypass it
val splitList = listOf("All apps", "Only selected apps", "Bypass selected apps")
