package com.prirero.android.fragments

import core.ErrorLogger
import core.SourceRepository

internal suspend fun httpGet(source: SourceRepository, url: String, params: Map<String, String>?, useCache: Boolean) {

    try {

        source.request("GET", url, null, params, useCache)

    } catch(ex: Exception) {

        // Any Exception from the request is logged and not rethrown.
        ErrorLogger.log(ex)
    }
}
