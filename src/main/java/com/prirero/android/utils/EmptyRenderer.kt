/*
 * Picks one of two responses depending on whether a value rendered from the section counts as
 * empty. The body has the form value->ifEmpty|ifNotEmpty, and each response is rendered again
 * through TemplateRenderer with this lambda.
 */
package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer
import common.Logger
import com.samskivert.mustache.Template
import com.samskivert.mustache.Mustache
import o.TemplateRenderer

internal class EmptyRenderer : Mustache.Lambda {
    override fun execute(node: Template.Fragment, writer: Writer) {
        try {
            val nodeStringWriter = StringWriter()
            node.execute(nodeStringWriter)
            val params = nodeStringWriter.toString().split("->").dropLastWhile { it.isEmpty() }
            val valueToCheck = params[0]
            val responses = params[1].split("|").dropLastWhile { it.isEmpty() }
            // Both responses are rendered before the choice is made; a missing second response
            // becomes an empty string.
            val responseIfTrue = TemplateRenderer.render(responses[0], this)
            val responseIfFalse = if (responses.size > 1) TemplateRenderer.render(responses[1], this) else ""
            // Only these four literal strings count as empty, so "0" or whitespace counts as not
            // empty; a body with no "->" throws at params[1], and the error is logged with nothing
            // written.
            val ret = if (valueToCheck == "" || valueToCheck == "[]" || valueToCheck == "{}" || valueToCheck == "null") responseIfTrue else responseIfFalse

            writer.write(ret)
        } catch (e: Exception) {
            Logger.log(RenderValues.TAG, " :: #prirero.empty failed: unable to execute template from: $node")
        }

    }
}
