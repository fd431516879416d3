/*
 * Immutable value pairing a banner image URL with its active flag.
 */
package com.jallario.galaxy.data.model.radio

data class Banner(
    val imageUrl: String,
    val isActive: Boolean,
)
