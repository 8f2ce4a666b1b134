/*
 * Chooses between two responses by whether a rendered value is non-empty; the body
 * value->ifNotEmpty|ifEmpty is split and its responses are rendered through TemplateRenderer with
 * this lambda.
 */
package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer
import common.Logger
import com.samskivert.mustache.Template
import com.samskivert.mustache.Mustache
import o.TemplateRenderer

internal class NotEmptyRenderer : Mustache.Lambda {

    override fun execute(node: Template.Fragment, writer: Writer) {
        try {
            val sw = StringWriter()
            node.execute(sw)
            val inputParams = sw.toString().split("->").dropLastWhile { it.isEmpty() }
            val inputValue = inputParams[0]
            val responses = inputParams[1].split("|").dropLastWhile { it.isEmpty() }

            // Both responses are rendered before the choice is made; a missing "->" throws, the
            // error is logged, and nothing is written.
            val responseIfTrue = TemplateRenderer.render(responses[0], this)
            val responseIfFalse = if (responses.size > 1) TemplateRenderer.render(responses[1], this) else ""
            // Example: "[1]->has|none" writes has, and "[]->has|none" writes none.
            val writeVal = if (inputValue == "" || inputValue == "[]" || inputValue == "{}" || inputValue == "null") responseIfFalse else responseIfTrue

            writer.write(writeVal)
        } catch (e: Exception) {
            Logger.log(RenderValues.TAG, " :: #prirero.notempty failed: unable to execute template from: $node")
        }

    }

}
