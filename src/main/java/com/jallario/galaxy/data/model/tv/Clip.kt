/*
 * Gson-mapped page of videos; its "pagination" object carries the next and previous page numbers.
 */
package com.jallario.galaxy.data.model.tv

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Clip(
    @Expose
    @SerializedName("pagination")
    var pagination: Pagination,
    @Expose
    @SerializedName("videos")
    var videos: List<Video>
)
