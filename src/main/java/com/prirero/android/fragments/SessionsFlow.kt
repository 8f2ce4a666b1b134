/*
 * Turns an untyped upstream flow into a flow of session lists by decoding each emitted JSON
 * string.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SessionsFlow(private val source: Flow<*>, private val typeRef: TypeReference<List<Map<String, Any?>>>) : Flow<List<Map<String, Any?>>> {
  override suspend fun collect(c: FlowCollector<List<Map<String, Any?>>>) {
    // Decoding runs during collection, once for each upstream element, using the given type token.
    source.collect(com.prirero.android.fragments.SessionsDecoder(c, typeRef))
  }
}
