/*
 * Holds the playback screen's state. getShowPlaybacks streams DataState values from
 * PlayBackRepository and writes them into Compose-observed fields for loading, errors and the
 * video list, while triggerPlay publishes the chosen video's URL and title through LiveData. The
 * two sets of state are independent; the Compose fields change asynchronously in viewModelScope,
 * and one call's collection is cancelled when the next call starts.
 */
package com.jallario.galaxy.ui.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jallario.galaxy.data.model.tv.Video
import com.jallario.galaxy.data.repository.PlayBackRepository
import com.jallario.galaxy.utils.DataState

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PlayBackViewModel @Inject constructor(
    private val playBackRepository: PlayBackRepository,
) : ViewModel() {
    /**
     * Both LiveData holders start as an empty string and are exposed only as read-only LiveData,
     * so only triggerPlay changes them.
     */
    private val playing: MutableLiveData<String> = MutableLiveData("")
    val playing_video : LiveData<String> = playing
    private val title: MutableLiveData<String> = MutableLiveData("")
    val video_title : LiveData<String> = title

    var loading: Boolean by mutableStateOf(false)
    var hasError: Boolean by mutableStateOf(false)
    var errorMessage: String by mutableStateOf("")
    var playlist: List<Video> by mutableStateOf(listOf())
    private var playlistJob: Job? = null


    fun getShowPlaybacks(id: String): List<Video> {
        // Only the latest request may fill the playlist.
        playlistJob?.cancel()
        // launchIn(this) makes the flow collection a child of this job, so cancelling playlistJob
        // also stops the collection.
        playlistJob = this.viewModelScope.launch {
            playBackRepository.getPlaylist(id).onEach { res ->
                when (res) {
                    is DataState.Loading -> {
                        loading = true
                    }
                    is DataState.Success -> { val show = res.data
                        hasError = false
                        errorMessage = ""
                        // With null data only the error fields are cleared, and loading keeps its
                        // earlier value.
                        if (show !== null) {
                            if (show.videos.isNotEmpty()) {
                                println("Playlists : $show")
                                playlist = show.videos
                                loading = false
                            } else {
                                println("Nothing to see")
                                playlist = show.videos
                                loading = false
                            }
                        }
                    }
                    is DataState.HttpError -> {
                        errorMessage = res.error.errorMessage
                        loading = false
                        hasError = true
                        if(hasError){
                            println("has error and the error is $errorMessage")
                        }
                    }
                    else -> {}
                }
            }.launchIn(this)

        }
        // The collection runs asynchronously, so this returns the playlist as it stood before the
        // new request's results arrive; later results reach callers through the Compose state.
        return playlist
    }

    fun triggerPlay(url: String, title_: String){
        // LiveData.value may only be set on the main thread.
        playing.value = url
        title.value = title_
    }
}
