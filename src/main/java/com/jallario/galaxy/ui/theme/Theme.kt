/*
 * Builds the app theme from light and dark Material 3 color schemes plus the shared shapes and
 * typography. GalaxyFMTheme picks the dark scheme when useDarkTheme is true, which defaults to the
 * system dark-mode setting. It then wraps the content in a Surface that fills the available space
 * and is painted with the chosen scheme's background.
 */
package com.jallario.galaxy.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Color roles not listed here keep the lightColorScheme defaults.
 */
private val LightColors = lightColorScheme(
    primary = Color(0xFF980000),
    onPrimary = Color.White,
    primaryContainer = Color(0xFFFFDAD6),
    onPrimaryContainer = Color(0xFF410000),
    secondary = Color(0xFF5C5C5C),
    onSecondary = Color.White,
    background = Color(0xFFF5F5F5),
    onBackground = Color(0xFF1C1C1C),
    surface = Color.White,
    onSurface = Color(0xFF1C1C1C),
    surfaceVariant = Color(0xFFEDEDED),
    onSurfaceVariant = Color(0xFF5C5C5C),
    error = Color(0xFFB00020),
    onError = Color.White
)

/**
 * Uses the same primary as the light scheme but a different secondary; unlisted roles keep the
 * darkColorScheme defaults.
 */
private val DarkColors = darkColorScheme(
    primary = Color(0xFF980000),
    onPrimary = Color.White,
    primaryContainer = Color(0xFF7A0000),
    onPrimaryContainer = Color.White,
    secondary = Color(0xFFB71C1C),
    onSecondary = Color.White,
    background = Color(0xFF0F0F0F),
    onBackground = Color(0xFFE6E6E6),
    surface = Color(0xFF181818),
    onSurface = Color(0xFFE6E6E6),
    surfaceVariant = Color(0xFF222222),
    onSurfaceVariant = Color(0xFFBDBDBD),
    error = Color(0xFFCF6679),
    onError = Color.Black
)

@Composable
fun GalaxyFMTheme(
    useDarkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = if (useDarkTheme) DarkColors else LightColors,
        shapes = shapes,
        typography = typography,
    ) {
        // The Surface sits inside MaterialTheme, so MaterialTheme.colorScheme.background reads the
        // scheme just chosen rather than an outer one.
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background,
        ) {
            content()
        }
    }
}
