/*
 * Renders the section body as epoch seconds and writes epoch seconds again. When TimeZoneSettings
 * reports the event time zone enabled, it subtracts the event zone's offset and then adds the
 * device default zone's offset. The second offset is taken at the already shifted time.
 */
package com.prirero.android.utils

import o.ServiceLocator
import com.samskivert.mustache.Template
import com.samskivert.mustache.Mustache
import common.TimeZoneSettings
import org.joda.time.DateTimeZone
import java.io.StringWriter
import java.io.Writer
import java.util.TimeZone
import java.util.concurrent.TimeUnit

internal class ToDeviceTsRenderer : Mustache.Lambda {
    override fun execute(element: Template.Fragment, writer: Writer) {
        val stringWriter = StringWriter()
        element.execute(stringWriter)
        var timeTs = TimeUnit.SECONDS.toMillis(Integer.parseInt(stringWriter.toString()).toLong())
        if (TimeZoneSettings.isEventTimeZoneEnabled()) {
            val event = ServiceLocator.eventRepository().event
            // Example: with the event zone at UTC+2 and the device zone at UTC, 36000 becomes
            // 28800 (minus 7200, plus 0).
            timeTs -= event.timeZone.getOffset(timeTs)
            timeTs += DateTimeZone.forID(TimeZone.getDefault().id).getOffset(timeTs)
        }
        writer.write(TimeUnit.MILLISECONDS.toSeconds(timeTs).toString())
    }
}
