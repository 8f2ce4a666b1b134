package com.prirero.android.utils

import core.TemplateFragment
import core.TemplateFunction
import java.io.Writer

internal class RenderValues18 : TemplateFunction.Receiver {
    override fun write(element: TemplateFragment.Element, args: Any?, writer: Writer) {
        writer.write(element.text())
    }
}
