package shared

import app.MainApplication
import common.DeviceTypeResolver
import o.ServiceLocator

/** The device and app configuration the event list asks for: tablet layout, the app's brand. */
class DeviceConfiguration private constructor() {

    /** A tablet: the smallest screen width is 600 dp or more. */
    fun isTablet(): Boolean = DeviceTypeResolver.isTablet()

    /** The app's brand (its events source). */
    fun getBrand(): String = (ServiceLocator.context() as MainApplication).eventsSource()

    companion object {
        private val instance = DeviceConfiguration()

        @JvmStatic
        fun getInstance(): DeviceConfiguration = instance
    }
}
