package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Subclassing captures the Map<String, Any> type argument for Jackson at runtime.
 */
class MapTypeReference : TypeReference<Map<String, Any>>()
