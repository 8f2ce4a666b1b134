/*
 * Builds one immutable set of notification values from either scheduled-job extras or a plain map.
 * Both constructors apply the same rules. Ids and status default to empty strings, and the title
 * falls back to the app name. The body takes the first non-empty value of subtitle, body and text.
 * Sound, vibrate and led pass through untyped.
 */
package o

import android.app.job.JobParameters
import com.prirero.android.helpers.CouchTyper
import java.util.Collections

class NotificationPayload {
    @JvmField
    val pid: String
    @JvmField
    val eid: String

    @JvmField
    val status: String
    /** Defaults to app name  */
    @JvmField
    val title: String
    /** subtitle, body or text  */
    @JvmField
    val body: String
    /** body under the job extras' name. */
    val subtitle: String
        get() = body
    @JvmField
    val sound: Any?
    @JvmField
    val vibrate: Any?
    @JvmField
    val led: Any?
    @JvmField
    val urls: Array<String?>
    @JvmField
    val timestamp: Int?

    constructor(params: JobParameters) {
        status = params.extras["status"]?.toString() ?: ""
        eid = params.extras["eid"]?.toString() ?: ""
        pid = params.extras["pid"]?.toString() ?: ""
        // A missing or empty title falls back to the app name.
        title = params.extras["title"]?.toString()?.ifEmpty { null }
            ?: ServiceLocator.instance.appName().toString()
        // Subtitle wins over body, and body wins over text. Empty strings are skipped for the
        // first two, so subtitle "" with body "Hi" yields "Hi", while text is used even when it is
        // empty.
        body = params.extras["subtitle"]?.toString()?.ifEmpty { null }
            ?: params.extras["body"]?.toString()?.ifEmpty { null }
                    ?: params.extras["text"]?.toString() ?: ""
        sound = params.extras["sound"]
        vibrate = params.extras["vibrate"]
        led = params.extras["led"]
        // A missing array becomes an empty one, so this field is never null.
        urls = params.extras.getStringArray("urls") ?: arrayOf()
        timestamp = CouchTyper.toInteger(params.extras["timestamp"])
    }

    constructor(params: Map<String?, Any?>) {
        status =
            params["status"]?.toString() ?: ""
        eid = params["eid"]?.toString() ?: ""
        pid = params["pid"]?.toString() ?: ""
        title = params["title"]?.toString()?.ifEmpty { null }
            ?: ServiceLocator.instance.appName().toString()
        body = params["subtitle"]?.toString()?.ifEmpty { null }
            ?: params["body"]?.toString()?.ifEmpty { null }
                    ?: params["text"]?.toString() ?: ""
        sound = params["sound"]
        vibrate = params["vibrate"]
        led = params["led"]
        // A missing value becomes an empty array and a list is used as it is. Any other single
        // value is wrapped, so "a" yields a one-element array.
        @Suppress("UNCHECKED_CAST")
        urls =
            (when (val urls: Any? = params["urls"]) {
                null -> emptyList<Any?>()
                is List<*> -> urls
                else -> listOf<Any>(urls)
            } as List<String?>).toTypedArray()

        timestamp = CouchTyper.toInteger(params["timestamp"])
    }

    class ActionHolder : Runnable {
        @JvmField
        var action: CallbackAction? = null
        private constructor() {}
        constructor(action: CallbackAction) {
            this.action = action
        }

        override fun run() {
            Collections.emptyList<Any>()
        }
    }
}
