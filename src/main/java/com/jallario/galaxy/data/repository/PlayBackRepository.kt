/*
 * Fetches a playlist as a TvShow and reports progress as a flow of DataState values: Loading
 * first, then one outcome chosen from the HTTP response. A 400 response has its error body parsed
 * into ErrorModel, other unsuccessful codes map to Failed, and thrown exceptions become Error in
 * the catch stage.
 */
package com.jallario.galaxy.data.repository

import com.jallario.galaxy.data.model.ErrorModel
import com.jallario.galaxy.data.model.tv.TvShow
import com.jallario.galaxy.utils.DataState
import com.jallario.galaxy.utils.service.ApiService
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

class PlayBackRepository(private val apiService: ApiService) {

    /**
     * The flow is cold, so the request runs again for each collector and nothing is sent until
     * collection starts.
     */
    fun getPlaylist(id: String): Flow<DataState<TvShow, ErrorModel>> = flow {
        emit(DataState.Loading)

        val response = apiService.getPlaylist(id)
        when {
            response.isSuccessful -> {
                val tvShow = response.body()
                // A successful response whose body is null emits nothing more, so the collector
                // sees only Loading.
                if (tvShow != null) {
                    emit(DataState.Success(data = tvShow))
                }
            }

            response.code() == 400 -> {
                // A missing error body passes null to Gson, which returns null, so HttpError then
                // carries a null error.
                val errorResponse = Gson().fromJson(
                    response.errorBody()?.stringSuspending(),
                    ErrorModel::class.java
                )
                emit(DataState.HttpError(error = errorResponse))

            }

            else -> {
                emit(DataState.Failed)
            }
        }
    }.catch { throwable ->
        if (throwable !is Exception) throw throwable
        // Any exception of the request, such as a network failure or an unreadable body, ends the
        // flow as Error; one of the collector passes through.
        println(throwable.localizedMessage)
        emit(DataState.Error(exception = throwable))
    }

    // Reads the body off the main thread
    private suspend fun ResponseBody.stringSuspending() =
        withContext(Dispatchers.IO) { string() }
}
