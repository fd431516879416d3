package com.jallario.galaxy.data.model.tv

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A catch-up show (playlist). The list of playlists leaves videos out; a playlist's own endpoint
 * fills them.
 */
data class TvShow(
    @Expose
    @SerializedName("id")
    var id: Int,
    @Expose
    @SerializedName("title")
    var title: String,
    @Expose
    @SerializedName("thumbnail")
    var thumbnail: String,
    @Expose
    @SerializedName("videos")
    var videos: List<Video>
)
