package com.jallario.galaxy.utils.fcm

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.jallario.galaxy.MainActivity
import com.jallario.galaxy.R

/**
 * The app's FCM service; the library shows notification messages sent to the "all-devices" topic.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {
    companion object {
        /**
         * The ongoing notification of the radio stream, on the channel BaseApplication creates; a
         * tap opens the app.
         */
        fun createNotification(context: Context): Notification {
            val intent = PendingIntent.getActivity(
                context, 0, Intent(context, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE
            )
            return NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id))
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Live radio")
                .setContentIntent(intent)
                .setOngoing(true)
                .build()
        }
    }
}
