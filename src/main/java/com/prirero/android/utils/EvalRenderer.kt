package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer
import common.Logger
import common.Template
import common.TemplateEngine
import common.TemplateEvaluator

internal class EvalRenderer : TemplateEngine.Renderer {
    override fun render(node: Template.Node, value: Any?, writer: Writer) {
        try {
            val sw = StringWriter()
            node.writeTo(sw)
            // The value must be a Map. Anything else fails the cast, is logged, and writes
            // nothing.
            writer.write(TemplateEvaluator.evaluate(sw.toString(), RenderValues(value as Map<*, *>)))
        } catch (e: Exception) {
            Logger.logError(RenderValues.TAG, " :: #prirero.eval failed: unable to execute template from: $node", e)
        }

    }
}
