/*
 * Posts this device's details to a status endpoint built from the current event's node URL and
 * event id. updateDeviceStatusDocument only acts when the event repository holds an event.
 * requestDeviceStatus then launches a coroutine in the application scope on the IO dispatcher,
 * builds the URL, posts the parameter map as JSON and closes the loader. Any exception inside that
 * coroutine goes to ErrorReporter.warn and is not rethrown. setIoDispatcher replaces the
 * dispatcher field, so tests can run the request on their own dispatcher.
 */
package com.prirero.android.models

import android.view.View
import android.view.ViewConfiguration
import com.prirero.android.domain.data.model.PrireRoEvent
import o.AppInfo
import o.ServiceLocator
import o.ClassResolver
import app.DefaultUrlProvider
import app.DeviceUtils
import o.ErrorReporter
import o.NetworkInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object DeviceStatus {

    private const val DEVICES_STATUS_ENDPOINT = "/log/app/status"

    /**
     * Read when each request launches, so a replacement affects only later requests.
     */
    private var defaultIoDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Requests device status data for the last known event.
     * No event means no device status data is required yet.
     */
    fun updateDeviceStatusDocument() {
        // hasEvent is checked before currentEvent is read.
        if (!ServiceLocator.eventRepository().hasEvent()) {
            return
        }
        requestDeviceStatus(ServiceLocator.eventRepository().currentEvent)
    }

    fun requestDeviceStatus(prireRoEvent: PrireRoEvent) {
        ServiceLocator.applicationScope.launch(defaultIoDispatcher) {
            try {
                // Built inside the try, so a null nodeUrl or eid, which throws at the !! calls, is
                // logged instead of crashing the coroutine.
                val endpoint = getDeviceStatusEndpoint(prireRoEvent)
                // The loader is closed right after the post completes.
                createRemoteUrlLoader(endpoint, emptyMap())
                    .postJson(getDeviceStatusParams()).close()
            } catch (exception: Exception) {
                logWarning(exception)
            }
        }
    }

    fun createRemoteUrlLoader(deviceStatusEndpoint: String, headers: Map<String, String>) =
        NetworkInfo(deviceStatusEndpoint, headers)

    fun getDeviceStatusEndpoint(prireRoEvent: PrireRoEvent): String {
        val nodeUrl = prireRoEvent.nodeUrl
        val eventId = prireRoEvent.eid
        return nodeApiEventUrl(nodeUrl!!, eventId!!)
    }

    fun getDeviceStatusParams(): HashMap<String, String> {
        // Six string entries, all filled by the helper methods below.
        val params = HashMap<String, String>()
        params["platform"] = platformName()
        params["device"] = deviceLongName()
        params["device_id"] = udId()
        params["app_version"] = appVersion()
        params["os_version"] = osVersion()
        params["system_locale"] = systemDefaultLocaleString()
        return params
    }

    fun nodeApiEventUrl(nodeUrl: String, eventId: String): String {
        val url = StringBuilder()
        // The event URL method is looked up by reflection; the original cause is rethrown
        val eventUrl = try {
            (ClassResolver.resolve(
                (50109 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                ViewConfiguration.getScrollDefaultDelay() shr 16,
                View.getDefaultSize(0, 0) + 32
            ) as Class<*>)
                .getMethod("RemoteActionCompatParcelizer", String::class.java, String::class.java)
                .invoke(null, nodeUrl, eventId) as String?
        } catch (e: Throwable) {
            // A reflective invoke wraps the callee's exception in InvocationTargetException, so
            // rethrowing the cause surfaces the original exception.
            throw e.cause ?: e
        }
        url.append(eventUrl)
        // For example, an event URL "base" becomes "base/log/app/status".
        url.append(DEVICES_STATUS_ENDPOINT)
        return url.toString()
    }

    /**
     * Logged as a warning, not reported as an error.
     */
    fun logWarning(throwable: Throwable) = ErrorReporter.warn(throwable)

    fun deviceLongName(): String = DeviceUtils.getDeviceName()

    fun udId(): String = DefaultUrlProvider.getUdid()

    fun appVersion(): String = AppInfo.versionProvider.currentVersion()

    fun osVersion(): String = DeviceUtils.getAndroidVersionName()

    fun systemDefaultLocaleString(): String = DeviceUtils.getCurrentLocale().toString()

    fun platformName() = "android"

    /**
     * Only requests launched after this call use the new dispatcher.
     */
    fun setIoDispatcher(testIoDispatcher: CoroutineDispatcher) {
        defaultIoDispatcher = testIoDispatcher
    }
}
