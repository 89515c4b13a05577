package se.norsazo.player.common.util

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

private val swedish = Locale("sv", "SE")

/**
 * 1 for true, 0 for false and null, e.g. for counting flags.
 */
fun Boolean?.toInt(): Int = if (this == true) 1 else 0

/**
 * A start time as Swedish text in the device's time zone: "i dag 20:00", "i morgon 20:00", or
 * the date, e.g. "fredag 3 maj 20:00".
 */
fun formatPrettyVideoDate(instant: Instant, zone: ZoneId = ZoneId.systemDefault()): String {
    val dateTime = instant.atZone(zone)
    val time = dateTime.format(DateTimeFormatter.ofPattern("HH:mm", swedish))
    val today = LocalDate.now(zone)
    return when (dateTime.toLocalDate()) {
        today -> "i dag $time"
        today.plusDays(1) -> "i morgon $time"
        else -> "${dateTime.format(DateTimeFormatter.ofPattern("EEEE d MMMM", swedish))} $time"
    }
}
