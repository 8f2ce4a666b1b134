package com.prirero.android.utils

import core.TemplateFragment
import core.TemplateFunction
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import java.io.StringWriter
import java.io.Writer
import java.util.TimeZone

internal class RenderValues19 : TemplateFunction.Receiver {
    override fun write(element: TemplateFragment.Element, args: Any?, writer: Writer) {
        val stringWriter = StringWriter()
        element.render(stringWriter)
        val timestampEpoc = java.lang.Long.parseLong(stringWriter.toString())
        val dateTime = DateTime(timestampEpoc * 1000L, DateTimeZone.forID(TimeZone.getDefault().id))
        val formatter = DateTimeFormat.forPattern(RenderValues.timestampPattern)
        writer.write(formatter.print(dateTime))
    }
}
