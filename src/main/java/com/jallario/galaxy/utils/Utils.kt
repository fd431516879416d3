package com.jallario.galaxy.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

object Utils {
    /**
     * The form of a video's tstamp, e.g. "2024-01-05T10:15:30.123456+02:00".
     */
    private val timestampFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX")

    fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * A lineup time such as "06:00:00" or "06:00"; null when it is neither.
     */
    fun parseTime(time: String): LocalTime? =
        try {
            LocalTime.parse(time)
        } catch (e: DateTimeParseException) {
            null
        }

    /**
     * True on the given weekday ("MONDAY" ...) while the current time lies in [start, end). An end
     * at or before the start runs to midnight.
     */
    fun isLive(start: String, end: String, day: String): Boolean {
        if (!LocalDate.now().dayOfWeek.name.equals(day, ignoreCase = true)) return false
        val from = parseTime(start) ?: return false
        val to = parseTime(end) ?: return false
        val now = LocalTime.now()
        return !now.isBefore(from) && (now.isBefore(to) || !to.isAfter(from))
    }

    fun formatTimeAgo(dateTime: LocalDateTime): String {
        val seconds = Duration.between(dateTime, LocalDateTime.now()).seconds
        return when {
            seconds < 60 -> "just now"
            seconds < 3_600 -> ago(seconds / 60, "minute")
            seconds < 86_400 -> ago(seconds / 3_600, "hour")
            seconds < 2_592_000 -> ago(seconds / 86_400, "day")
            seconds < 31_536_000 -> ago(seconds / 2_592_000, "month")
            else -> ago(seconds / 31_536_000, "year")
        }
    }

    /**
     * The age of a tstamp; empty when it is not in the expected form.
     */
    fun getTimeAgo(tstamp: String): String =
        try {
            formatTimeAgo(OffsetDateTime.parse(tstamp, timestampFormatter).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime())
        } catch (e: DateTimeParseException) {
            ""
        }

    private fun ago(count: Long, unit: String) = "$count $unit${if (count == 1L) "" else "s"} ago"
}
