/*
 * Gson-mapped page numbers; as a plain class it compares by identity, not by values.
 */
package com.jallario.galaxy.data.model.tv

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Pagination(
    @Expose
    @SerializedName("next")
    var next: Int,
    @Expose
    @SerializedName("prev")
    var prev: Int
)
