/*
 * Renders the section body, an epoch time in seconds, as a local date-time in the device's default
 * zone, formatted with RenderValues.timestampPattern. Example: 1700000000 in a UTC zone ends in
 * 22:13. There is no catch, so a body that is not a number throws to the caller.
 */
package com.prirero.android.utils

import com.samskivert.mustache.Template
import com.samskivert.mustache.Mustache
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import java.io.StringWriter
import java.io.Writer
import java.util.TimeZone

internal class TimestampRenderer : Mustache.Lambda {
    override fun execute(element: Template.Fragment, writer: Writer) {
        val stringWriter = StringWriter()
        element.execute(stringWriter)
        val timestampEpoc = java.lang.Long.parseLong(stringWriter.toString())
        val dateTime = DateTime(timestampEpoc * 1000L, DateTimeZone.forID(TimeZone.getDefault().id))
        val formatter = DateTimeFormat.forPattern(RenderValues.timestampPattern)
        writer.write(formatter.print(dateTime))
    }
}
