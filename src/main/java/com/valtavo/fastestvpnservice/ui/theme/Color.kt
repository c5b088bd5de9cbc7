/*
 * Fixed, fully opaque colors, since each literal starts with alpha FF, that Theme.kt assigns to
 * the Material roles of its light and dark schemes.
 */
package com.valtavo.fastestvpnservice.ui.theme

import androidx.compose.ui.graphics.Color

val Navy = Color(0xFF1B1F3B)
val NavyDark = Color(0xFF0E1630)
val NavySurface = Color(0xFF1A2444)
val NavyField = Color(0xFF243052)
val White = Color(0xFFFFFFFF)
val Black = Color(0xFF000000)
val LightGray = Color(0xFFF4F5F9)
val FocusGray = Color(0xFFE3E7F1)
val BorderGray = Color(0xFFC8CCD8)
val IconGray = Color(0xFF9AA0B4)
val TextGray = Color(0xFF5F6678)
val BrandBlue = Color(0xFF1976FF)
val BrandYellow = Color(0xFFFFC93C)
val ConnectedGreen = Color(0xFF19C27A)
val DisconnectedRed = Color(0xFFF44336)
