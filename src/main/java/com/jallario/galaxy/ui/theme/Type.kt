/*
 * Defines five text styles and places them in the Material 3 Typography that GalaxyFMTheme uses,
 * while roles not set here keep the library defaults. Font size steps down from 20 sp for
 * headlineSmall to 12 sp for labelMedium. Letter spacing grows from 0 to 0.5 sp as the text gets
 * smaller.
 */
package com.jallario.galaxy.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

private val headlineSmallStyle = TextStyle(
	fontSize = 20.sp,
	fontWeight = FontWeight.SemiBold,
	letterSpacing = 0.sp,
	lineHeight = 34.sp
)
private val titleLargeStyle = TextStyle(
	fontSize = 18.sp,
	fontWeight = FontWeight.SemiBold,
	letterSpacing = 0.sp,
	lineHeight = 28.sp
)
private val bodyLargeStyle = TextStyle(
	fontSize = 16.sp,
	fontWeight = FontWeight.Normal,
	letterSpacing = 0.15.sp,
	lineHeight = 24.sp
)
private val bodyMediumStyle = TextStyle(
	fontSize = 14.sp,
	fontWeight = FontWeight.Medium,
	letterSpacing = 0.25.sp,
	lineHeight = 20.sp
)
private val labelMediumStyle = TextStyle(
	fontSize = 12.sp,
	fontWeight = FontWeight.SemiBold,
	letterSpacing = 0.5.sp,
	lineHeight = 16.sp
)

val typography = Typography(
	headlineSmall = headlineSmallStyle,
	titleLarge = titleLargeStyle,
	bodyLarge = bodyLargeStyle,
	bodyMedium = bodyMediumStyle,
	labelMedium = labelMediumStyle
)
