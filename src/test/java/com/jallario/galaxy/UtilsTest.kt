/*
 * Plain JVM tests of Utils. parseTime must sort lineup times with or without seconds and must give
 * null for text it cannot read. isLive must hold only inside a span on the current weekday.
 * formatTimeAgo and getTimeAgo must turn past times into "… ago" texts, including a server time
 * stamped with another zone's offset.
 */
package com.jallario.galaxy

import com.jallario.galaxy.utils.Utils
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class UtilsTest {
    private val today = LocalDate.now().dayOfWeek

    @Test
    fun parseTimeOrdersLineupTimes() {
        val times = listOf("18:00:00", "05:00:00", "07:30")
        assertEquals(listOf("05:00:00", "07:30", "18:00:00"), times.sortedBy { Utils.parseTime(it) })
        assertNull(Utils.parseTime("soon"))
    }

    @Test
    fun isLiveOnlyInsideTheSpanOnThatDay() {
        assertTrue(Utils.isLive("00:00:00", "23:59:59", today.name))
        // The span is a one-hour span in the half of the day the current hour is not in. Before
        // noon the test uses 12:00–13:00, and from noon on it uses 00:00–01:00, so the present
        // time falls outside it.
        val outside = if (LocalTime.now().hour < 12) "12:00:00" to "13:00:00" else "00:00:00" to "01:00:00"
        assertFalse(Utils.isLive(outside.first, outside.second, today.name))
        // today.plus(1) is the next weekday (for example SUNDAY.plus(1) is MONDAY), so even a span
        // covering the whole day must not be live.
        assertFalse(Utils.isLive("00:00:00", "23:59:59", today.plus(1).name))
    }

    @Test
    fun ageTexts() {
        val now = LocalDateTime.now()
        assertEquals("just now", Utils.formatTimeAgo(now.minusSeconds(5)))
        assertEquals("1 minute ago", Utils.formatTimeAgo(now.minusSeconds(90)))
        assertEquals("3 hours ago", Utils.formatTimeAgo(now.minusHours(3)))
        assertEquals("2 days ago", Utils.formatTimeAgo(now.minusDays(2)))
        assertEquals("4 months ago", Utils.formatTimeAgo(now.minusDays(125)))
        assertEquals("1 year ago", Utils.formatTimeAgo(now.minusDays(400)))
        // A server time in another zone than the device's.
        val tstamp = now.minusHours(5).atZone(java.time.ZoneId.systemDefault()).withZoneSameInstant(java.time.ZoneOffset.ofHours(3))
            .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX"))
        // The stamp is five hours ago, written at UTC+3 with microseconds and an offset, so
        // getTimeAgo must convert it to the device's zone to get "5 hours ago".
        assertEquals("5 hours ago", Utils.getTimeAgo(tstamp))
        assertEquals("", Utils.getTimeAgo("2026-12-01 10:15"))
    }
}
