/*
 * Parses ISO-8601 period strings into threeten Period values and turns them into English labels,
 * approximate totals and localized string resources. Both resource mappers test years, then
 * months, then days, so the largest non-zero unit decides the result.
 */
package com.garlero.apphudbuy.extensions

import android.content.Context
import com.ixnerex.localize.R
import org.threeten.bp.Period

fun String?.toPeriod() : Period? =
    try
    {
        // A malformed string yields null, the same as a null receiver.
        this?.let { Period.parse(it) }
    }catch (e : Exception){
        null
    }

fun Period.toHumanText() : String =
    when {
        // Only the largest non-zero unit is named, and a count of 1 is omitted: P1Y2M gives
        // "year", P14D gives "2 weeks" and P10D gives "10 days".
        years > 0 -> "${if (years > 1) "$years " else ""}year${if (years > 1) "s" else ""}"
        months > 0 -> "${if (months > 1) "$months " else ""}month${if (months > 1) "s" else ""}"
        days > 0 && days % 7 == 0 -> {
            val weeks = days / 7
            "${if (weeks > 1) "$weeks " else ""}week${if (weeks > 1) "s" else ""}"
        }
        days > 0 -> "${if (days > 1) "$days " else ""}day${if (days > 1) "s" else ""}"
        else -> ""
    }

// Approximation: a year counts as 365 days and a month as 30 days
fun Period.toTotalDays() =
    years*365 + months*30 + days

/**
 * Days are ignored, so P45D gives 0 months.
 */
fun Period.toTotalMonths() =
    years*12 + months

fun Period?.toSubscriptionPeriodTitleStringResource() =
    when {
        this == null -> R.string.weekly
        years > 0 -> R.string.yearly
        months >= 6 -> R.string.monthly_6
        months >= 3 -> R.string.monthly_3
        months >= 1 -> R.string.monthly
        // Null and every period shorter than a month map to weekly, including one day.
        days > 6 -> R.string.weekly
        else -> R.string.weekly
    }

fun Period?.toPriceTextPerPeriod(formattedPrice: String,context: Context) =
    when {
        this == null -> ""
        years > 0 -> context.getString(R.string.price_per_year_android, formattedPrice)
        months >= 6 -> context.getString(R.string.price_per_6_month_android, formattedPrice)
        months >= 3 -> context.getString(R.string.price_per_3_month_android, formattedPrice)
        months >= 1 -> context.getString(R.string.price_per_month_android, formattedPrice)
        days > 6 -> context.getString(R.string.price_per_week, formattedPrice)
        // Only exactly one day gets a per-day price. Periods of 2 to 6 days give an empty string.
        days == 1 -> context.getString(R.string.price_per_day, formattedPrice)
        else -> ""
    }
