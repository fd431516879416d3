/*
 * Gson-mapped programme with id, title, description and thumbnail, nested inside each Lineup
 * entry; all four fields are non-null Kotlin types.
 */
package com.jallario.galaxy.data.model.tv

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Program(
    @Expose
    @SerializedName("id")
    var id: Int,
    @Expose
    @SerializedName("title")
    var title: String,
    @Expose
    @SerializedName("description")
    var description: String,
    @Expose
    @SerializedName("thumbnail")
    var thumbnail: String
)
