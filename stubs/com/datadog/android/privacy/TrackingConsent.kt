// Stand-in for the Datadog Android SDK (not served).
package com.datadog.android.privacy

enum class TrackingConsent { GRANTED, NOT_GRANTED, PENDING }
