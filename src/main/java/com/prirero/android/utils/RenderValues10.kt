package com.prirero.android.utils

import core.SessionState
import core.TemplateFragment
import core.TemplateFunction
import core.TimeZoneSettings
import org.joda.time.DateTimeZone
import java.io.StringWriter
import java.io.Writer
import java.util.TimeZone
import java.util.concurrent.TimeUnit

internal class RenderValues10 : TemplateFunction.Receiver {
    override fun write(element: TemplateFragment.Element, args: Any?, writer: Writer) {
        val stringWriter = StringWriter()
        element.render(stringWriter)
        var timeTs = TimeUnit.SECONDS.toMillis(Integer.parseInt(stringWriter.toString()).toLong())
        if (TimeZoneSettings.isEnabled()) {
            val event = SessionState.current().event
            timeTs -= event.timeZone.getOffset(timeTs)
            timeTs += DateTimeZone.forID(TimeZone.getDefault().id).getOffset(timeTs)
        }
        writer.write(TimeUnit.MILLISECONDS.toSeconds(timeTs).toString())
    }
}
