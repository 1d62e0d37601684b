package com.garlero.engine.scene.widget

import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * The widget layer's view of the wall clock, and its time formatting.
 *
 * The instant is taken once per call and not observed after.
 */
object WidgetClock {
    private const val MINUTES_PER_DAY = 1440
    private const val PATTERN_12 = "h:mm a"
    private const val PATTERN_24 = "HH:mm"

    /**
     * Days since the Unix epoch, local.
     */
    fun todayEpochDay(): Long = LocalDate.now().toEpochDay()

    /**
     * Minutes past midnight, local.
     */
    fun nowMinuteOfDay(): Int {
        // Hour and minute come from one read, so they cannot straddle a minute boundary.
        val now = LocalTime.now()
        return now.hour * 60 + now.minute
    }

    /**
     * Pins the clock format: true for 24-hour, false for 12-hour. A null keeps the locale's short
     * style.
     */
    @Volatile
    var is24Hour: Boolean? = null

    /** Pins the clock format to the device's 24-hour preference. */
    fun set24Hour(value: Boolean) {
        is24Hour = value
    }

    // Wraps the minute of day into a single day, negative values included, before formatting.
    fun formatTime(minuteOfDay: Int, locale: Locale = Locale.getDefault()): String {
        // Kotlin's % keeps the sign. So -30 becomes 1410 (23:30), and 1500 becomes 60 (01:00).
        val wrapped = (minuteOfDay % MINUTES_PER_DAY).let { if (it < 0) it + MINUTES_PER_DAY else it }
        val time = LocalTime.of(wrapped / 60, wrapped % 60)
        val formatter =
            when (is24Hour) {
                true -> DateTimeFormatter.ofPattern(PATTERN_24, locale)
                false -> DateTimeFormatter.ofPattern(PATTERN_12, locale)
                // Depending on the locale, the short style can be 12-hour or 24-hour.
                null -> DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(locale)
            }
        return time.format(formatter)
    }
}
