package com.prirero.android.utils

import core.TemplateFragment
import core.TemplateFunction
import java.io.StringWriter
import java.io.Writer

internal class RenderValues15 : TemplateFunction.Receiver {
    override fun write(element: TemplateFragment.Element, args: Any?, writer: Writer) {
        val stringWriter = StringWriter()
        element.render(stringWriter)
        val str = stringWriter.toString()
        writer.write(RenderValues.escaper.escape(str))
    }
}
