package com.jallario.galaxy

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.util.DebugLogger
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.HiltAndroidApp

/**
 * Hilt builds the app component from this class, and ImageLoaderFactory makes Coil call
 * newImageLoader once for its shared loader.
 */
@HiltAndroidApp
class BaseApplication : Hilt_BaseApplication(), ImageLoaderFactory {
    override fun onCreate() {
        super.onCreate()

        // Creating a channel that already exists does nothing, so this can run on every launch.
        val notificationChannel = NotificationChannel(
            getString(R.string.default_notification_channel_id),
            getString(R.string.default_notification_channel_name),
            NotificationManager.IMPORTANCE_HIGH
        )
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
            notificationChannel
        )

        // Reads its options from the google_app_id and related strings; returns the app that is
        // already there if something started it before.
        FirebaseApp.initializeApp(this)
        // The subscription finishes asynchronously; a failure is silently dropped, and only
        // success is logged.
        FirebaseMessaging.getInstance()
            .subscribeToTopic("all-devices")
            .addOnCompleteListener { task: Task<Void?> ->
                if (task.isSuccessful) {
                    println("FCM Topic Subscription Successful")
                }
            }
    }

    override fun newImageLoader(): ImageLoader {
        return ImageLoader(this)
            .newBuilder()
            .memoryCachePolicy(coil.request.CachePolicy.ENABLED)
            .memoryCache {
                // At 0.1, a 256 MB app memory budget gives roughly 25 MB of strong cache. Weak
                // references let evicted images still be reused while something else holds them.
                MemoryCache.Builder(this)
                    .maxSizePercent(0.1)
                    .strongReferencesEnabled(true)
                    .weakReferencesEnabled(true)
                    .build()
            }
            .diskCachePolicy(coil.request.CachePolicy.ENABLED)
            .diskCache {
                // The 0.03 share is measured against the size of the volume holding cacheDir. The
                // cache gets a folder of its own, since it may clear whatever its folder holds.
                DiskCache.Builder()
                    .maxSizePercent(0.03)
                    .directory(this.cacheDir.resolve("image_cache"))
                    .build()
            }
            .logger(DebugLogger())
            .build()
    }
}
