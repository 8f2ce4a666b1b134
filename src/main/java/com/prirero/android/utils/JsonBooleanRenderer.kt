package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer
import common.Logger
import com.samskivert.mustache.Template
import com.samskivert.mustache.Mustache

internal class JsonBooleanRenderer : Mustache.Lambda {
    override fun execute(node: Template.Fragment, writer: Writer) {
        try {
            val nodeStringWriter = StringWriter()
            node.execute(nodeStringWriter)
            val k = nodeStringWriter.toString()
            // Attempt to evaluate and return a boolean value of what we were given.  If its a number
            // Then return appropriately, if not return a string-comparison
            var bValue = false
            try {
                // Only "1" and a case-insensitive "true" give true. "0", any other text and an
                // empty node give false.
                when (k) {
                    "0" -> bValue = false
                    "1" -> bValue = true
                    else -> bValue = java.lang.Boolean.parseBoolean(k)
                }
            } catch (e: Exception) {
                bValue = false
            }

            // Written as a bare true or false literal, without quotes.
            writer.write(bValue.toString())
        } catch (e: Exception) {
            Logger.log(RenderValues.TAG, "jsonboolean failed with $node")
        }

    }
}
