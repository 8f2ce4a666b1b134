/*
 * Renders a seconds timestamp as month, day and year in the device's default time zone.
 */
package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer
import java.util.TimeZone
import common.Logger
import com.samskivert.mustache.Template
import com.samskivert.mustache.Mustache
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

internal class MonthDayYearRenderer : Mustache.Lambda {
    override fun execute(node: Template.Fragment, writer: Writer) {
        try {
            val nodeStringWriter = StringWriter()
            node.execute(nodeStringWriter)
            // The body is parsed as Int, so decimals or values outside Int range throw and are
            // logged; multiplying by 1000L keeps the product in Long.
            val timeTakenString = nodeStringWriter.toString().toInt()
            val millis = timeTakenString * 1000L
            val dateTime = DateTime(millis, DateTimeZone.forID(TimeZone.getDefault().id))
            // Example: 0 in a UTC device zone renders "Jan 01, 1970"; month names follow the
            // default locale.
            writer.write(DateTimeFormat.forPattern("MMM dd, yyyy").print(dateTime))
        } catch (e: Exception) {
            Logger.log(RenderValues.TAG, "monthdayyear failed: " + e.message)
        }

    }
}
