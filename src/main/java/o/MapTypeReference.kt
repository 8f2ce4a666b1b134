/*
 * Captures the Map<String, Any> type so Jackson can decode generic maps.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class MapTypeReference : TypeReference<Map<String, Any>>()
