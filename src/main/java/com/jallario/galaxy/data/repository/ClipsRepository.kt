/*
 * Wraps ApiService for clip data. The paged getters return the API result directly and let
 * exceptions reach the caller, which here is ClipsPagingSource. getClipTags instead wraps its
 * request in a Flow of DataState. It emits Loading first, then Success, HttpError, Failed or Error
 * depending on how the call ends.
 */
package com.jallario.galaxy.data.repository

import com.jallario.galaxy.data.model.ErrorModel
import com.jallario.galaxy.data.model.tv.Clip
import com.jallario.galaxy.data.model.tv.ClipTag
import com.jallario.galaxy.utils.DataState
import com.jallario.galaxy.utils.service.ApiService
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import okhttp3.ResponseBody

class ClipsRepository(
    private val apiService: ApiService
) {
    suspend fun getClips(page: Int) = apiService.getClips(page)

    suspend fun getLatestClips(page: Int) = apiService.getLatestClips(page)

    suspend fun getMostViewedClips(page: Int) = apiService.getMostViewedClips(page)


    /**
     * Returns a Clip, whose videos and pagination the paging source reads to build each page.
     */
    suspend fun getClipsByShowId(page: Int, showId: String): Clip {
        println("the filterrr : " + showId)
        return apiService.getClipsByShowId(page, showId)
    }

    fun getClipTags(): Flow<DataState<List<ClipTag>, ErrorModel>> = flow {
        emit(DataState.Loading)
        val response = apiService.getClipTags()
        if (response.isSuccessful) {
            // A successful response with a null body emits nothing after Loading.
            response.body()?.let { emit(DataState.Success(data = it)) }
        } else {
            // Only a 400 response has its error body parsed into ErrorModel. Every other failing
            // code yields Failed with no detail.
            when (response.code()) {
                400 -> {
                    val error = response.errorBody()?.stringSuspending()
                    val errorResponse = Gson().fromJson(error, ErrorModel::class.java)
                    emit(DataState.HttpError(error = errorResponse))
                }

                else -> emit(DataState.Failed)
            }
        }
    }.catch { e ->
        if (e !is Exception) throw e
        println(e.localizedMessage)
        // Network and parsing exceptions reach the collector as Error rather than ending the
        // flow; an exception of the collector passes through.
        emit(DataState.Error(e))
    }

    // Reads the body off the main thread
    private suspend fun ResponseBody.stringSuspending(): String =
        withContext(Dispatchers.IO) { string() }
}
