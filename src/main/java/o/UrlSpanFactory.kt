/*
 * A java.util.function.Function that wraps each string it is given in a new URLSpan.
 */
package o

import android.text.style.URLSpan
import java.util.function.Function

internal class UrlSpanFactory : Function<String, URLSpan> {
    override fun apply(t: String): URLSpan {
        return URLSpan(t)
    }
}
