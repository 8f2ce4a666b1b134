/*
 * Renders its section body, read as a date pattern and a seconds timestamp separated by commas,
 * into a date string formatted with Joda-Time. The pattern is everything before the last comma, so
 * a pattern that itself holds commas is put back together before it is used. On any failure the
 * exception goes to ErrorReporter and nothing is written.
 */
package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer
import java.util.Date
import o.ErrorReporter
import com.samskivert.mustache.Template
import com.samskivert.mustache.Mustache
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

internal class DateFormatRenderer : Mustache.Lambda {
    override fun execute(node: Template.Fragment, writer: Writer) {
        try {
            val nodeStringWriter = StringWriter()
            node.execute(nodeStringWriter)
            // The timestamp is always taken from the last element, and dropLastWhile removes
            // trailing empty pieces left by a trailing comma.
            val params = nodeStringWriter.toString().split(",").dropLastWhile { it.isEmpty() }
            val format = params[0]
            val millis = params[params.size - 1]

            // if there is a comma in the pattern then we need to re-bundle it back together
            var formatFinal = format
            // Example: "MMM d, yyyy,1700000000" splits into three pieces, and the pattern is
            // rebuilt as "MMM d, yyyy".
            if (params.size > 2) {
                for (i in 1 until params.size - 1) {
                    formatFinal += "," + params[i]
                }
            }

            // The input is in seconds, so it is multiplied by 1000 to get milliseconds;
            // DateTime(date) formats in Joda's default zone.
            val date = Date(java.lang.Long.valueOf(millis) * 1000)
            writer.write(DateTimeFormat.forPattern(formatFinal).print(DateTime(date)))
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }

    }
}
