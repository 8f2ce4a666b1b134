/*
 * Compares a rendered first operand with one or more others, ignoring case, and writes one of two
 * responses. The body reads a|b|c->ifEqual|ifNot. The first response is written only if the first
 * operand equals every later one; otherwise the second response, or an empty string, is written.
 * Errors such as a missing "->" are logged and nothing is written.
 */
package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer
import common.Logger
import com.samskivert.mustache.Template
import com.samskivert.mustache.Mustache
import o.TemplateRenderer

internal class EqualsToRenderer : Mustache.Lambda {

    override fun execute(node: Template.Fragment, writer: Writer) {
        try {
            val sw = StringWriter()
            node.execute(sw)
            val inputParams = sw.toString().split("->").dropLastWhile { it.isEmpty() }
            val outputParams = inputParams[0].split("|")
            val expectedValues = inputParams[1].split("|")

            var writeVal = TemplateRenderer.render(expectedValues[0], this)
            var elseVal = if (expectedValues.size > 1) TemplateRenderer.render(expectedValues[1], this) else ""

            // Example: "x|X|x->yes|no" writes yes, and "x|y->yes|no" writes no. With a single
            // operand the loop never runs, so the first response is written.
            for (i in 1 until outputParams.size) {
                val f = TemplateRenderer.render(outputParams[0], this)
                val s = TemplateRenderer.render(outputParams[i], this)
                // A null first operand is treated as a match for every candidate.
                if (f == null || f.equals(s, ignoreCase = true))
                    continue
                writeVal = elseVal
                break
            }
            writer.write(writeVal)
        } catch (e: Exception) {
            Logger.log(RenderValues.TAG, " :: #prirero.equals_to failed: unable to execute template from: $node")
        }

    }
}
