/*
 * Underline markup annotation that reports UNDERLINE as its type and, when built from an int and
 * rectangles, stores those rectangles through setRects.
 */
package app

import android.graphics.RectF
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.internal.q1

/**
 * An underline annotation.
 */
class UnderlineMarkupAnnotation : MarkupAnnotationBase {

    override fun annotationType(): AnnotationType {
        return AnnotationType.UNDERLINE
    }

    constructor(i: Int, list: List<RectF>) : super(i) {
        setRects(list)
    }

    constructor(q: q1, b: Boolean) : super(q, b)
}
