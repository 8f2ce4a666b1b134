package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Subclassing keeps the Map<String, String> type argument visible to Jackson at runtime.
 */
class NamesTypeReference : TypeReference<Map<String, String>>()
