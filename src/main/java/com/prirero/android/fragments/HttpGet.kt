/*
 * Sends a GET request through the repository, using an empty map when params is null, and logs any
 * exception instead of rethrowing it.
 */
package com.prirero.android.fragments

import o.ErrorLogger
import o.EventRepository


internal suspend fun httpGet(source: EventRepository, url: String, params: Map<String, String>?, useCache: Boolean) {

    try {

        source.request("GET", url, null, params ?: emptyMap(), useCache)

    } catch(ex: Exception) {

        ErrorLogger.log(ex)
    }
}
