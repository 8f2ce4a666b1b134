package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import o.EventRepository
import kotlinx.coroutines.flow.FlowCollector

// Parses each emitted JSON string into a list of session maps
class SessionsDecoder(private val collector: FlowCollector<List<Map<String, Any?>>>, private val typeRef: TypeReference<List<Map<String, Any?>>>) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    val mapper = EventRepository.objectMapper()
    // A null or non-String value makes the cast throw. Malformed JSON makes readValue throw.
    // Either way collection ends.
    val sessions = mapper.readValue(value as String, typeRef)
    collector.emit(sessions)
  }
}
