/*
 * A FragmentDestroyed.Event subtype that carries a Uri, which may be null.
 */
package o

import android.net.Uri

class UriEvent(val uri: Uri?) : FragmentDestroyed.Event()
