package com.jallario.galaxy.data.model.tv

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a view count update.
 */
data class TvResponse(
    @Expose
    @SerializedName("message")
    var message: String
)
