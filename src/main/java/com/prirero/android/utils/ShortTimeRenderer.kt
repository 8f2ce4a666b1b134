/*
 * Formats a seconds timestamp as a short time of day in the device's default time zone.
 */
package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer
import java.util.TimeZone
import com.samskivert.mustache.Template
import com.samskivert.mustache.Mustache
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

internal class ShortTimeRenderer : Mustache.Lambda {
    override fun execute(node: Template.Fragment, writer: Writer) {
        val nodeStringWriter = StringWriter()
        node.execute(nodeStringWriter)
        val timeTakenString = nodeStringWriter.toString()
        // There is no catch here, so a body that is not numeric throws NumberFormatException to
        // the template engine.
        val rightNow = DateTime(java.lang.Long.valueOf(timeTakenString) * 1000L,
                DateTimeZone.forID(TimeZone.getDefault().id))
        // shortTime uses the locale's short style, so whether the clock shows 12 or 24 hours
        // depends on the default locale.
        writer.write(DateTimeFormat.shortTime().print(rightNow))
    }
}
