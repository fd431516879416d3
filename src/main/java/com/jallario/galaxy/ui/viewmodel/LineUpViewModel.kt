/*
 * Holds Compose-observable state for a TV lineup screen and fills it from LineUpRepository flows.
 * Creating the view model loads the TV link and starts collecting the lineup. TV and radio
 * schedules load only when their public methods are called. Each collector maps DataState.Loading,
 * Success and HttpError onto the shared loading, hasError and errorMessage fields, so the flow
 * that emits last decides those values.
 */
package com.jallario.galaxy.ui.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jallario.galaxy.data.model.tv.Lineup
import com.jallario.galaxy.data.model.tv.Schedule
import com.jallario.galaxy.data.model.tv.TvLink
import com.jallario.galaxy.data.repository.LineUpRepository
import com.jallario.galaxy.utils.DataState
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class LineUpViewModel @Inject constructor(
    private val lineUpRepository: LineUpRepository,
) : ViewModel() {
    /**
     * Shared by the lineup, TV schedule and radio schedule collectors, not tracked per request.
     */
    var loading by mutableStateOf(false)
    var hasError by mutableStateOf(false)
    var errorMessage by mutableStateOf("")
    var lineup by mutableStateOf<List<Lineup>>(emptyList())
    /**
     * The private setter means only this class's collectors replace the schedule lists.
     */
    var tvSchedule by mutableStateOf<List<Schedule>>(emptyList())
        private set
    var radioSchedule by mutableStateOf<List<Schedule>>(emptyList())
        private set

    /**
     * Placeholder value, replaced when init calls getTvLink.
     */
    var tvLink by mutableStateOf(TvLink(0, "", "", false, "", "", ""))

    init {
        // Inside this coroutine getTvLink finishes before lineup collection starts, because
        // getTvLink is a plain synchronous call.
        viewModelScope.launch {
            getTvLink()
            getTVLineups()
        }
    }

    // Starts collecting the lineup and returns the value held at call time.
    private fun getTVLineups(): List<Lineup> {
        // launch returns at once, so the return at the end of this method runs before any emission
        // arrives.
        viewModelScope.launch {
            lineUpRepository.getLineup().onEach { dataState ->
                when (dataState) {
                    is DataState.Loading -> {
                        loading = true
                    }
                    is DataState.Success -> {
                        // A null payload skips both branches, so loading keeps its previous value.
                        dataState.data?.let { lineup ->
                            if (lineup.isNotEmpty()) {
                                this@LineUpViewModel.lineup = lineup
                                loading = false
                            } else {
                                println("Nothing to see")
                                loading = false
                            }
                        }
                    }
                    is DataState.HttpError -> {
                        errorMessage = dataState.error.errorMessage
                        loading = false
                        hasError = true
                        if (hasError) {
                            println("has error and the error is $errorMessage")
                        }
                    }
                    else -> {
                        println("dataState : $dataState")
                    }
                }
            }.launchIn(viewModelScope)
        }
        return lineup
    }

    fun getTVSchedules() {
        viewModelScope.launch {
            // launchIn(this) makes the collection a child of the launched coroutine, itself in
            // viewModelScope, so it is cancelled when the view model is cleared.
            lineUpRepository.getTvSchedule().onEach { dataState ->
                when (dataState) {
                    is DataState.Loading -> {
                        loading = true
                    }
                    is DataState.Success -> {
                        // Unlike the lineup path, null data here becomes an empty list and
                        // replaces the old schedule.
                        tvSchedule = dataState.data ?: emptyList()
                        loading = false
                    }
                    is DataState.HttpError -> {
                        errorMessage = dataState.error.errorMessage
                        loading = false
                        hasError = true
                    }
                    else -> Unit
                }
            }.launchIn(this)
        }
    }

    fun getRadioSchedules() {
        viewModelScope.launch {
            lineUpRepository.getRadioSchedule().onEach { dataState ->
                when (dataState) {
                    is DataState.Loading -> {
                        loading = true
                    }
                    is DataState.Success -> {
                        radioSchedule = dataState.data ?: emptyList()
                        loading = false
                    }
                    is DataState.HttpError -> {
                        errorMessage = dataState.error.errorMessage
                        loading = false
                        hasError = true

                    }
                    else -> Unit
                }
            }.launchIn(this)
        }
    }

    fun getTvLink() {
        // Runs synchronously on the caller's thread. When called from init, that thread is the one
        // used by viewModelScope's dispatcher.
        tvLink = lineUpRepository.getTvLink()
    }
}
