/*
 * Decodes each JSON string from an untyped flow into a typed session-list flow, using
 * SessionsDecoder with the supplied type token.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypedSessionsFlow(private val source: Flow<*>, private val typeRef: TypeReference<List<Map<String, Any?>>>) : Flow<List<Map<String, Any?>>> {
  override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
    source.collect(com.prirero.android.fragments.SessionsDecoder(collector, typeRef))
  }
}
