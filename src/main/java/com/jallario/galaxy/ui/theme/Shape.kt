/*
 * Defines Material 3 rounded-corner shapes, from 4 dp for extraSmall up to 32 dp for extraLarge;
 * GalaxyFMTheme passes them to MaterialTheme.
 */
package com.jallario.galaxy.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

val shapes = Shapes(
	extraSmall = RoundedCornerShape(4.dp),
	small = RoundedCornerShape(8.dp),
	medium = RoundedCornerShape(16.dp),
	large = RoundedCornerShape(24.dp),
	extraLarge = RoundedCornerShape(32.dp)
)
