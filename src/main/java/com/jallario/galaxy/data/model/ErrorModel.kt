/*
 * Holds an error body whose "error" field Gson maps into errorMessage.
 */
package com.jallario.galaxy.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ErrorModel(
    @Expose
    @SerializedName("error")
    var errorMessage: String
)
