/*
 * Reads its rendered body as a dot-separated path into the current section context and writes the
 * value found there as JSON. A fresh mapper comes from ObjectMapperFactory on each call.
 * Serialization errors are logged and nothing is written.
 */
package com.prirero.android.utils

import com.fasterxml.jackson.databind.ObjectMapper
import java.io.StringWriter
import java.io.Writer
import common.Logger
import com.samskivert.mustache.Template
import com.samskivert.mustache.Mustache

internal class ToJsonRenderer : Mustache.Lambda {
    override fun execute(node: Template.Fragment, writer: Writer) {
        val mapper: ObjectMapper = ObjectMapperFactory.create()

        val nodeStringWriter = StringWriter()
        node.execute(nodeStringWriter)
        val path = nodeStringWriter.toString()

        try {
            // lookups continue in the last map reached; a non-map value does not end the walk
            var currentMap: Any? = node.context()
            var clippedValue: Any? = null
            // Example: with context {a: {b: [1,2]}}, path a.b yields [1,2]. With {a: 5, b: 1},
            // path a.b yields 1, because b is looked up in the top map. If the context is not a
            // Map, nothing is found.
            path.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.forEach { key ->
                if (currentMap is Map<*, *>) {
                    val clippedMap = currentMap as Map<String, Any>?
                    clippedValue = clippedMap!![key]
                    if (clippedValue is Map<*, *>) {
                        currentMap = clippedValue
                    }
                }
            }

            // A missing or null value writes an empty string rather than the JSON literal null.
            val valueJSONString = if (clippedValue != null)
                mapper.writeValueAsString(clippedValue)
            else
                ""
            if (valueJSONString != null) {
                writer.write(valueJSONString)
            }
        } catch (e: Exception) {
            Logger.log(RenderValues.TAG, "tojson failed fetching $path with error: ${e.message}")
        }

    }

}
