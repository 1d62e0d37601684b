/*
 * Both dialogs start from the param's stored value or, when it is unset, from WidgetClock's
 * current day or minute. They send a WidgetValue only on confirm, and confirm also calls
 * onDismiss, so the caller closes the dialog on either path. Dismissing leaves the value
 * untouched.
 */
package com.garlero.widgeteditor.ui.params

import android.text.format.DateFormat
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.garlero.engine.scene.widget.WidgetClock
import com.garlero.engine.scene.widget.WidgetValue

/**
 * UTC epoch millis count no leap seconds, so an epoch day times this value is that day's midnight
 * UTC.
 */
private const val MILLIS_PER_DAY = 86_400_000L

/** Picks the day of a date param; the picker works in UTC millis, the widget in epoch days. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DateParamDialog(epochDay: Long?, onChanged: (WidgetValue) -> Unit, onDismiss: () -> Unit) {
  // Example: epoch day 2 becomes 172,800,000 ms.
  val state = rememberDatePickerState((epochDay ?: WidgetClock.todayEpochDay()) * MILLIS_PER_DAY)
  // On confirm, an empty selection sends nothing. Otherwise millis / MILLIS_PER_DAY truncates to
  // the day, so 172,800,000 gives back 2.
  DatePickerDialog(
    onDismissRequest = onDismiss,
    confirmButton = {
      TextButton(
        onClick = {
          state.selectedDateMillis?.let { onChanged(WidgetValue.Date(it / MILLIS_PER_DAY)) }
          onDismiss()
        },
        content = ComposableSingletonsDateTimeParamsKt.`lambda$-1147405407`,
      )
    },
    dismissButton = {
      TextButton(onClick = onDismiss, content = ComposableSingletonsDateTimeParamsKt.`lambda$-472245281`)
    },
  ) {
    DatePicker(state)
  }
}

/** Picks the time of a time param as minutes of the day, in the device's 12/24-hour format. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TimeParamDialog(minuteOfDay: Int?, onChanged: (WidgetValue) -> Unit, onDismiss: () -> Unit) {
  val minutes = minuteOfDay ?: WidgetClock.nowMinuteOfDay()
  // A non-null WidgetClock.is24Hour overrides the device's format setting.
  val is24Hour = WidgetClock.is24Hour ?: DateFormat.is24HourFormat(LocalContext.current)
  // Example: 615 minutes opens at 10:15, and confirming sends 10 * 60 + 15 = 615.
  val state = rememberTimePickerState(minutes / 60, minutes % 60, is24Hour)
  AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = {
      TextButton(
        onClick = {
          onChanged(WidgetValue.Time(state.hour * 60 + state.minute))
          onDismiss()
        },
        content = ComposableSingletonsDateTimeParamsKt.`lambda$1829008993`,
      )
    },
    dismissButton = {
      TextButton(onClick = onDismiss, content = ComposableSingletonsDateTimeParamsKt.`lambda$-1518920417`)
    },
    text = {
      TimePicker(state)
    },
  )
}
