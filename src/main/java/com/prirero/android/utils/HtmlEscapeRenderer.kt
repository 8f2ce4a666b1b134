/*
 * Renders the section body, then writes it HTML-escaped through the shared RenderValues.escaper,
 * so characters such as < and & reach the output as entities.
 */
package com.prirero.android.utils

import com.samskivert.mustache.Template
import com.samskivert.mustache.Mustache
import java.io.StringWriter
import java.io.Writer

internal class HtmlEscapeRenderer : Mustache.Lambda {
    override fun execute(element: Template.Fragment, writer: Writer) {
        val stringWriter = StringWriter()
        element.execute(stringWriter)
        val str = stringWriter.toString()
        writer.write(RenderValues.escaper.escape(str))
    }
}
