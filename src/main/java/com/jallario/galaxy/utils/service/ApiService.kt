/*
 * Declares the suspend GET endpoints for radio and TV data, which Retrofit turns into HTTP calls
 * and Gson into model objects. The companion builds one client the first time `instance` is read
 * and keeps it for later calls. Endpoints returning `Response` let callers check the status and
 * body themselves. Endpoints returning a bare model give the parsed body directly, and Retrofit
 * throws on a non-2xx status.
 */
package com.jallario.galaxy.utils.service

import com.jallario.galaxy.data.model.radio.LiveLink
import com.jallario.galaxy.data.model.radio.Show
import com.jallario.galaxy.data.model.tv.Clip
import com.jallario.galaxy.data.model.tv.ClipTag
import com.jallario.galaxy.data.model.tv.Lineup
import com.jallario.galaxy.data.model.tv.Schedule
import com.jallario.galaxy.data.model.tv.TvLink
import com.jallario.galaxy.data.model.tv.TvResponse
import com.jallario.galaxy.data.model.tv.TvShow

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    //radio player endpoints
    @GET("/radio/link/live/")
    suspend fun getLiveLink(): LiveLink

    //return list of radio schedules
    @GET("/radio/showtimes/grouped/")
    suspend fun getRadioSchedule(): Response<List<Schedule>>

    /**
     * Unlike the schedule call, this returns the parsed `Show` directly, so a failed status
     * reaches the caller as an exception.
     */
    @GET("/radio/showtimes/now-playing/")
    suspend fun getShow(): Show

    //televison endpoints
    @GET("/tv/live/live/")
    suspend fun getTvLink(): Response<TvLink>

    //videos of a playlist
    @GET("/tv/playlists/{id}/videos/")
    suspend fun getPlaylist(
        @Path("id") id:String
    ): Response<TvShow>

    //all playlists
    @GET("/tv/playlists/?")
    suspend fun getTvShows(): Response<List<TvShow>>

    //clips tag
    @GET("/tv/cutout-tags/active-tags/?")
    suspend fun getClipTags(): Response<List<ClipTag>>

    //clips for one tag, tagId is the id of the tag
    @GET("/tv/quickies/tagged/?")
    suspend fun getClipsByShowId(@Query("page") page: Int,@Query("tag_id") tagId: String): Clip

    /**
     * All clip listings are paged through the `page` query parameter and share the `Clip` model.
     */
    @GET("/tv/quickies/?")
    suspend fun getClips(@Query("page") page: Int): Clip

    @GET("/tv/quickies/most-viewed/?")
    suspend fun getMostViewedClips(@Query("page") page: Int): Clip

    @GET("/tv/quickies/latest/?")
    suspend fun getLatestClips(@Query("page") page: Int): Clip

    @GET("/tv/program-lineup/grouped/")
    suspend fun getTvSchedule(): Response<List<Schedule>>

    @GET("/tv/program-lineup/today/")
    suspend fun getTodayLineup(): Response<List<Lineup>>

    /**
     * Although this updates a view count, it is sent as a GET, as the server path expects.
     */
    @GET("/tv/playlist-videos/{id}/update-views/")
    suspend fun addTvView(@Path("id") id: String): Response<TvResponse>

    @GET("/tv/quickies/{id}/update-views/")
    suspend fun addClipView(@Path("id") id: String): Response<TvResponse>

    /**
     * The base URL falls back to the built-in server unless the system property is set before the
     * first `instance` read.
     */
    companion object {
        // The galaxy.api.url system property points the app at another server.
        private val BASE_URL = System.getProperty("galaxy.api.url", "https://api.radio-station.example")

        private var retrofitInstance: Retrofit? = null
        var apiService: ApiService? = null

        // Every access returns the same cached `ApiService` once one exists, so client settings
        // apply to all endpoints.
        val instance: ApiService
            get() {
                if (apiService == null) {
                    // BODY level logs full request and response bodies for each call.
                    val logging = HttpLoggingInterceptor().apply {
                        level = HttpLoggingInterceptor.Level.BODY
                    }

                    // Connect, read and write each time out after 30 seconds.
                    val okHttpClient = OkHttpClient.Builder()
                        .addInterceptor(logging)
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .build()

                    retrofitInstance = Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()

                    // Retrofit creates the implementation from the annotations above; it is cached
                    // in `apiService`, which the null check reuses.
                    apiService = retrofitInstance!!.create(ApiService::class.java)
                }
                return apiService!!
            }
    }
}
