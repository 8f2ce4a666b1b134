/*
 * Forwards analytics events to Firebase Analytics, flattening each event's non-null properties
 * into string parameters; track drops events until init has stored an instance.
 */
package app

import android.content.Context
import android.os.Bundle
import com.fasterxml.jackson.core.type.TypeReference
import com.google.firebase.analytics.FirebaseAnalytics
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.Event

/** The app's analytics backend: Firebase Analytics, one event per analytics event with its properties as text. */
class DefaultAnalyticsBackend : AnalyticsBackend {
    private var analytics: FirebaseAnalytics? = null

    override fun init(context: Context): Boolean {
        analytics = FirebaseAnalytics.getInstance(context)
        return true
    }

    override fun track(event: Event?) {
        // Before init, or with a null event, nothing is logged.
        val target = analytics ?: return
        event ?: return
        val params = Bundle()
        // The property is converted to a map and null values are left out, so {a: 1, b: null} logs
        // only a="1".
        event.property?.let { property ->
            ObjectMapperFactory.getMapper().convertValue(property, object : TypeReference<Map<String, Any?>>() {})
                .forEach { (key, value) -> if (value != null) params.putString(key, value.toString()) }
        }
        target.logEvent(event.eventName, params)
    }

    override fun flush(): Boolean = analytics != null
}
