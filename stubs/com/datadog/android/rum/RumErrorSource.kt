// Stand-in for the Datadog Android SDK (not served).
package com.datadog.android.rum

enum class RumErrorSource { NETWORK, SOURCE, CONSOLE, LOGGER, AGENT, WEBVIEW }
