/*
 * Turns a Uri into a string, appending the current configuration's configId() only for
 * android.resource URIs.
 */
package o

import android.content.ContentResolver
import android.net.Uri

class UriFormatter : Formatter {

  override fun format(o: Any, printer: FormatContext): String {
    // A non-Uri argument makes this cast throw ClassCastException.
    val uri = o as Uri
    return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
      "$uri-${printer.context.resources.configuration.configId()}"
    } else {
      uri.toString()
    }
  }
}
