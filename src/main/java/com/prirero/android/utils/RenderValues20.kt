package com.prirero.android.utils

import core.Logger
import core.TemplateFragment
import core.TemplateFunction
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import java.io.StringWriter
import java.io.Writer
import java.util.TimeZone

internal class RenderValues20 : TemplateFunction.Receiver {
    override fun write(element: TemplateFragment.Element, args: Any?, writer: Writer) {
        try {
            val stringWriter = StringWriter()
            element.render(stringWriter)

            val timestampEpoc = Integer.parseInt(stringWriter.toString())
            val dateTime = DateTime(timestampEpoc * 1000L, DateTimeZone.forID(TimeZone.getDefault().id))
            val formatter = DateTimeFormat.forPattern("")
            writer.write(formatter.print(dateTime))
        } catch (e: Exception) {
            Logger.write(RenderValues.LOG_TAG, "weekdaydaymonth failed: " + e.message)
        }

    }
}
