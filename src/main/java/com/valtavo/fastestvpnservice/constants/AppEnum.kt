package com.valtavo.fastestvpnservice.constants

// key: the value that is stored and sent by the API (protocol names as servers carry them); title: the label
enum class AppEnum(val key: String, val title: String) {
    AUTO_PROTOCOL("auto", "Auto"),
    WG_PROTOCOL("wg", "WireGuard"),
    IKEV2_PROTOCOL("ikev2", "IKEv2"),
    TCP_PROTOCOL("tcp", "OpenVPN TCP"),
    UDP_PROTOCOL("udp", "OpenVPN UDP"),
    LOGIN_SCREEN("login_screen", "Login"),
    HOME_SCREEN("home_screen", "Home"),
    HELP_SCREEN("help_screen", "Help"),
    FREE("free", "Free")
}
