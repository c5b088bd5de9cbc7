/*
 * Defines the Outfit font family in four weights and two Material 3 Typography sets built on it,
 * reached through extension properties on Typography. Each extension ignores its receiver and
 * returns the same private instance, so MaterialTheme.typography.customTypography gives these
 * styles whatever typography the theme holds. Styles not passed to a Typography constructor keep
 * Material defaults.
 */
package com.valtavo.fastestvpnservice.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.valtavo.fastestvpnservice.R

/**
 * A weight with no file listed here, such as Light, is resolved to the closest listed weight.
 */
val outfitFontFamily = FontFamily(
    Font(R.font.outfit_regular, FontWeight.Normal),
    Font(R.font.outfit_medium, FontWeight.Medium),
    Font(R.font.outfit_semibold, FontWeight.SemiBold),
    Font(R.font.outfit_bold, FontWeight.Bold)
)

/**
 * Colors are fixed: white for display, body and label styles, BrandYellow for titles; labelMedium
 * has none, so it takes the surrounding content color.
 */
private val customTypographyStyles = Typography(
    displayLarge = TextStyle(fontFamily = outfitFontFamily, fontWeight = FontWeight.Medium, fontSize = 18.sp, color = Color.White),
    displaySmall = TextStyle(fontFamily = outfitFontFamily, fontWeight = FontWeight.Medium, fontSize = 16.sp, color = Color.White),
    headlineLarge = TextStyle(fontFamily = outfitFontFamily, fontWeight = FontWeight.SemiBold, fontSize = 24.sp, color = Color.White),
    titleLarge = TextStyle(fontFamily = outfitFontFamily, fontWeight = FontWeight.Medium, fontSize = 14.sp, color = BrandYellow),
    titleMedium = TextStyle(fontFamily = outfitFontFamily, fontWeight = FontWeight.SemiBold, fontSize = 16.sp, color = BrandYellow),
    titleSmall = TextStyle(fontFamily = outfitFontFamily, fontWeight = FontWeight.Medium, fontSize = 16.sp, color = BrandYellow),
    bodyLarge = TextStyle(fontFamily = outfitFontFamily, fontWeight = FontWeight.Normal, fontSize = 16.sp, color = Color.White),
    bodyMedium = TextStyle(fontFamily = outfitFontFamily, fontWeight = FontWeight.Normal, fontSize = 16.sp, color = Color.White),
    bodySmall = TextStyle(fontFamily = outfitFontFamily, fontWeight = FontWeight.Normal, fontSize = 16.sp, color = Color.White),
    labelLarge = TextStyle(fontFamily = outfitFontFamily, fontWeight = FontWeight.Normal, fontSize = 16.sp, color = Color.White),
    labelMedium = TextStyle(fontFamily = outfitFontFamily, fontWeight = FontWeight.SemiBold, fontSize = 18.sp),
    labelSmall = TextStyle(fontFamily = outfitFontFamily, fontWeight = FontWeight.Normal, fontSize = 16.sp, color = Color.White)
)

/**
 * No colors and only three styles; bodyLarge at 12 sp is smaller than bodyMedium at 16 sp.
 */
private val customTypography2Styles = Typography(
    bodyLarge = TextStyle(fontFamily = outfitFontFamily, fontWeight = FontWeight.Medium, fontSize = 12.sp),
    bodyMedium = TextStyle(fontFamily = outfitFontFamily, fontWeight = FontWeight.Normal, fontSize = 16.sp),
    labelLarge = TextStyle(fontFamily = outfitFontFamily, fontWeight = FontWeight.SemiBold, fontSize = 18.sp)
)

val Typography.customTypography: Typography
    get() = customTypographyStyles

val Typography.customTypography2: Typography
    get() = customTypography2Styles
