/*
 * Holds avatar, name and text resource ids plus a date for one feedback entry.
 */
package com.garlero.apphudbuy.provider

import java.time.LocalDate

data class FeedbackItem(
    val avatarRes: Int,
    val nameRes: Int,
    val textRes: Int,
    val date: LocalDate
)
