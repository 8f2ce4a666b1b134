package com.prirero.android.appscripts

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.utils.ObjectMapperFactory
import common.AppScriptRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Posts the script to the event's node. The answer's events run (handleEvents); its "response"
 * is the value, null when the answer has none.
 */
suspend fun AppScriptsExecutor.networkAppScriptsExecutor(appScriptInfo: AppScriptInfo): Any? {
    var response: Any? = null
    val responseCollector = ResponseFilterCollector(FlowCollector { response = it })
    flow<Map<String, Any>> { collectAppScriptFlow(this@networkAppScriptsExecutor, appScriptInfo) }
        .collect { body ->
            handleEvents(body)
            responseCollector.emit(body)
        }
    return response
}

/** The params part of a multipart script post: the params as JSON. */
fun AppScriptsExecutor.convertParamsToPartBody(appScriptParams: Map<String, Any?>): MultipartBody.Part =
    MultipartBody.Part.createFormData(
        "params",
        null,
        ObjectMapperFactory.getMapper().writeValueAsString(appScriptParams).toRequestBody(AppScriptRepository.JSON)
    )
