/*
 * Gson-mapped day of programming: the "day" label plus its list of Lineup slots.
 */
package com.jallario.galaxy.data.model.tv

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Schedule(
    @Expose
    @SerializedName("lineup")
    var lineup: List<Lineup>,
    @Expose
    @SerializedName("day")
    var day: String
)
