/*
 * Wraps the ApiService calls for today's lineup, the TV schedule and the radio schedule into cold
 * flows of DataState. Each flow emits Loading first, then exactly one outcome: Success for a 2xx
 * body, HttpError when a 400 error body is parsed by Gson, or Failed for any other status. Thrown
 * exceptions become Error. getTvLink is separate: it blocks and returns a TvLink directly instead
 * of a flow.
 */
package com.jallario.galaxy.data.repository

import com.jallario.galaxy.data.model.ErrorModel
import com.jallario.galaxy.data.model.tv.Lineup
import com.jallario.galaxy.data.model.tv.Schedule
import com.jallario.galaxy.data.model.tv.TvLink
import com.jallario.galaxy.utils.DataState
import com.jallario.galaxy.utils.service.ApiService
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

class LineUpRepository(private val apiService: ApiService){
    fun getLineup(): Flow<DataState<List<Lineup>, ErrorModel>> =
        flow {
            // Loading goes out before the request, so a collector sees it first. Each new
            // collection sends a fresh request.
            emit(DataState.Loading)
            val response = apiService.getTodayLineup()
            if (response.isSuccessful) {
                // A 2xx reply with a null body emits nothing, so Loading is the last state the
                // collector sees.
                response.body()?.let { emit(DataState.Success(data = it))}
            } else if (response.code() == 400) {
                val gson = Gson()
                var errorResponse: ErrorModel =
                    gson.fromJson(response.errorBody()?.stringSuspending(), ErrorModel::class.java)
                emit(DataState.HttpError(error = errorResponse))
            } else {
                emit(DataState.Failed)
            }
        }.catch { e ->
            if (e !is Exception) throw e
            println(e.localizedMessage)
            // Network and parsing exceptions surface as Error, not as Failed; an exception of the
            // collector passes through.
            emit(DataState.Error(exception = e))
        }

    /**
     * Same flow shape as getLineup, differing only in the endpoint and the Schedule payload type.
     */
    fun getTvSchedule(): Flow<DataState<List<Schedule>, ErrorModel>> =
        flow {
            emit(DataState.Loading)
            val response= apiService.getTvSchedule()
            if (response.isSuccessful) {
                response.body()?.let { emit(DataState.Success(data = it)) }
            } else if (response.code() == 400) {
                val gson = Gson()
                val errorResponse: ErrorModel =
                    gson.fromJson(response.errorBody()?.stringSuspending(), ErrorModel::class.java)
                emit(DataState.HttpError(error = errorResponse))
            } else {
                emit(DataState.Failed)
            }
        }.catch { e ->
            if (e !is Exception) throw e
            println(e.localizedMessage)
            emit(DataState.Error(exception = e))
        }

    /**
     * Identical to getTvSchedule apart from calling the radio endpoint.
     */
    fun getRadioSchedule(): Flow<DataState<List<Schedule>, ErrorModel>> =
        flow {
            emit(DataState.Loading)
            val response= apiService.getRadioSchedule()
            if (response.isSuccessful) {
                response.body()?.let {  emit(DataState.Success(data = it)) }
            } else if (response.code() == 400) {
                val gson = Gson()
                val errorResponse: ErrorModel =
                    gson.fromJson(response.errorBody()?.stringSuspending(), ErrorModel::class.java)
                emit(DataState.HttpError(error = errorResponse))
            } else {
                emit(DataState.Failed)
            }
        }.catch { e ->
            if (e !is Exception) throw e
            println(e.localizedMessage)
            emit(DataState.Error(exception = e))
        }

    // Blocks until the link is fetched; falls back to an empty link on failure.
    fun getTvLink(): TvLink {
        // This placeholder has id 0, blank strings and false. It is returned unchanged if the call
        // throws, gets a non-2xx status, or has a null body.
        var theLink = TvLink(0,"","",false,"","","")
        // runBlocking makes the calling thread wait for the whole network round trip before
        // returning.
        runBlocking {
            try {
                val response = apiService.getTvLink()
                if (response.isSuccessful) {
                    response.body()?.let {

                        theLink = it
                    }
                }

            } catch (e: Exception) {
                e.message.toString()
            }
        }
            return theLink

    }

    /**
     * string() reads the entire body in one blocking call. Running it on Dispatchers.IO keeps that
     * read off the collector's dispatcher.
     */
    private suspend fun ResponseBody.stringSuspending() =
        withContext(Dispatchers.IO) { string() }


}
