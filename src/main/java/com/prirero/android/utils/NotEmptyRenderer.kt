package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer
import common.Logger
import common.Template
import common.TemplateEngine
import common.TemplateEvaluator

internal class NotEmptyRenderer : TemplateEngine.Renderer {

    override fun render(node: Template.Node, value: Any?, writer: Writer) {
        try {
            val sw = StringWriter()
            node.writeTo(sw)
            // Expected form is "value->ifNotEmpty|ifEmpty". A missing second response writes an
            // empty string.
            val inputParams = sw.toString().split("->").dropLastWhile { it.isEmpty() }
            val inputValue = inputParams[0]
            val responses = inputParams[1].split("|").dropLastWhile { it.isEmpty() }

            val responseIfTrue = TemplateEvaluator.evaluate(responses[0], this)
            val responseIfFalse = if (responses.size > 1) TemplateEvaluator.evaluate(responses[1], this) else ""
            // The value is compared as raw text. Only "", "[]", "{}" and "null" count as empty,
            // and these select the second response.
            val writeVal = if (inputValue == "" || inputValue == "[]" || inputValue == "{}" || inputValue == "null") responseIfFalse else responseIfTrue

            writer.write(writeVal)
        } catch (e: Exception) {
            Logger.log(RenderValues.TAG, " :: #prirero.notempty failed: unable to execute template from: $node")
        }

    }

}
