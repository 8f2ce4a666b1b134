package com.prirero.android.utils

import core.Logger
import core.TemplateFragment
import core.TemplateFunction
import java.io.StringWriter
import java.io.Writer
import java.net.URLEncoder

internal class RenderValues13 : TemplateFunction.Receiver {
    override fun write(element: TemplateFragment.Element, args: Any?, writer: Writer) {
        val builder = StringBuilder()

        try {
            val elemWriter = StringWriter()
            element.render(elemWriter)
            builder.append(URLEncoder.encode(elemWriter.toString(), "UTF-8"))
        } catch (e: Exception) {
            Logger.write(RenderValues.LOG_TAG, "urlescape failed: " + e.message)
        }

        writer.write(builder.toString())
    }
}
