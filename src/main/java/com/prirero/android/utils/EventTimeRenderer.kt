/*
 * When event time zones are enabled, shifts a seconds timestamp so that formatting it in the
 * device zone shows the event's local wall-clock time. The output is again in whole seconds.
 */
package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import o.ServiceLocator
import com.samskivert.mustache.Template
import com.samskivert.mustache.Mustache
import common.TimeZoneSettings
import org.joda.time.DateTimeZone

internal class EventTimeRenderer : Mustache.Lambda {
    override fun execute(node: Template.Fragment, writer: Writer) {
        val nodeStringWriter = StringWriter()
        node.execute(nodeStringWriter)
        // There is no catch, so a body that is not numeric throws NumberFormatException to the
        // caller.
        val timeSeconds = java.lang.Long.valueOf(nodeStringWriter.toString())
        var timeMillis = TimeUnit.SECONDS.toMillis(timeSeconds)

        if (TimeZoneSettings.isEventTimeZoneEnabled()) {
            val currentEvent = ServiceLocator.eventRepository().event
            // The event offset is added, then the device offset at the shifted instant is
            // subtracted. Example: with the event at UTC+2 and the device at UTC-5, 0 s becomes
            // 25200 s.
            timeMillis += currentEvent.timeZone.getOffset(timeMillis)

            val deviceTimeZone = DateTimeZone.forID(TimeZone.getDefault().id)
            timeMillis -= deviceTimeZone.getOffset(timeMillis)
        }

        val output = TimeUnit.MILLISECONDS.toSeconds(timeMillis)

        writer.write(output.toString())
    }
}
