package o

import android.content.Context

/** The running application's context. */
object ApplicationContextHolder {
    val context: Context get() = ServiceLocator.context()
}
