/*
 * Turns three ApiService calls into cold flows of DataState. Each flow emits Loading, then exactly
 * one outcome: Success with the body, HttpError with an ErrorModel parsed by Gson from a 400 error
 * body, Failed for any other unsuccessful code, or Error when the request or parsing throws.
 * Nothing runs until collection, and each collection sends the request again.
 */
package com.jallario.galaxy.data.repository

import com.jallario.galaxy.data.model.ErrorModel
import com.jallario.galaxy.data.model.tv.TvResponse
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

class TvShowRepository(private val apiService: ApiService) {

    fun getTvShows(): Flow<DataState<List<TvShow>, ErrorModel>> = flow {
        emit(DataState.Loading)
        val response = apiService.getTvShows()

        if (response.isSuccessful) {
            // A successful response with a null body emits nothing after Loading, so the flow
            // completes with Loading as its last value.
            response.body()?.let {
                emit(DataState.Success(it))
            }
        } else {
            if (response.code() == 400) {
                val gson = Gson()
                // Gson returns null for a null string, so a missing error body gives a null model;
                // malformed JSON throws and is turned into Error by the catch below.
                val model = gson.fromJson(response.errorBody()?.stringSuspending(), ErrorModel::class.java)
                emit(DataState.HttpError(error = model))
            } else {
                emit(DataState.Failed)
            }
        }
    }.catch { e ->
        // Only what the request throws lands here: catch lets an exception of the collector pass.
        if (e !is Exception) throw e
        println(e.localizedMessage)
        emit(DataState.Error(e))
    }


    /**
     * Same state sequence as getTvShows, against the clip-view endpoint for the given id.
     */
    fun addVideoClipView(videoId: String): Flow<DataState<TvResponse, ErrorModel>> = flow {
        emit(DataState.Loading)
        val response = apiService.addClipView(id = videoId)

        if (response.isSuccessful) {
            response.body()?.let {
                emit(DataState.Success(it))
            }
        } else {
            if (response.code() == 400) {
                val gson = Gson()
                val model = gson.fromJson(response.errorBody()?.stringSuspending(), ErrorModel::class.java)
                emit(DataState.HttpError(error = model))
            } else {
                emit(DataState.Failed)
            }
        }
    }.catch { e ->
        if (e !is Exception) throw e
        println(e.localizedMessage)
        emit(DataState.Error(e))
    }


    /**
     * Identical to addVideoClipView except that it calls the TV-view endpoint.
     */
    fun addVideoTvView(videoId: String): Flow<DataState<TvResponse, ErrorModel>> = flow {
        emit(DataState.Loading)
        val response = apiService.addTvView(id = videoId)

        if (response.isSuccessful) {
            response.body()?.let {
                emit(DataState.Success(it))
            }
        } else {
            if (response.code() == 400) {
                val gson = Gson()
                val model = gson.fromJson(response.errorBody()?.stringSuspending(), ErrorModel::class.java)
                emit(DataState.HttpError(error = model))
            } else {
                emit(DataState.Failed)
            }
        }
    }.catch { e ->
        if (e !is Exception) throw e
        println(e.localizedMessage)
        emit(DataState.Error(e))
    }

    /**
     * string() reads the whole body with blocking I/O, so it runs on the IO dispatcher instead of
     * the collector's.
     */
    private suspend fun ResponseBody.stringSuspending(): String =
        withContext(Dispatchers.IO) { string() }
}
