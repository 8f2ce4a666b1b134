// Stand-in for the Datadog Android SDK (v1 API), which no registry serves: only the members the
// app calls. It sends nothing anywhere.
package com.datadog.android

import android.content.Context
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent

object Datadog {
    /** Takes the set-up and does nothing with it: the stand-in has no logs, traces, crash or RUM upload. */
    @JvmStatic
    fun initialize(context: Context, credentials: Credentials, configuration: Configuration, trackingConsent: TrackingConsent) {
    }
}
