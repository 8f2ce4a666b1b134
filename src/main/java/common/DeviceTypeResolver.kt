package common

import android.content.Context
import o.ServiceLocator

/** The running app as its callers ask for it. */
object DeviceTypeResolver {

    /** The application (the app-wide context). */
    @JvmStatic
    fun getApp(): Context = ServiceLocator.context()
}
