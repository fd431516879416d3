/*
 * Immutable schedule segment. Day, start and end are plain strings that nothing here parses.
 */
package com.jallario.galaxy.data.model.radio

data class Segment(
    val id: String,
    val title: String,
    val presenters: String,
    val day: String,
    val start: String,
    val end: String,
    val thumbnail: String,
    val program: String
)
