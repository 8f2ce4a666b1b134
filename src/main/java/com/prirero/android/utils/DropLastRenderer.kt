/*
 * Renders the section body and writes it without its last character, so a body of "a,b," gives
 * "a,b". An empty body writes nothing.
 */
package com.prirero.android.utils

import android.text.TextUtils
import com.samskivert.mustache.Template
import com.samskivert.mustache.Mustache
import java.io.StringWriter
import java.io.Writer

internal class DropLastRenderer : Mustache.Lambda {
    override fun execute(element: Template.Fragment, writer: Writer) {
        val stringWriter = StringWriter()
        element.execute(stringWriter)
        val value = stringWriter.toString()

        var output = ""
        if (!TextUtils.isEmpty(value)) {
            output = value.substring(0, value.length - 1)
        }

        writer.write(output)
    }
}
