/*
 * Compares a first operand numerically with each later operand and writes one of two responses.
 * The body reads a|b|c->ifTrue|ifFalse. All parts are rendered through TemplateRenderer with this
 * lambda and the operands are parsed as Float. The first response is written when a is strictly
 * less than at least one later operand. Other errors are logged and nothing is written.
 */
package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer
import common.Logger
import com.samskivert.mustache.Template
import com.samskivert.mustache.Mustache
import o.TemplateRenderer

internal class LessThanRenderer : Mustache.Lambda {
    override fun execute(node: Template.Fragment, writer: Writer) {
        try {
            val sw = StringWriter()
            node.execute(sw)
            val inputParams = sw.toString().split("->").dropLastWhile { it.isEmpty() }
            val outputParams = inputParams[0].split("|").dropLastWhile { it.isEmpty() }
            val expectedValues = inputParams[1].split("|").dropLastWhile { it.isEmpty() }

            var writeVal = TemplateRenderer.render(expectedValues[0], this)
            val elseVal = if (expectedValues.size > 1) TemplateRenderer.render(expectedValues[1], this) else ""

            // the first response is written as soon as one comparison holds, otherwise the second
            var matched = false
            // Example: "2|1|3->yes|no" writes yes, because 2 < 3. With no second operand the loop
            // is skipped and the second response is written.
            for (i in 1 until outputParams.size) {
                val f = TemplateRenderer.render(outputParams[0], this)
                val s = TemplateRenderer.render(outputParams[i], this)
                try {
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
