package com.prirero.android.fragments

import o.ApiClient
import o.ErrorReporter

internal class PostRequest(
        private val client: ApiClient,
        private val path: String,
        private val form: MutableMap<String, Any>?,
        private val query: MutableMap<String, Any>?,
        private val autoKey: Boolean) {

    suspend fun run() {
        try {
            client.write("POST", path, form, query, autoKey)
        } catch (exception: Exception) {
            ErrorReporter.report(exception)
        }
    }

}
