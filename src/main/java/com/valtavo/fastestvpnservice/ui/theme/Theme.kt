/*
 * Wraps content in MaterialTheme with one of two fixed color schemes, picked by the caller's
 * isDark flag. Both schemes map the palette from Color.kt onto Material roles. Any role they leave
 * out keeps the default of lightColorScheme or darkColorScheme.
 */
package com.valtavo.fastestvpnservice.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Some roles take status and brand colors: surface is BrandBlue, surfaceTint is DisconnectedRed,
 * and both surfaceContainerHigh and surfaceContainerLowest are ConnectedGreen.
 */
private val LightColorScheme = lightColorScheme(
    primary = Navy,
    onPrimary = White,
    primaryContainer = Black,
    onPrimaryContainer = LightGray,
    inversePrimary = IconGray,
    secondary = IconGray,
    onSecondary = TextGray,
    secondaryContainer = NavyField,
    onSecondaryContainer = BrandYellow,
    tertiary = BrandBlue,
    onTertiary = TextGray,
    tertiaryContainer = IconGray,
    onTertiaryContainer = BrandBlue,
    background = White,
    onBackground = LightGray,
    surface = BrandBlue,
    onSurface = Navy,
    onSurfaceVariant = BrandBlue,
    surfaceTint = DisconnectedRed,
    inverseSurface = FocusGray,
    inverseOnSurface = FocusGray,
    outline = FocusGray,
    outlineVariant = IconGray,
    surfaceBright = LightGray,
    surfaceContainerHigh = ConnectedGreen,
    surfaceContainerHighest = BorderGray,
    surfaceContainerLowest = ConnectedGreen
)

/**
 * Keeps primaryContainer, secondaryContainer, surfaceTint, the green containers and several gray
 * roles from the light scheme. Primary, background, surface and tertiary change.
 */
private val DarkColorScheme = darkColorScheme(
    primary = White,
    onPrimary = NavyDark,
    primaryContainer = Black,
    onPrimaryContainer = NavySurface,
    inversePrimary = IconGray,
    secondary = IconGray,
    onSecondary = IconGray,
    secondaryContainer = NavyField,
    onSecondaryContainer = BrandYellow,
    tertiary = BrandYellow,
    onTertiary = IconGray,
    tertiaryContainer = IconGray,
    onTertiaryContainer = NavySurface,
    background = NavyDark,
    onBackground = NavyField,
    surface = BrandYellow,
    onSurface = White,
    onSurfaceVariant = BrandBlue,
    surfaceTint = DisconnectedRed,
    inverseSurface = NavyField,
    inverseOnSurface = NavyField,
    outline = NavyField,
    outlineVariant = IconGray,
    surfaceBright = NavySurface,
    surfaceContainerHigh = ConnectedGreen,
    surfaceContainerHighest = TextGray,
    surfaceContainerLowest = ConnectedGreen
)

/**
 * The caller decides on dark or light. No typography or shapes are passed, so MaterialTheme's
 * defaults apply.
 */
@Composable
fun FastestVPNTheme(
    isDark: Boolean,
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = if (isDark) DarkColorScheme else LightColorScheme,
        content = content
    )
}
