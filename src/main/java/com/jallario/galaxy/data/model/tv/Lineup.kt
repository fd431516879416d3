/*
 * Gson-mapped schedule slot tying one nested Program to an id, with start and end times kept as
 * unparsed strings.
 */
package com.jallario.galaxy.data.model.tv

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Lineup(
    @Expose
    @SerializedName("id")
    var id: Int,
    @Expose
    @SerializedName("program")
    var program: Program,
    @Expose
    @SerializedName("start")
    var start: String,
    @Expose
    @SerializedName("end")
    var end: String
)
