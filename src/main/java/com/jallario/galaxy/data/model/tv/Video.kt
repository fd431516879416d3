package com.jallario.galaxy.data.model.tv

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A playlist video or a quickie clip; hls is its stream and tstamp its posting time, in the
 * "yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX" form the screens parse.
 */
data class Video(
    @Expose
    @SerializedName("id")
    var id: Int,
    @Expose
    @SerializedName("title")
    var title: String,
    @Expose
    @SerializedName("hls")
    var hls: String,
    @Expose
    @SerializedName("views")
    var views: Int,
    @Expose
    @SerializedName("tstamp")
    var tstamp: String
)
