/*
 * Shows a spinning progress indicator centred across the full width, or nothing at all, depending
 * on a single flag.
 */
package com.jallario.galaxy.utils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun CircularProgressBar(isDisplayed : Boolean){

    // When the flag is false the composable emits no layout, so it takes up no space.
    if(isDisplayed){
        // The row fills the width with 30 dp padding on every side, so the horizontally centred
        // spinner sits near the top of its parent.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(30.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            CircularProgressIndicator()
        }

    }
}
