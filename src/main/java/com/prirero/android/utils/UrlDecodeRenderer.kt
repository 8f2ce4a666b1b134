/*
 * Renders the section body and writes it URL-decoded as UTF-8, so + becomes a space and %41
 * becomes A. If decoding throws, such as on a malformed % sequence, the error is logged and
 * nothing is written.
 */
package com.prirero.android.utils

import common.Logger
import com.samskivert.mustache.Template
import com.samskivert.mustache.Mustache
import java.io.StringWriter
import java.io.Writer
import java.net.URLDecoder

internal class UrlDecodeRenderer : Mustache.Lambda {
    override fun execute(element: Template.Fragment, writer: Writer) {
        val builder = StringBuilder()

        try {
            val elemWriter = StringWriter()
            element.execute(elemWriter)
            builder.append(URLDecoder.decode(elemWriter.toString(), "UTF-8"))
        } catch (e: Exception) {
            Logger.log(RenderValues.LOG_TAG, "urlescape failed: " + e.message)
        }

        // The builder stays empty when the try failed, so the output is then an empty string.
        writer.write(builder.toString())
    }
}
