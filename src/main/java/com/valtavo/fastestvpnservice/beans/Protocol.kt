package com.valtavo.fastestvpnservice.beans

// full_name is the label shown to the user; title is the protocol name that servers carry
data class Protocol(
    val full_name: String,
    val title: String,
    val index: Int
)
