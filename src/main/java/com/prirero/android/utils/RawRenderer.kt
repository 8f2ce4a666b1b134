/*
 * Writes the section's inner template text as it was written, with its tags left unrendered, so a
 * template can output mustache markup literally.
 */
package com.prirero.android.utils

import com.samskivert.mustache.Template
import com.samskivert.mustache.Mustache
import java.io.Writer

internal class RawRenderer : Mustache.Lambda {
    override fun execute(element: Template.Fragment, writer: Writer) {
        writer.write(element.decompile())
    }
}
