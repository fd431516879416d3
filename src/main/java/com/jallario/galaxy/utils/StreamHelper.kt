/*
 * Plays a live stream from a link fetched through the repository, using a MediaPlayer in a
 * foreground service, and publishes playing, paused and error state through a shared StateFlow.
 * START and STOP intents arrive in onStartCommand. A start enters the foreground, then a
 * main-thread coroutine builds a fresh player and prepares it asynchronously. Every failure and
 * every STOP ends in stopStreamingService, which cancels that coroutine, releases the player,
 * removes the notification and stops the service.
 */
package com.jallario.galaxy.utils

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.IBinder
import android.util.Log
import android.widget.Toast
import com.jallario.galaxy.data.repository.HomeRespository
import com.jallario.galaxy.utils.fcm.MyFirebaseMessagingService
import com.jallario.galaxy.utils.service.ApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class StreamHelper : Service() {
    /**
     * All coroutines of the service run on the main thread, where the player and its listeners are
     * used. onDestroy cancels this scope.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * Holds the coroutine of the latest start, which stopStreamingService and onDestroy cancel.
     */
    private var serviceJob: Job? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set after a successful startForeground and cleared when stopping, so repeated START intents
     * post the notification once.
     */
    private var isForegroundService = false


    /**
     * Evaluated on first use, on the main thread inside initializeAndStartStream. lazy also stores
     * a null result, so later starts in the same instance get no repository.
     */
    private val repository: HomeRespository? by lazy {
        when {
            Utils.isInternetAvailable(this) -> HomeRespository(ApiService.instance)
            else -> {
                Log.e("StreamHelper", "No internet connection, repository not initialized")
                Toast.makeText(this, "No internet connection", Toast.LENGTH_LONG).show()
                null
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        streamHelperInstance = this
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Enum toString gives the constant's name. A null intent, as after a sticky restart, or
        // any other action does nothing.
        when (intent?.action) {
            Actions.START.toString() -> startStreamingService()
            Actions.STOP.toString() -> stopStreamingService()
        }
        return START_STICKY
    }

    private fun startStreamingService() {
        startForegroundSafely()
        serviceJob = serviceScope.launch {
            try {
                initializeAndStartStream()
            } catch (e: Exception) {
                // A stop cancels the start; that is no failure.
                ensureActive()
                Log.e("StreamHelper", "Error starting stream", e)
                updateError("Failed to start stream: ${e.message}")
                stopSelf()
            }
        }
    }

    private fun startForegroundSafely() {
        try {
            if (!isForegroundService) {
                startForeground(NOTIFICATION_ID, MyFirebaseMessagingService.createNotification(this))
                isForegroundService = true
            }
        } catch (e: Exception) {
            Log.e("StreamHelper", "Error starting foreground service", e)
            updateError("Failed to start foreground service")
            stopSelf()
        }
    }

    // On the main thread, like stopStreamingService, so a stop never releases the player under it.
    private suspend fun initializeAndStartStream() = withContext(Dispatchers.Main) {
        try {
            releaseExistingPlayer()
            mediaPlayer = MediaPlayer()
            // With no repository the link is null, and the check below rejects it just as it
            // rejects an empty link.
            val liveLink = repository?.getLiveLink()
            if (liveLink.isNullOrEmpty()) {
                throw IllegalStateException("Invalid live link")
            }

            // After 10000 ms this throws TimeoutCancellationException into the catch below. Only
            // this block is cancelled, so ensureActive passes and handleStreamError reports the
            // timeout.
            withTimeout(TIMEOUT_DURATION) {
                prepareAndPlayStream(liveLink)
            }
        } catch (e: Exception) {
            ensureActive()
            handleStreamError(e)
        }
    }

    private fun releaseExistingPlayer() {
        mediaPlayer?.apply {
            // stop and reset run only while playing. release runs either way, and the field is
            // reassigned on the next line.
            if (isPlaying) {
                stop()
                reset()
            }
            release()
        }
    }

    /**
     * Does nothing when mediaPlayer is null. It returns once prepareAsync is called, and playback
     * starts later in the prepared listener.
     */
    suspend fun prepareAndPlayStream(liveLink: String) = withContext(Dispatchers.Main) {
        try {
            mediaPlayer?.apply {
                setDataSource(liveLink)
                setOnPreparedListener {
                    start()
                    updateIsPlaying(true)
                    updateIsPaused(false)
                    updateError(null)
                }

                // Returning true marks the error as handled, so MediaPlayer does not also call a
                // completion listener.
                setOnErrorListener { _, what, extra ->
                    Log.e("StreamHelper", "MediaPlayer error: what=$what extra=$extra")
                    updateError("Stream playback error")
                    updateIsPlaying(false)
                    reset()
                    true
                }

                prepareAsync()
            }
        } catch (e: Exception) {
            throw IllegalStateException("Failed to prepare stream", e)
        }
    }

    private fun handleStreamError(error: Throwable) {
        Log.e("StreamHelper", "Stream error", error)

        // Toasts need the main thread.
        serviceScope.launch(Dispatchers.Main) {
            Toast.makeText(
                this@StreamHelper,
                "Failed to play stream. Please check your internet connection.",
                Toast.LENGTH_LONG
            ).show()
        }
        stopStreamingService()
        // After the stop, which clears the error of a normal stop.
        updateError(error.message ?: "Unknown error occurred")
    }


    private fun stopStreamingService() {
        // Cancelling first means the start coroutine's catch blocks see the cancellation through
        // ensureActive and report no error.
        serviceJob?.cancel()
        mediaPlayer?.apply {
            if (isPlaying) {
                stop()
            }
            reset()
            release()
        }
        mediaPlayer = null

        if (isForegroundService) {
            stopForeground(STOP_FOREGROUND_REMOVE)
            isForegroundService = false
        }
        updateIsPlaying(false)
        updateIsPaused(true)
        updateError(null)
        stopSelf()
    }

    override fun onDestroy() {
        serviceJob?.cancel()
        serviceScope.cancel()
        // Runs before streamHelperInstance is cleared, because releasePlayer reaches this
        // service's player through that reference.
        releasePlayer()
        streamHelperInstance = null
        super.onDestroy()
    }


    enum class Actions {
        START, STOP
    }

    companion object {
        private const val NOTIFICATION_ID = 1
        private const val TIMEOUT_DURATION = 10000L
        /**
         * The current service, set in onCreate and cleared in onDestroy. While it is null,
         * stopStream and releasePlayer do nothing.
         */
        private var streamHelperInstance: StreamHelper? = null
        /**
         * Kept in the companion, so observers keep the last state after the service is gone.
         */
        private val _streamState = MutableStateFlow(StreamState())
        val streamState: StateFlow<StreamState> = _streamState.asStateFlow()

        data class StreamState(
            val isPlaying: Boolean = false,
            val isLooping: Boolean = false,
            val isPaused: Boolean = true,
            val error: String? = null
        )

        // State update functions
        fun updateIsPlaying(isPlaying: Boolean) {
            // Each update copies the current state and changes one field, leaving the others as
            // they were.
            _streamState.value = _streamState.value.copy(isPlaying = isPlaying)
        }

        fun updateIsPaused(isPaused: Boolean) {
            _streamState.value = _streamState.value.copy(isPaused = isPaused)
        }

        fun updateError(error: String?) {
            _streamState.value = _streamState.value.copy(error = error)
        }


        // Service control functions
        fun stopStream() {
            // Leaves the player reset but not released, and changes no StreamState field.
            streamHelperInstance?.mediaPlayer?.stop()
            streamHelperInstance?.mediaPlayer?.reset()
        }

        fun releasePlayer() {
            streamHelperInstance?.mediaPlayer?.release()
            streamHelperInstance?.mediaPlayer = null
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
