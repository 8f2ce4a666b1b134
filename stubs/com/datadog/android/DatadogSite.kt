// Stand-in for the Datadog Android SDK (v1 API), which no registry serves: only the members the
// app calls.
package com.datadog.android

enum class DatadogSite { US1 }
