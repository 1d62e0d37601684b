package com.garlero.engine.scene.widget.painters

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.TextStyle
import java.time.temporal.WeekFields
import java.util.Locale

/**
 * The calendar month widget's grid for one date. Columns follow the locale's first day of week.
 *
 * @param weekdays column headers, locale's first day of week first.
 * @param daysInMonth length of the month in days.
 * @param leadingBlanks empty cells before day 1 in the first row.
 * @param rows total rows to draw, including a trailing partial week.
 * @param monthTitle the month's full name in uppercase (e.g. "JULY").
 * @param monthName the month's full name with a title-cased first letter.
 * @param year the year of the month.
 */
class CalendarMonthGrid private constructor(
    private val firstOfMonth: LocalDate,
    val selectedDay: Int,
    private val locale: Locale,
) {
    val weekdays: List<DayOfWeek> = run {
        val first = WeekFields.of(locale).firstDayOfWeek
        // DayOfWeek.plus wraps around, so a Sunday-first locale yields Sunday through Saturday.
        List(7) { first.plus(it.toLong()) }
    }

    val daysInMonth: Int = firstOfMonth.lengthOfMonth()

    /**
     * Range 0..6; with Monday first, a month starting on a Wednesday gets 2 blanks.
     */
    val leadingBlanks: Int = weekdays.indexOf(firstOfMonth.dayOfWeek)

    /**
     * Rounds up to whole weeks: 3 blanks plus 31 days fill 34 cells, and (34 + 6) / 7 gives 5
     * rows.
     */
    val rows: Int = (leadingBlanks + daysInMonth + 6) / 7

    val monthTitle: String = firstOfMonth.month.getDisplayName(TextStyle.FULL_STANDALONE, locale).uppercase(locale)

    val monthName: String = firstOfMonth.month.getDisplayName(TextStyle.FULL_STANDALONE, locale)
        .replaceFirstChar { it.titlecase(locale) }

    val year: Int = firstOfMonth.year

    /** Uppercase narrow weekday initial for a column. */
    fun weekdayInitial(column: Int): String =
        weekdays[column].getDisplayName(TextStyle.NARROW, locale).uppercase(locale)

    /**
     * The weekend is always Saturday and Sunday, whatever the locale.
     */
    fun isWeekend(column: Int): Boolean =
        weekdays[column] == DayOfWeek.SATURDAY || weekdays[column] == DayOfWeek.SUNDAY

    /** (row, column) cell for a 1-based day number. */
    fun cell(day: Int): Cell {
        // Expects day in 1..daysInMonth; with 2 blanks, day 10 is index 11, so row 1, column 4.
        val index = leadingBlanks + day - 1
        return Cell(row = index / 7, column = index % 7)
    }

    data class Cell(val row: Int, val column: Int)

    companion object {
        fun of(epochDay: Long, locale: Locale = Locale.getDefault()): CalendarMonthGrid {
            val date = LocalDate.ofEpochDay(epochDay)
            // The given date's day becomes selectedDay; the grid itself is built from the first of
            // that month.
            return CalendarMonthGrid(date.withDayOfMonth(1), date.dayOfMonth, locale)
        }
    }
}
