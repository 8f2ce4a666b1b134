package com.prirero.android.utils

import core.Logger
import core.TemplateEvaluator
import core.TemplateFragment
import core.TemplateFunction
import java.io.StringWriter
import java.io.Writer

internal class RenderValues2 : TemplateFunction.Receiver {
    override fun write(element: TemplateFragment.Element, args: Any?, writer: Writer) {
        try {
            val stringWriter = StringWriter()
            element.render(stringWriter)
            val fragments = stringWriter.toString().split("->".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            val ttFragments = fragments[0].split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val tests = fragments[1].split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var result = TemplateEvaluator.evaluate(tests[0], this)
            val elseStr = if (tests.size > 1) TemplateEvaluator.evaluate(tests[1], this) else ""
            var matched = false
            for (ii in 1 until ttFragments.size) {
                val evaluate = TemplateEvaluator.evaluate(ttFragments[0], this)
                val current = TemplateEvaluator.evaluate(ttFragments[ii], this)

                try {
                    val aFloat = java.lang.Float.parseFloat(evaluate)
                    val bFloat = java.lang.Float.parseFloat(current)
                    if (aFloat <= bFloat) {
                        matched = true
                        break
                    }
                } catch (nfe: NumberFormatException) {
                    Logger.write(RenderValues.LOG_TAG, "Unable to parse number: $nfe")
                }

            }
            if (!matched) {
                result = elseStr
            }
            writer.write(result)
        } catch (e: Exception) {
            Logger.write(RenderValues.LOG_TAG, " :: #prirero.less_than_or_equal_to failed: unable to execute template from: $element")
        }

    }
}
