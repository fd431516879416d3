/*
 * Immutable show record. Segment and the three flag fields may be null, so callers must handle
 * missing values.
 */
package com.jallario.galaxy.data.model.radio

data class Show(
    val id: String,
    val segment: Segment?,
    val title: String,
    val description: String,
    val presenters: String,
    val thumbnail: String,
    val twazikoze: Boolean?,
    val bigbang: Boolean?,
    val auto: Boolean?
)
