/*
 * Gson-mapped tag pairing a display name with an id, both read as strings.
 */
package com.jallario.galaxy.data.model.tv

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ClipTag(
    @Expose
    @SerializedName("name")
    var name: String,
    @Expose
    @SerializedName("id")
    var id: String
)
