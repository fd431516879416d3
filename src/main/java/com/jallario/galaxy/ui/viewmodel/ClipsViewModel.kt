/*
 * Exposes a list of clip tags and a paged list of clips for the UI. Changing the filter state flow
 * rebuilds the pager through getClips, which turns the filter string into a ClipsFilter for
 * ClipsPagingSource. Tag loading starts when the ViewModel is built and maps each repository
 * DataState into the loading and error flags and the tags flow. refreshClips only sets refreshing
 * to true for one second.
 */
package com.jallario.galaxy.ui.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.jallario.galaxy.data.model.tv.ClipTag
import com.jallario.galaxy.data.model.tv.Video
import com.jallario.galaxy.data.repository.ClipsPagingSource
import com.jallario.galaxy.data.repository.ClipsRepository
import com.jallario.galaxy.utils.DataState

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class ClipsViewModel @Inject constructor(private val repository: ClipsRepository) : ViewModel() {

    /**
     * Compose state that goes true on a Loading tag state and back to false on Success or
     * HttpError.
     */
    var loading by mutableStateOf(false)
    /**
     * Along with errorMessage, this is set only when an HttpError arrives while loading tags.
     */
    private var hasError by mutableStateOf(false)
    private var errorMessage by mutableStateOf("")

    private val _clipTags = MutableStateFlow<List<ClipTag>>(emptyList())
    val clipTags: StateFlow<List<ClipTag>> = _clipTags

    private val _refreshing = MutableStateFlow(false)
    val refreshing: StateFlow<Boolean> = _refreshing

    /**
     * The starting value "our_picks" means the first clip load uses ClipsFilter.All.
     */
    private val _filter = MutableStateFlow("our_picks")
    val filter = _filter.asStateFlow()

    // Switches to a new paged clip stream whenever the filter changes
    @OptIn(ExperimentalCoroutinesApi::class)
    val clipsFlow: Flow<PagingData<Video>> = filter.flatMapLatest { filt ->
        getClips(filt)
    }.cachedIn(viewModelScope)

    /**
     * StateFlow skips a value equal to the current one, so setting the same filter again does not
     * rebuild the pager.
     */
    fun setFilter(value:String){
        println("the filter : $value")
        _filter.value = value
    }
    init {
        loadClipTags()
    }

    // Holds the cache of the latest pager only.
    private var clipsScope: CoroutineScope? = null

    fun getClips(filter:String = ""): Flow<PagingData<Video>> {
        // Cancelling the previous scope drops the cache of the old pager before a new one is
        // built.
        clipsScope?.cancel()
        // The new Job is a child of the viewModelScope Job, so this scope is also cancelled when
        // the ViewModel is cleared.
        val scope = CoroutineScope(viewModelScope.coroutineContext + Job(viewModelScope.coroutineContext[Job]))
        clipsScope = scope
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                enablePlaceholders = false,
                initialLoadSize = 20
            ),
            pagingSourceFactory = {
                ClipsPagingSource(repository,filter =  when (filter) {
                    "latest" -> ClipsFilter.Latest
                    "our_picks" -> ClipsFilter.All
                    "most-viewed" -> ClipsFilter.MostViewed
                    else -> ClipsFilter.ShowFilter(filter)
                })
            }
        ).flow.cachedIn(scope)
    }

    fun loadClipTags() {
        viewModelScope.launch {
            // launchIn(this) collects the flow as a child of the launched coroutine. Any DataState
            // other than the three checked here is ignored.
            repository.getClipTags().onEach { dataState ->
                if (dataState is DataState.Loading) {
                    loading=true
                } else if (dataState is DataState.Success) {
                    // A null payload is stored as an empty list, so clipTags never holds null.
                    _clipTags.value = dataState.data ?: emptyList()
                    loading = false
                } else if (dataState is DataState.HttpError) {
                    errorMessage = dataState.error.errorMessage
                    loading = false
                    hasError = true
                }
            }.launchIn(this)
        }
    }

    /**
     * The filter argument is not read here, and the pager is left as it is. Only the refreshing
     * flag changes.
     */
    fun refreshClips(filter: String) {
        viewModelScope.launch{
            _refreshing.value = true
            delay(1000)
            _refreshing.value = false
        }
    }


    /**
     * ClipsPagingSource receives this to choose which clips to page.
     */
    sealed class ClipsFilter {
        data object All : ClipsFilter()
        data object Latest : ClipsFilter()
        data object MostViewed : ClipsFilter()
        data class ShowFilter(val showId: String) : ClipsFilter()
    }
}
