/*
 * Renders the section body, an epoch time in seconds, and writes the epoch seconds of the start of
 * that day in the device's default time zone. On any failure, such as a body that is not a number,
 * nothing is written and the error is logged.
 */
package com.prirero.android.utils

import common.Logger
import com.samskivert.mustache.Template
import com.samskivert.mustache.Mustache
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.io.StringWriter
import java.io.Writer
import java.util.TimeZone

internal class DayStartTsRenderer : Mustache.Lambda {
    override fun execute(element: Template.Fragment, writer: Writer) {
        try {
            val stringWriter = StringWriter()
            element.execute(stringWriter)

            val timestampEpoc = Integer.parseInt(stringWriter.toString())
            val dateTime = DateTime(timestampEpoc * 1000L, DateTimeZone.forID(TimeZone.getDefault().id))
            // Example: 1700000000 is 22:13:20 UTC, so in a UTC zone the start of its day is
            // 1699920000.
            val midnight = dateTime.withTimeAtStartOfDay().millis / 1000

            writer.write(midnight.toInt().toString())
        } catch (e: Exception) {
            Logger.log(RenderValues.LOG_TAG, "daystartts failed: " + e.message)
        }

    }
}
