// Stand-in for the Datadog Android SDK (v1 API), which no registry serves: only the members the
// app calls.
package com.datadog.android.core.configuration

data class Credentials(
    val clientToken: String,
    val envName: String,
    val variant: String,
    val rumApplicationId: String?
)
