/*
 * Date and date-time pickers that write the chosen value into the receiving TextView as formatted
 * text, store the Joda DateTime in its tag, then pass the same text to a callback. The date-time
 * variant opens a time picker only after a date is picked. Both limit the selectable range with
 * optional bounds parsed using DateFormatType.yyyy_mm_dd.
 */
package com.raldatia.davechatbot.extension

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.TextView
import com.raldatia.davechatbot.domain.support_domain.ext.DateFormatType
import com.raldatia.davechatbot.domain.support_domain.ext.parseDate
import org.joda.time.DateTime

/**
 * Opens the Date Picker Dialog
 */
fun TextView.openDatePickerDialog(minDate: String?, maxDate: String?,onSetDate: (String) -> Unit) {
    val calendar = DateTime.now()
    // The listener adds 1 to the picker's zero-based month, so March arrives as 2 and becomes
    // month 3 of a DateTime set to midnight.
    val datePickerDialog =
        DatePickerDialog(
            context,
            { _, year, monthOfYear, dayOfMonth ->
                val dateTime = DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0)
                val date = dateTime.parseDate(DateFormatType.dd_MM_yyyy)
                this.text = date
                // The tag keeps the unformatted DateTime alongside the displayed dd_MM_yyyy text.
                this.tag = dateTime
                onSetDate(date)

            },
            calendar.year,
            // DatePickerDialog months are zero-based
            calendar.monthOfYear - 1,
            calendar.dayOfMonth
        )
    // Bounds are set before show() and only for non-null strings; a null leaves that end of the
    // range open.
    if (minDate != null) {
        datePickerDialog.datePicker.minDate = minDate.parseDate(DateFormatType.yyyy_mm_dd).millis
    }
    if (maxDate != null) {
        datePickerDialog.datePicker.maxDate = maxDate.parseDate(DateFormatType.yyyy_mm_dd).millis
    }
    datePickerDialog.show()
}

/**
 * Open date and time picker dialog
 */
fun TextView.openDateTimePickerDialog(minDate: String?, maxDate: String?,onSetDateTime: (String) -> Unit) {
    val dateTime = DateTime.now()
    // The time picker is built inside the date callback, so it captures the chosen year, month and
    // day. Its initial hour and minute come from when the date dialog was opened, and false
    // selects a 12-hour clock.
    val datePickerDialog = DatePickerDialog(
        context,
        { _, year, monthOfYear, dayOfMonth ->
            val timePickerDialog =
                TimePickerDialog(
                    context,
                    { _, hourOfDay, minute ->
                        val chosenDateTime = DateTime(year, monthOfYear + 1, dayOfMonth, hourOfDay, minute)
                        // Date and time are formatted together with dd_MM_yyyy_HH_mm, so this text
                        // differs from the date-only picker's.
                        val date = chosenDateTime.parseDate(DateFormatType.dd_MM_yyyy_HH_mm)
                        this.text = date
                        this.tag = chosenDateTime
                        onSetDateTime(date)
                    },
                    dateTime.hourOfDay,
                    dateTime.minuteOfHour,
                    false
                )
            timePickerDialog.show()
        },
        dateTime.year,
        // DatePickerDialog months are zero-based
        dateTime.monthOfYear - 1,
        dateTime.dayOfMonth
    )
    if (minDate != null) {
        datePickerDialog.datePicker.minDate = minDate.parseDate(DateFormatType.yyyy_mm_dd).millis
    }
    if (maxDate != null) {
        datePickerDialog.datePicker.maxDate = maxDate.parseDate(DateFormatType.yyyy_mm_dd).millis
    }
    // Only the date dialog is shown here; the time dialog is opened later from its listener.
    datePickerDialog.show()
}
