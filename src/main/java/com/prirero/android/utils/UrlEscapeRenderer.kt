/*
 * Renders the section body and writes it form-URL-encoded as UTF-8: a space becomes +, & becomes
 * %26, and letters, digits and . - * _ stay as they are. On an exception the error is logged and
 * an empty string is written.
 */
package com.prirero.android.utils

import common.Logger
import com.samskivert.mustache.Template
import com.samskivert.mustache.Mustache
import java.io.StringWriter
import java.io.Writer
import java.net.URLEncoder

internal class UrlEscapeRenderer : Mustache.Lambda {
    override fun execute(element: Template.Fragment, writer: Writer) {
        val builder = StringBuilder()

        try {
            val elemWriter = StringWriter()
            element.execute(elemWriter)
            builder.append(URLEncoder.encode(elemWriter.toString(), "UTF-8"))
        } catch (e: Exception) {
            Logger.log(RenderValues.LOG_TAG, "urlescape failed: " + e.message)
        }

        writer.write(builder.toString())
    }
}
