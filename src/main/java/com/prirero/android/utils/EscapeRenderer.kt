package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer
import common.Template
import common.TemplateEngine

internal class EscapeRenderer : TemplateEngine.Renderer {

    override fun render(node: Template.Node, value: Any?, writer: Writer) {
        val nodeStringWriter = StringWriter()
        node.writeTo(nodeStringWriter)
        val html = nodeStringWriter.toString()
        // escaper must be set before rendering. There is no try here, so a failure reaches the
        // caller.
        val escapedHtml = RenderValues.escaper!!.escape(html)
        writer.write(escapedHtml)
    }

}
