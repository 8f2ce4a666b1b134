/*
 * Renders its body and then renders the resulting text again as a template, so any template tags
 * produced by the first pass are expanded.
 */
package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer
import common.Logger
import com.samskivert.mustache.Template
import com.samskivert.mustache.Mustache
import o.TemplateRenderer

internal class EvalRenderer : Mustache.Lambda {
    override fun execute(node: Template.Fragment, writer: Writer) {
        try {
            val sw = StringWriter()
            node.execute(sw)
            // The second pass wraps the current section context in RenderValues, so names resolve
            // against the same data; a failure is logged with its exception and nothing is
            // written.
            writer.write(TemplateRenderer.render(sw.toString(), RenderValues(node.context() as Map<String, Any?>)))
        } catch (e: Exception) {
            Logger.logError(RenderValues.TAG, " :: #prirero.eval failed: unable to execute template from: $node", e)
        }

    }
}
