/*
 * Sends one POST through the repository, with a null query sent as an empty map. An Exception from
 * the request is reported rather than thrown to the caller.
 */
package com.prirero.android.fragments

import o.EventRepository
import o.ErrorReporter

internal class PostRequest(
        private val client: EventRepository,
        private val path: String,
        private val form: MutableMap<String, Any>?,
        private val query: MutableMap<String, Any>?,
        private val autoKey: Boolean) {

    suspend fun run() {
        try {
            client.request("POST", path, form, query.orEmpty() as Map<String, String>, autoKey)
        } catch (exception: Exception) {
            ErrorReporter.report(exception)
        }
    }

}
