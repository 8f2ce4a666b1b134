package common

import android.content.Context
import o.ServiceLocator

/** The running app as its callers ask for it. */
object DeviceTypeResolver {

    /** The application (the app-wide context). */
    @JvmStatic
    fun getApp(): Context = ServiceLocator.context()

    @JvmStatic
    fun appContext(): Context = getApp()

    /** This resolver under the name its Java callers use (DeviceTypeResolver.current.isTablet()). */
    @JvmField
    val current: DeviceTypeResolver = this

    /** A tablet: the smallest screen width is 600 dp or more. */
    fun isTablet(): Boolean = getApp().resources.configuration.smallestScreenWidthDp >= 600
}
