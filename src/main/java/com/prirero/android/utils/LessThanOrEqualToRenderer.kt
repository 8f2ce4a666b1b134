/*
 * Chooses between two outputs by comparing numbers. The rendered body has the form
 * value|limit1|limit2...->then|else. If the value is less than or equal to any limit, the then
 * part is written; otherwise the else part is written, or nothing when there is no else part. Each
 * part is rendered through TemplateRenderer before it is used. Any failure, such as a body without
 * "->", is logged and writes nothing.
 */
package com.prirero.android.utils

import common.Logger
import o.TemplateRenderer
import com.samskivert.mustache.Template
import com.samskivert.mustache.Mustache
import java.io.StringWriter
import java.io.Writer

internal class LessThanOrEqualToRenderer : Mustache.Lambda {
    override fun execute(element: Template.Fragment, writer: Writer) {
        try {
            val stringWriter = StringWriter()
            element.execute(stringWriter)
            // Trailing empty pieces are dropped, so a body ending in "->" has no second part and
            // falls to the outer catch.
            val fragments = stringWriter.toString().split("->".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            val ttFragments = fragments[0].split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val tests = fragments[1].split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var result = TemplateRenderer.render(tests[0], this)
            val elseStr = if (tests.size > 1) TemplateRenderer.render(tests[1], this) else ""
            var matched = false
            // Starts at 1 because index 0 is the value under test, and stops at the first limit it
            // meets. Example: 3|2|5->a|b writes a, since 3 <= 5.
            for (ii in 1 until ttFragments.size) {
                val evaluate = TemplateRenderer.render(ttFragments[0], this)
                val current = TemplateRenderer.render(ttFragments[ii], this)

                try {
                    val aFloat = java.lang.Float.parseFloat(evaluate)
                    val bFloat = java.lang.Float.parseFloat(current)
                    if (aFloat <= bFloat) {
                        matched = true
                        break
                    }
                } catch (nfe: NumberFormatException) {
                    // A part that is not a number is logged and skipped, so the next limit is
                    // still tried.
                    Logger.log(RenderValues.LOG_TAG, "Unable to parse number: $nfe")
                }

            }
            if (!matched) {
                result = elseStr
            }
            writer.write(result)
        } catch (e: Exception) {
            Logger.log(RenderValues.LOG_TAG, " :: #prirero.less_than_or_equal_to failed: unable to execute template from: $element")
        }

    }
}
