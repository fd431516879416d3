/*
 * Models a request's result as a closed set of states, so a when over DataState can cover every
 * case without an else.
 */
package com.jallario.galaxy.utils

sealed class DataState<out R, out K> {
    /**
     * Success requires data and makes the error optional, while HttpError requires the error and
     * makes data optional.
     */
    data class Success<out T, out E>(val data: T, val error: E? = null) : DataState<T, E>()
    data class HttpError<out T, out E>(val data: T? = null, val error: E) : DataState<T, E>()
    data class Error(val exception: Exception) : DataState<Nothing, Nothing>()
    object Loading : DataState<Nothing, Nothing>()
    object Failed: DataState<Nothing, Nothing>()
}
