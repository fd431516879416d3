/*
 * Holds Compose-observable state for a TV show list screen and fills it by collecting the
 * repository's show flow as soon as the view model is created. Each DataState emission drives the
 * fields: Loading raises the loading flag, Success with a non-empty list replaces shows, and
 * HttpError stores the message and sets hasError. addClipView and addTvView each start their own
 * collection of a view-count request, logging the reply on success and storing any failure text in
 * errorView. All collection runs in viewModelScope, so it is cancelled when the view model is
 * cleared.
 */
package com.jallario.galaxy.ui.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jallario.galaxy.data.model.tv.TvShow
import com.jallario.galaxy.data.repository.TvShowRepository
import com.jallario.galaxy.utils.DataState
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class TvShowViewModel @Inject constructor(private val tvShowRepository: TvShowRepository) :
    ViewModel() {
    /**
     * Each field is Compose state, so any assignment below recomposes the composables that read
     * it.
     */
    var loading by mutableStateOf(false)
    var hasError by mutableStateOf(false)
    var errorMessage by mutableStateOf("")
    var shows: List<TvShow> by mutableStateOf(listOf())
    var errorView by mutableStateOf("")

    init {
        // Runs once per view model instance, so the list loads again only when a new instance is
        // created.
        viewModelScope.launch { getTvShows() }
    }

    private fun getTvShows() {
        viewModelScope.launch {
            // launchIn starts the collection as its own job in viewModelScope, and the surrounding
            // launch only wraps that call.
            tvShowRepository.getTvShows().onEach {
                when (it) {
                    is DataState.Loading -> {
                        loading = true
                    }

                    is DataState.Success -> {
                        // When data is null the whole branch is skipped, so loading keeps whatever
                        // value the Loading state left.
                        it.data?.let { data ->
                            if (data.isNotEmpty()) {
                                println("Shows : $data")
                                shows = data
                                loading = false
                            } else {
                                // On an empty list, shows keeps the previously loaded list and
                                // only the spinner is cleared.
                                println("Nothing to see")
                                loading = false
                            }
                        }
                    }

                    is DataState.HttpError -> {
                        errorMessage = it.error.errorMessage
                        loading = false
                        hasError = true
                        if (hasError) {
                            println("has error and the error is $errorMessage")
                        }
                    }

                    else -> {}
                }

            }.launchIn(viewModelScope)
        }
    }

    /**
     * Every call starts a new, independent collection, so two calls with the same id send two
     * requests.
     */
    fun addClipView(videoId: String) {
        viewModelScope.launch {
            tvShowRepository.addVideoClipView(videoId).onEach {
                when (it) {
                    is DataState.Success -> {
                        it.data?.let { response -> println("The_View : ${response.message}") }
                    }

                    is DataState.HttpError -> {
                        errorView = it.error.errorMessage
                        // hasError is the flag set by the show-list load, so this log prints only
                        // after a show-list HttpError.
                        if (hasError) {
                            println("has error and the error is $errorView")
                        }
                    }

                    else -> {}
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Handles results the same way as addClipView, but for the repository's addVideoTvView
     * request.
     */
    fun addTvView(videoId: String) {
        viewModelScope.launch {
            tvShowRepository.addVideoTvView(videoId).onEach {
                when (it) {
                    is DataState.Success -> {
                        it.data?.let { response -> println(" CurrentTime Views : ${response.message}") }
                    }

                    is DataState.HttpError -> {
                        errorView = it.error.errorMessage
                        if (hasError) {
                            println("has error and the error is $errorView")
                        }
                    }

                    else -> {}
                }
            }.launchIn(viewModelScope)
        }
    }
}
