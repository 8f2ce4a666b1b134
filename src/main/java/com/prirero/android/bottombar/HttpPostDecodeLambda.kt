/*
 * Posts through EventRepository, decodes the string response with EventRepository's object mapper
 * into the referenced list type, and emits that list to the receiving collector. Request and parse
 * failures are not caught, so they reach whoever collects the flow.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.bottombar.data.BottomNavItem

import o.EventRepository

import kotlinx.coroutines.flow.FlowCollector

/**
 * The async flag is passed on as the request's cache argument, and any response that is not a
 * String throws ClassCastException.
 */
internal suspend fun FlowCollector<List<BottomNavItem>>.HttpPostDecode(client: EventRepository,
                               url: String,
                               headers: Map<String, String>,
                               params: Map<String, Any>,
                               async: Boolean,
                               reference: TypeReference<List<BottomNavItem>>
) {
// call http POST
    val jsonString: String = client.request("POST", url, headers = headers, params = params, cache = async) as String
// convert the response to the referenced type
    val value = EventRepository.objectMapper().readValue(jsonString, reference)
// emit the value to the collector
    emit(value)
}
