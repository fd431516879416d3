/*
 * Keeps the home screen's state: a live show fetched from ApiService and a banner URL and
 * visibility flag exposed as StateFlows. Creating the view model starts the banner check, while
 * hourly show refreshing starts only when the UI calls getHomeLiveShow with repeat set to true.
 * dismissBanner saves the dismissal time under bannerKey in DataStoreRepository, the same key the
 * banner check reads, and then hides the banner.
 */
package com.jallario.galaxy.ui.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jallario.galaxy.data.model.radio.Banner
import com.jallario.galaxy.data.model.radio.Segment
import com.jallario.galaxy.data.model.radio.Show
import com.jallario.galaxy.data.repository.DataStoreRepository
import com.jallario.galaxy.utils.service.ApiService
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class HomeViewModel @Inject constructor(
    private val dataStoreRepository: DataStoreRepository
) : ViewModel() {

    // Banner state
    private val _bannerUrl = MutableStateFlow<String?>(null)
    /**
     * Read-only view of the banner URL; only this class writes through _bannerUrl.
     */
    val bannerUrl: StateFlow<String?> = _bannerUrl

    private val _showBanner = MutableStateFlow(false)
    val showBanner: StateFlow<Boolean> = _showBanner

    /**
     * DataStore key read by checkAndShowBanner and written by dismissBanner.
     */
    private val bannerKey = "last_banner_shown"

    private val segment = Segment("", "", "", "", "", "", "", "")

    // List of upcoming segments
    val upcomingSegments = List(2) { segment }
    /**
     * Compose state, so composables reading liveShow recompose whenever a fetch replaces it.
     */
    var liveShow by mutableStateOf(
        Show("", segment, "","","","",false,false,false)
    )

    init {
        checkAndShowBanner()
    }


    /**
     * Holds the latest failure text; on a null exception message, toString() stores "null".
     */
    private var errorMessage by mutableStateOf("")

      /**
       * The show is fetched only when repeat is true. A failed fetch keeps the last show and is
       * tried again at the next hour; the loop ends when the view model's scope is cancelled.
       */
      fun getHomeLiveShow(repeat : Boolean = false ) {
        viewModelScope.launch {
            try {
                val apiService = ApiService.instance

                // Refresh the live show, then wait until the start of the next hour
                while (repeat) {
                    val now = System.currentTimeMillis()
                    val interval = 60 * 60 * 1000L
                    // Rounds up to the next epoch hour boundary, e.g. now = 7,250,000 ms gives 3 ×
                    // 3,600,000 − 7,250,000 = 3,550,000 ms of waiting.
                    val delay = ((now / interval + 1) * interval) - now
                    try {
                        liveShow = apiService.getShow()
                    } catch (e: Exception) {
                        println("The Show : ${e.message}")
                        errorMessage = e.message.toString()
                    }


                    delay(delay)
                }

            } catch (e: Exception) {
                // Reached by exceptions outside the inner fetch try, such as while obtaining
                // ApiService.instance.
                println("The Show : ${e.message}")
                errorMessage = e.message.toString()
            }
        }
    }

    private fun checkAndShowBanner() {
        viewModelScope.launch {
            val lastShownTime = dataStoreRepository.getLong(bannerKey)
            val now = System.currentTimeMillis()

            val banner = getBannerFromApi()
            // An inactive banner leaves bannerUrl null and showBanner false.
            if (banner.isActive) {
                _bannerUrl.value = banner.imageUrl
                _showBanner.value = true
            }

        }
    }

    fun dismissBanner() {
        viewModelScope.launch {
            dataStoreRepository.putLong(bannerKey, System.currentTimeMillis())
            // Runs only after putLong returns, inside the same coroutine.
            _showBanner.value = false
        }
    }

    // Simulate API call to get banner
    private fun getBannerFromApi(): Banner {
        // The returned banner has isActive false, so checkAndShowBanner never shows it.
        return Banner(
            imageUrl = "https://media.example/file/shows/banner.jpg",
            isActive = false
        )
    }
}
