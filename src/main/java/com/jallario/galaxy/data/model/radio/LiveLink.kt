/*
 * Immutable live link record: an id, three link strings, an active flag and a provider.
 */
package com.jallario.galaxy.data.model.radio

data class LiveLink(
    val id: Int,
    val main: String,
    val m3u: String,
    val pls: String,
    val is_active: Boolean,
    val provider: String
)
