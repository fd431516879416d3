/*
 * Gson-mapped stream record; every field but id is nullable, so either stream format may be
 * missing.
 */
package com.jallario.galaxy.data.model.tv

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TvLink(
    @Expose
    @SerializedName("id")
    var id: Int,
    @Expose
    @SerializedName("hls")
    var hls: String?,
    @Expose
    @SerializedName("mp4")
    val mp4: String?,
    @Expose
    @SerializedName("is_active")
    val is_active: Boolean?,
    @Expose
    @SerializedName("provider")
    val provider: String?,
    @Expose
    @SerializedName("created_at")
    val created_at: String?,
    @Expose
    @SerializedName("updated_at")
    val updated_at: String?
)
