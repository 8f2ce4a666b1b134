package app

import android.content.Context
import java.util.Properties
import java.util.UUID

/**
 * The one setting for the server addresses. The Java system property `eventserver.url` (the root
 * of the server, e.g. http://127.0.0.1:8480) wins; without it the default comes from the resource
 * eventserver.properties. The tests and the start command set the property to the server
 * stand-in (stubs/server/EventServer). ServerConfig, ApiConfig and UploadWorker read it from here.
 */
object DefaultUrlProvider {

    const val SETTING = "eventserver.url"

    private val defaults: Properties by lazy {
        Properties().apply {
            DefaultUrlProvider::class.java.classLoader?.getResourceAsStream("eventserver.properties")
                ?.use { load(it) }
        }
    }

    /** Root of the server, without a trailing slash. */
    @JvmStatic
    fun serverUrl(): String =
        (System.getProperty(SETTING) ?: defaults.getProperty(SETTING)).trimEnd('/')

    /** Base URL of the server's API, with a trailing slash. */
    @JvmStatic
    fun defaultUrl(): String = serverUrl() + "/api/v1/"

    /** An id made once per installation and kept in the app's preferences. */
    @JvmStatic
    fun deviceId(): String = synchronized(this) {
        val prefs = MainApplication.currentInstance().getSharedPreferences("app.DefaultUrlProvider", Context.MODE_PRIVATE)
        prefs.getString("device_id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("device_id", it).apply() }
    }

    /** The device's unique id: the same installation id. */
    @JvmStatic
    fun getUdid(): String = deviceId()
}
