/*
 * Enumerates two bottom navigation styles, Cinematic and Standard, as named constants.
 */
package com.jallario.galaxy.utils

enum class BottomNavStyle {
    Cinematic,
    Standard
}
