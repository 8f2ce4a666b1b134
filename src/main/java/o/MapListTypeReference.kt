/*
 * Captures List<Map<String, Any?>> as a type for Jackson decoding.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

internal class MapListTypeReference : TypeReference<List<Map<String, Any?>>>()
