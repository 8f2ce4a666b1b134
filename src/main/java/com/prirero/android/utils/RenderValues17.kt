package com.prirero.android.utils

import android.text.TextUtils
import core.TemplateFragment
import core.TemplateFunction
import java.io.StringWriter
import java.io.Writer

internal class RenderValues17 : TemplateFunction.Receiver {
    override fun write(element: TemplateFragment.Element, args: Any?, writer: Writer) {
        val stringWriter = StringWriter()
        element.render(stringWriter)
        val value = stringWriter.toString()

        var output = ""
        if (!TextUtils.isEmpty(value)) {
            output = value.substring(0, value.length - 1)
        }

        writer.write(output)
    }
}
