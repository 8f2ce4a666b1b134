package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer
import common.Logger
import common.Template
import common.TemplateEngine
import common.TemplateEvaluator

internal class LessThanRenderer : TemplateEngine.Renderer {
    override fun render(node: Template.Node, value: Any?, writer: Writer) {
        try {
            val sw = StringWriter()
            node.writeTo(sw)
            // Expected form is "value|bound...->ifMatch|ifNoMatch". Without "->", indexing the
            // second part throws, and the failure is only logged.
            val inputParams = sw.toString().split("->").dropLastWhile { it.isEmpty() }
            val outputParams = inputParams[0].split("|").dropLastWhile { it.isEmpty() }
            val expectedValues = inputParams[1].split("|").dropLastWhile { it.isEmpty() }

            var writeVal = TemplateEvaluator.evaluate(expectedValues[0], this)
            val elseVal = if (expectedValues.size > 1) TemplateEvaluator.evaluate(expectedValues[1], this) else ""

            // the first response is written as soon as one comparison holds, otherwise the second
            var matched = false
            // Example: value 5 with bounds 3 and 9 writes ifMatch, because 5 < 9 is enough. With
            // no bounds or no hit, ifNoMatch is written (empty if missing).
            for (i in 1 until outputParams.size) {
                val f = TemplateEvaluator.evaluate(outputParams[0], this)
                val s = TemplateEvaluator.evaluate(outputParams[i], this)
                try {
                    // Text that isn't a float is logged and skipped for that bound only.
                    if (java.lang.Float.parseFloat(f) < java.lang.Float.parseFloat(s)) {
                        matched = true
                        break
                    }
                } catch (e: NumberFormatException) {
                    Logger.log(RenderValues.TAG, "Unable to parse number: $e")
                }

            }
            if (!matched) {
                writeVal = elseVal
            }

            writer.write(writeVal)
        } catch (e: Exception) {
            Logger.log(RenderValues.TAG, " :: #prirero.less_than failed: unable to execute template from: $node")
        }

    }
}
