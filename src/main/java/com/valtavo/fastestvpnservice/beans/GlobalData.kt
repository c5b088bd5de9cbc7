/*
 * Top-level values shared across the app: two Compose MutableState flags that reading composables
 * recompose on, and fixed option lists. The first entry of each option list serves as the
 * preference helper's default, for example "Recommended" for the filter, "System default" for the
 * theme and "en" for the language.
 */
package com.valtavo.fastestvpnservice.beans

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Process-wide state: writing .value recomposes the composables that read it.
 */
val isDarkTheme: MutableState<Boolean> = mutableStateOf(false)

val toChangeServer: MutableState<Boolean> = mutableStateOf(false)

// 0 = follow the system, 1 = light, 2 = dark
val themesList = listOf("System default", "Light", "Dark")

val filterList = listOf("Recommended", "Alphabetical")

/**
 * Order matters, because index 0 supplies the default language identifier.
 */
val languages = listOf(
    Language("en", "English", "English"),
    Language("de", "German", "Deutsch"),
    Language("fr", "French", "Français"),
    Language("es", "Spanish", "Español"),
    Language("nl", "Dutch", "Nederlands"),
    Language("ja", "Japanese", "日本語")
)

// Sample servers for the @Preview functions
val favListServer = arrayListOf(
    Server(
        id = 1, server_name = "New York", country = "United States", city = "New York", iso = "us",
        ip = "127.0.0.1", protocol = "ikev2", lt = 40.71, lg = -74.0, country_sort = 1, isFavourited = true
    ),
    Server(
        id = 2, server_name = "London", country = "United Kingdom", city = "London", iso = "gb",
        ip = "127.0.0.2", protocol = "ikev2", lt = 51.5, lg = -0.12, country_sort = 2, isFavourited = true
    )
)
