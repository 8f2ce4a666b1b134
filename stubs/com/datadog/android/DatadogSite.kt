// Stand-in for the Datadog Android SDK (not served): the sites data can be sent to.
package com.datadog.android

enum class DatadogSite { US1, US3, US5, EU1, US1_FED }
