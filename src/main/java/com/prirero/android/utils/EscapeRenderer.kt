/*
 * Renders its section body and writes it through the shared RenderValues.escaper.
 */
package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer
import com.samskivert.mustache.Template
import com.samskivert.mustache.Mustache

internal class EscapeRenderer : Mustache.Lambda {

    override fun execute(node: Template.Fragment, writer: Writer) {
        val nodeStringWriter = StringWriter()
        node.execute(nodeStringWriter)
        val html = nodeStringWriter.toString()
        // The escaper must already be set; if it is null, !! throws, and since there is no catch
        // here the exception reaches the template engine.
        val escapedHtml = RenderValues.escaper!!.escape(html)
        writer.write(escapedHtml)
    }

}
