/*
 * Renders the section body, an epoch time in seconds read as an Int, as a date-time in the
 * device's default zone, printed with the formatter built here. Any failure, such as a body that
 * is not a whole number, is logged and nothing is written.
 */
package com.prirero.android.utils

import common.Logger
import com.samskivert.mustache.Template
import com.samskivert.mustache.Mustache
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import java.io.StringWriter
import java.io.Writer
import java.util.TimeZone

internal class WeekdayDayMonthRenderer : Mustache.Lambda {
    override fun execute(element: Template.Fragment, writer: Writer) {
        try {
            val stringWriter = StringWriter()
            element.execute(stringWriter)

            val timestampEpoc = Integer.parseInt(stringWriter.toString())
            // Seconds are widened to milliseconds in Long arithmetic, so the multiplication cannot
            // overflow Int.
            val dateTime = DateTime(timestampEpoc * 1000L, DateTimeZone.forID(TimeZone.getDefault().id))
            val formatter = DateTimeFormat.forPattern("")
            writer.write(formatter.print(dateTime))
        } catch (e: Exception) {
            Logger.log(RenderValues.LOG_TAG, "weekdaydaymonth failed: " + e.message)
        }

    }
}
